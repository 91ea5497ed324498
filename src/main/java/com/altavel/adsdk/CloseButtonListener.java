/*
 * Close-button handler for InterstitialAdActivity: it notifies the content wrapper, if one is set,
 * before finishing, so close listeners run before the activity finishes.
 */
package com.altavel.adsdk;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener {
    private InterstitialAdActivity activity;

    CloseButtonListener(InterstitialAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.contentWrapper != null) {
            this.activity.contentWrapper.onClose();
        }
        this.activity.finish();
    }
}
