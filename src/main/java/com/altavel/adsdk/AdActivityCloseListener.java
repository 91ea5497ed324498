/*
 * Click listener that finishes the AdActivity it was given, so any click on its view closes that
 * screen.
 */
package com.altavel.adsdk;

import android.view.View;

final class AdActivityCloseListener implements View.OnClickListener {
    private AdActivity activity;

    AdActivityCloseListener(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
