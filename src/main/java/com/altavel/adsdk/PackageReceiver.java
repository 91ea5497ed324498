/*
 * Forwards every broadcast it receives, with its context and intent, to the static
 * StartupReceiver.onReceive, so all of the handling lives there.
 */
package com.altavel.adsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the start-up alarm and PACKAGE_ADDED to StartupReceiver.
 */
public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        StartupReceiver.onReceive(context, intent);
    }
}
