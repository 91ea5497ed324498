/*
 * Keeps process-wide static contexts and stores the device id under the key "did" in the private
 * "Altavel" preferences. getInstance must be called before getDeviceId or saveDeviceId, because
 * only getInstance sets the static context those two read. init sets a separate field, appContext.
 */
package com.altavel.adsdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Holds the application context and keeps the device id in the "Altavel" preferences.
 */
public class AppContextHolder {
    public static Context context;
    public static Context appContext;
    private static AppContextHolder instance;

    public AppContextHolder() {
    }

    public static AppContextHolder getInstance(Context ctx) {
        if (instance == null)
            instance = new AppContextHolder();
        // The context is set on every call, not just the first, and always to the application
        // context, so no activity is held.
        context = ctx.getApplicationContext();
        return instance;
    }

    public static void init(Context ctx) {
        appContext = ctx.getApplicationContext();
    }

    public static String getDeviceId() {
        // Returns an empty string when no id has been saved.
        return context.getSharedPreferences("Altavel", Context.MODE_PRIVATE).getString("did", "");
    }

    public static void saveDeviceId(String deviceId) {
        // commit writes synchronously, so the id is on disk when this returns.
        context.getSharedPreferences("Altavel", Context.MODE_PRIVATE).edit().putString("did", deviceId).commit();
    }

    /**
     * The phone's IMEI; one empty entry where it can't be read.
     */
    public ArrayList getImeiList(Context ctx) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception here, such as one for a missing permission, is swallowed and imei
            // stays empty.
            imei = tm.getDeviceId();
        } catch (Exception e) {
        }
        ArrayList imeiList = new ArrayList();
        imeiList.add(TextUtils.isEmpty(imei) ? "" : imei);
        return imeiList;
    }
}
