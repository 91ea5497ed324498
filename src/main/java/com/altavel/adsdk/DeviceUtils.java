package com.altavel.adsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public final class DeviceUtils {

    public static JSONObject deviceJson;
    private static String operatorCode = "";
    private static AppContextHolder deviceStore;
    private static String deviceId = "";
    public static String userAgent = "Mozilla/4.0 (#PKG#)";

    private static boolean simReady = false;

    public static int screenWidth;
    private static int screenHeight;

    public static int screenDpi;

    public static void collectDeviceInfo(Context context) {
        userAgent = userAgent.replace("#PKG#", context.getPackageName());
        TelephonyManager teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        AppContextHolder contextHolder = new AppContextHolder();
        ArrayList imeiList = contextHolder.getImeiList(context);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String mac = wifiInfo.getMacAddress();
        String bssid = wifiInfo.getBSSID();
        String ssid = wifiInfo.getSSID().replaceAll("\"", "");
        String subscriberId = teleManager.getSubscriberId();
        if (teleManager != null && teleManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            simReady = true;
        }
        String osVersion = android.os.Build.VERSION.RELEASE;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        DeviceUtils.screenWidth = metrics.widthPixels;
        DeviceUtils.screenHeight = metrics.heightPixels;
        DeviceUtils.screenDpi = metrics.densityDpi;
        float dp = metrics.density;
        String model = android.os.Build.MODEL.replaceAll("_", "!");
        String brand = android.os.Build.BRAND;

        int status = DeviceUtils.getNetworkType(context); //- 0:UnKnow 1:Wifi 2:2G 3:3G 4:4G
        String operatorCode = DeviceUtils.getOperatorName(context);
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        deviceStore = AppContextHolder.getInstance(context);
        deviceId = AppContextHolder.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {


            File df = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/.sys");

            String buf = readFile(df);
            try {
                deviceId = buf.trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(deviceId))
                deviceId = com.altavel.adsdk.utils.HashUtil.hash((imeiList.get(0) + mac + androidId).getBytes());
            AppContextHolder.saveDeviceId(deviceId);
            writeFile(df, deviceId);

        }
        try {
            deviceJson = new JSONObject();
            deviceJson.put("did", deviceId);

            if (imeiList.size() == 1)
                deviceJson.put("ime", imeiList.get(0));
            else if (imeiList.size() >= 2) {
                deviceJson.put("ime", imeiList.get(0));
                deviceJson.put("ime2", imeiList.get(1));
            }
            if (TextUtils.isEmpty(subscriberId))
                deviceJson.put("icc", "");
            else
                deviceJson.put("icc", subscriberId);
            deviceJson.put("plt", "1");
            deviceJson.put("ov", osVersion);
            deviceJson.put("dpi", dp);
            deviceJson.put("swidth", DeviceUtils.screenWidth);
            deviceJson.put("sheight", DeviceUtils.screenHeight);
            deviceJson.put("mdl", model);
            deviceJson.put("brd", brand);
            deviceJson.put("aid", androidId);
            deviceJson.put("lg", Locale.getDefault().getLanguage());
            deviceJson.put("net", status);
            deviceJson.put("opt", operatorCode);
            if (TextUtils.isEmpty(mac))
                deviceJson.put("mac", "");
            else
                deviceJson.put("mac", mac);
            deviceJson.put("si", simReady ? 1 : 0);
            deviceJson.put("bssid", bssid);
            deviceJson.put("ssid", ssid);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                deviceJson.put("ua", WebSettings.getDefaultUserAgent(context));
            } else {
                deviceJson.put("ua", buildUserAgent());
            }
            deviceJson.put("storesize", getStorageInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getDeviceId(Context context) {

        try {
            if (TextUtils.isEmpty(deviceId)) {
                if (deviceStore == null)
                    deviceStore = AppContextHolder.getInstance(context);
                deviceId = AppContextHolder.getDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

                    ArrayList imeiList = new AppContextHolder().getImeiList(context);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    String mac = wifiInfo.getMacAddress();
                    String androidId = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    File df = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/.sys");

                    String buf = readFile(df);
                    try {
                        deviceId = buf.trim();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(deviceId))
                        deviceId = com.altavel.adsdk.utils.HashUtil.hash((imeiList.get(0) + mac + androidId).getBytes());
                    AppContextHolder.saveDeviceId(deviceId);
                    writeFile(df, deviceId);

                }
            }
            return deviceId;
        } catch (Throwable e) {

        }
        return deviceId;
    }

    public static int getDayOfYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    private static synchronized String getStorageInfo() {

        File path = Environment.getExternalStorageDirectory();
        StatFs stats = new StatFs(path.getPath());
        long blockSize = stats.getBlockSize();
        long totalBlocks = stats.getBlockCount();
        long availableBlocks = stats.getAvailableBlocks();


        long totalSize = totalBlocks * blockSize;
        long availSize = availableBlocks * blockSize;
        StringBuilder builder = new StringBuilder(String.valueOf(totalSize));
        builder.append("_");
        builder.append(availSize);
        return builder.toString();
    }

    private static synchronized String buildUserAgent() {
        Locale locale = Locale.getDefault();
        StringBuffer buffer = new StringBuffer();
        String version = Build.VERSION.RELEASE;
        if (version.length() > 0) {
            buffer.append("Mozilla/" + version);
        } else {
            buffer.append("Mozilla/1.0");
        }
        buffer.append("(Linux; Android " + version);
        buffer.append("; ");
        String language = locale.getLanguage();
        if (language != null) {
            buffer.append(language.toLowerCase());
            String country = locale.getCountry();
            if (country != null) {
                buffer.append("-");
                buffer.append(country.toLowerCase());
            }
        } else {
            // default to "en"
            buffer.append("en");
        }
        if ("REL".equals(Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            if (model.length() > 0) {
                buffer.append("; ");
                buffer.append(model);
            }
        }
        String id = Build.ID;
        if (id.length() > 0) {
            buffer.append(" Build/");
            buffer.append(id);
            buffer.append(") AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/45.0.2454.95 Mobile Safari/537.36");
        }
        return buffer.toString();
    }

    public static String readFile(File file) {
        String content = null;
        try {
            FileReader reader = new FileReader(file);
            StringBuffer buffer = new StringBuffer();
            char[] chars = new char[1024];
            int count;
            while ((count = reader.read(chars)) != -1)
                buffer.append(chars, 0, count);
            reader.close();
            content = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    public static void writeFile(File file, String content) {
        try {
            if (file.exists())
                file.delete();
            file.createNewFile();
            FileWriter fw = new FileWriter(file);
            fw.write(content);
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static String getExternalStoragePath() {
        File file = Environment.getExternalStorageDirectory();
        return file.getAbsolutePath();
    }

    private static String getOperatorName(Context c) {
        if (!TextUtils.isEmpty(operatorCode))
            return operatorCode;
// PhoneType
// 0 - NONE   ; 1 - GSM; 2 - CDMA
// SimState
// 0 - SIM_STATE_UNKNOWN       ; 1 -SIM_STATE_ABSENT ;5 -SIM_STATE_READY
        TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            {
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA
                ) {
                    if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY)
                        operatorCode = telephonyManager.getNetworkOperator();

                } else {
                    if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY)
                        operatorCode = telephonyManager.getSimOperator();
                }
            }
        }

        return operatorCode;
    }

    private static int getNetworkType(Context context) {

        int netType = 0; //unknow
        if (context == null) {
            netType = 0;
        } else {
            ConnectivityManager mConnect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = mConnect.getActiveNetworkInfo();

            if (network == null || !network.isConnected()) {

                netType = 0; //unknow
            } else {
                String t_networkname = network.getTypeName();
                if (t_networkname.equalsIgnoreCase("WIFI")) {
                    netType = 1; //wifi
                } else if (t_networkname.equalsIgnoreCase("MOBILE")) {
                    TelephonyManager phonemanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    int mobileType = phonemanager.getNetworkType();
                    //2G 3G 4G
                    switch (mobileType) {
                        case 1://GPRS
                            netType = 2;
                            break;
                        case 2://EDGE;
                            netType = 2;
                            break;
                        case 3://UMTS;
                            netType = 3;
                            break;
                        case 4://CDMA
                            netType = 2;
                            break;
                        case 5://CDMA - EvDo rev. 0
                            netType = 3;
                            break;
                        case 6://CDMA - EvDo rev. A
                            netType = 3;
                            break;
                        case 7://CDMA - 1xRTT
                            netType = 2;
                            break;
                        case 8:// HSDPA;
                            netType = 4;
                            break;
                        case 9:// HSUPA;
                            netType = 4;
                            break;
                        case 10:// HSPA;
                            netType = 3;
                            break;
                        case 11:// IDEN;
                            netType = 2;
                            break;
                        case 12:// CDMA - EvDo rev. B
                            netType = 4;
                            break;
                        case 13:// LTE
                            netType = 4;
                            break;
                        case 14:// CDMA - eHRPD
                            netType = 4;
                            break;
                        case 15:// HSPA+
                            netType = 4;
                            break;
                        default:
                            netType = 2;
                            break;
                    }
                } else {
                    netType = 0; //unknow
                }
            }

        }
        return netType;


    }

    private static int getNetworkTypeCode(Context context) {
        TelephonyManager phonemanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int type = 0;
        int mobileType = phonemanager.getNetworkType();
        //2G 3G 4G
        switch (mobileType) {
            case 1://GPRS
                type = 2;
                break;
            case 2://EDGE;
                type = 2;
                break;
            case 3://UMTS;
                type = 3;
                break;
            case 4://CDMA
                type = 2;
                break;
            case 5://CDMA - EvDo rev. 0
                type = 3;
                break;
            case 6://CDMA - EvDo rev. A
                type = 3;
                break;
            case 7://CDMA - 1xRTT
                type = 2;
                break;
            case 8:// HSDPA;
                type = 4;
                break;
            case 9:// HSUPA;
                type = 4;
                break;
            case 10:// HSPA;
                type = 3;
                break;
            case 11:// IDEN;
                type = 2;
                break;
            case 12:// CDMA - EvDo rev. B
                type = 4;
                break;
            case 13:// LTE
                type = 4;
                break;
            case 14:// CDMA - eHRPD
                type = 4;
                break;
            case 15:// HSPA+
                type = 4;
                break;
            default:
                type = 2;
                break;
        }
        return type;
    }

}
