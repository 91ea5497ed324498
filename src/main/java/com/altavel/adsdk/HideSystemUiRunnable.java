/*
 * Runnable that dims the AdActivity's system bars by setting the low-profile UI flag on its decor
 * view; it needs Honeycomb or later, as the annotation marks.
 */
package com.altavel.adsdk;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

final class HideSystemUiRunnable implements Runnable {
    private AdActivity activity;

    HideSystemUiRunnable(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void run() {
        this.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }
}
