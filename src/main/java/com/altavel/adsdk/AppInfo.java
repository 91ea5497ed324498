package com.altavel.adsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;

public final class AppInfo {
    public static String packageName = "";
    public static JSONObject appInfoJson;
    private static int versionCode = 0;
    private static long firstInstallTime = 0;
    private static String sessionId;

    private static String appName = "";
    private static String versionName = "";
    private static boolean initialized = false;
    public static String filesDirPath = null;

    public static final boolean initAppInfo(Context context) {
        if (initialized)
            return initialized;
        PackageManager manager = context.getPackageManager();
        try {

            appName = context.getApplicationInfo().loadLabel(manager).toString();
            packageName = context.getPackageName();
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
            firstInstallTime = packageInfo.firstInstallTime;
            appInfoJson = new JSONObject();
            appInfoJson.put("an", appName);
            appInfoJson.put("pkg", packageName);
            appInfoJson.put("ver", versionName);
            appInfoJson.put("vc", versionCode);
            appInfoJson.put("ist", firstInstallTime);
        } catch (Exception e) {
        }
        context.getCacheDir().getAbsolutePath();
        filesDirPath = context.getFilesDir().getAbsolutePath();
        initialized = true;
        return initialized;
    }
}
