package com.altavel.adsdk;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigLoader {
    static String configFileName = "config.cfg";
    static JSONObject configJson;

    public static void fetchConfig(Context context, String appId) {
        try {
            File file = new File(AppInfo.filesDirPath + "/Altavel" + "/" + ConfigLoader.configFileName);
            if (file.exists())
                configJson = new JSONObject(DeviceUtils.readFile(file));
            else
                configJson = new JSONObject();
        } catch (JSONException e) {
            configJson = new JSONObject();
        }

        try {
            if (!ConfigLoader.configJson.has("res")) {
                JSONObject slotObject = new JSONObject();
                slotObject.put("enablelbs", 1);
                slotObject.put("ext", "none");
                slotObject.put("c", "wzhl");
                JSONObject bannerJson = new JSONObject();
                bannerJson.put("intervaltime", 20);

                bannerJson.put("adswitch", 1);
                slotObject.put("banner", bannerJson);
                JSONObject interstJson = new JSONObject();
                interstJson.put("adswitch", 1);
                slotObject.put("interst", interstJson);
                JSONObject splashJson = new JSONObject();
                splashJson.put("adswitch", 1);
                slotObject.put("splash", splashJson);
                ConfigLoader.configJson.put("slots", slotObject);
                ConfigLoader.configJson.put("res", 0);

            }
        } catch (Exception e1) {
        }

        AppContextHolder.getInstance(context);
        if (AppContextHolder.context.getSharedPreferences("Altavel", Context.MODE_PRIVATE).getInt("config_time", 0) != DeviceUtils.getDayOfYear()) {

            String appPackageName = context.getPackageName();
            HashMap header = new HashMap();
            header.put("U-Version", "4");
            header.put("U-Pkg", appPackageName);


            String configUrl = "http://api.adserver.example/phone/config.php?";

            String category = ConfigLoader.getSlotValue("", "c").toString();
            String extValue = ConfigLoader.getSlotValue("", "ext").toString();

            StringBuffer buff = new StringBuffer();
            buff.append(configUrl).append(UrlParams.param("c", category)).append("&").append(UrlParams.param("appid", appId)).append("&")
                    .append(UrlParams.param("pkg", appPackageName)).append("&").append(UrlParams.param("ext", extValue));

            configUrl = buff.toString();

            com.altavel.adsdk.utils.Logger.log("ConfigUrl", configUrl);
            com.altavel.adsdk.net.HttpClient.requestWithHeaders(configUrl, 0, header, new ClickParser(), new ConfigResultHandler(context));
        }
    }

    public static Object getSlotValue(String slot, String key) {
        if (!ConfigLoader.configJson.has("slots")) {
            if (slot.equals("banner")) {
                if (key.equals("intervaltime")) {
                    return 20;
                }
                if (key.equals("adswitch")) {
                    return true;
                }
            } else if (slot.equals("interst")) {
                if (key.equals("adswitch")) {
                    return true;
                }
            } else if (slot.equals("splash")) {
                if (key.equals("adswitch")) {

                    return true;
                }
            } else {
                if (key.equals("enablelbs")) {

                    return true;
                }
                if (key.equals("ext")) {
                    return "none";
                }
                if (key.equals("c")) {
                    return "wzhl";
                }
            }
        }
        try {
            JSONObject subObject = configJson.getJSONObject("slots");
            JSONObject tempObj = null;
            if (slot.equals("banner")) {
                if (key.equals("intervaltime")) {
                    tempObj = subObject.getJSONObject("banner");
                    return tempObj.getInt("intervaltime");
                }
                if (key.equals("adswitch")) {
                    tempObj = subObject.getJSONObject("banner");
                    return tempObj.getInt("adswitch") == 1;
                }
            } else if (slot.equals("interst")) {

                if (key.equals("adswitch")) {
                    tempObj = subObject.getJSONObject("interst");
                    return tempObj.getInt("adswitch") == 1;
                }
            } else if (slot.equals("splash")) {

                if (key.equals("adswitch")) {
                    tempObj = subObject.getJSONObject("splash");
                    return tempObj.getInt("adswitch") == 1;

                }
            } else {

                if (key.equals("enablelbs")) {

                    return subObject.getInt("enablelbs") == 1;
                }

                if (key.equals("ext")) {
                    return subObject.getString("ext");
                }

                if (key.equals("c")) {
                    return subObject.getString("c");
                }
            }


        } catch (Exception e) {
        }
        return "";
    }


}
