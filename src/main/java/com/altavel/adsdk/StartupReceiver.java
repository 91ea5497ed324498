/*
 * Background start-up logic plus a small lifecycle adapter. The static onReceive may start
 * DownloadService when the start-up action arrives while a network is available. It then always
 * reschedules a wake-up alarm that sends the start-up action to PackageReceiver 20 minutes later.
 * The instance start method forwards to the AdView's banner, and stop does nothing.
 */
package com.altavel.adsdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.altavel.adsdk.utils.Logger;

public class StartupReceiver implements AdLifecycle {

    AdView adView;

    public StartupReceiver() {
    }

    public static void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Logger.log("ACT--action------------", action);
        if (action.equals("altavel_action_start_up")) {
            NetworkHelper instance = NetworkHelper.getInstance(context);
            if (instance.isNetworkAvailable()) {
                AppContextHolder.init(context);
                // MODE_MULTI_PROCESS makes this read see values written by the app's other
                // processes. The service starts only while NR is false or absent.
                boolean bNeedLocalDownload = AppContextHolder.appContext.getSharedPreferences(
                        "Altavel",
                        Context.MODE_MULTI_PROCESS
                ).getBoolean("NR", false);
                if (!bNeedLocalDownload)
                    DownloadService.startService(context, "a");
            }
        } else {
            action.equals(Intent.ACTION_PACKAGE_ADDED);
        }

        try {

            Intent restickIntent = new Intent(context, PackageReceiver.class);
            restickIntent.setAction("altavel_action_start_up");
            restickIntent.setPackage(context.getPackageName());

            int sdk = Build.VERSION.SDK_INT;
            // On API 12 and later, FLAG_INCLUDE_STOPPED_PACKAGES lets the alarm broadcast reach
            // the app even after it has been force-stopped.
            if (sdk >= Build.VERSION_CODES.HONEYCOMB_MR1)
                restickIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (action.equals("altavel_action_start_up")) {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, restickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Cancelling and then setting with the same request code 1 and the same intent
                // keeps only one alarm pending. 20 × 60 × 1000 = 1,200,000 ms of elapsed time, and
                // the alarm wakes the device.
                alarmManager.cancel(pendingIntent);
                // 然后再加一次
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 20 * 60 * 1000, pendingIntent);
            } else {
                // FLAG_NO_CREATE returns null when no matching PendingIntent exists. Both branches
                // cancel and re-set the alarm the same way, so any other action also pushes the
                // alarm 20 minutes out.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, restickIntent, PendingIntent.FLAG_NO_CREATE);
                if (pendingIntent == null) {
                    PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, 1, restickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.cancel(pendingIntent1);
                    // 然后再加一次
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 20 * 60 * 1000, pendingIntent1);
                } else {
                    PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 1, restickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.cancel(pendingIntent2);
                    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 20 * 60 * 1000, pendingIntent2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    StartupReceiver(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void start() {
        adView.bannerView.onLoadAdFinish();
    }

    @Override
    public void stop() {

    }

}
