/*
 * Connectivity checks built on the system ConnectivityManager, shared through a lazily created
 * singleton.
 */
package com.altavel.adsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {
    public static NetworkHelper instance;

    public Context context;

    /**
     * 连接管理者
     */
    public ConnectivityManager connectivityManager;

    /**
     * The no-arg constructor leaves connectivityManager null, so both checks on such an instance
     * return false.
     */
    public NetworkHelper() {
    }

    /**
     * The first caller's context builds the instance; later calls return it and ignore their own
     * context argument.
     */
    public static NetworkHelper getInstance(Context context){
        if(instance == null)
            instance = new NetworkHelper(context);

        return instance;
    }


    /**
     * Constructor
     *
     * @param context
     */
    public NetworkHelper(Context context) {
        // Uses the application context, so the cached singleton does not keep an Activity alive.
        this.context = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager)
                this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 检查网络是否可用
     *
     * @return true可用 false不可用
     */
    public boolean isNetworkAvailable() {

        boolean bAvailable = false;

        if (connectivityManager != null) {
            // True only when an active network exists and reports connected; with no active
            // network the result is false.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            // test for connection
            if (networkInfo != null)
                bAvailable = networkInfo.isConnected();
        }
        return bAvailable;
    }

    /**
     * 检查wifi连接状态
     *
     * @return true连接 false未连接
     */
    public boolean isWifiConnected() {

        boolean bConnected = false;
        if (connectivityManager != null) {
            // Checks the Wi-Fi network specifically, so it can be false while mobile data is
            // connected and isNetworkAvailable is true.
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()) {
                bConnected = true;
            }
        }
        return bConnected;
    }


}
