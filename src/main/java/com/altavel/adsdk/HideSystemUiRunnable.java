package com.altavel.adsdk;

import android.annotation.TargetApi;

final class HideSystemUiRunnable implements Runnable {
    private AdActivity activity;

    HideSystemUiRunnable(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    @TargetApi(11)
    public final void run() {
        this.activity.getWindow().getDecorView().setSystemUiVisibility(1);
    }
}
