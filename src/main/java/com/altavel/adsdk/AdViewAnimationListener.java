/*
 * Animation listener whose only action is to swap the AdView's displayed ad once an animation
 * ends; start and repeat events are ignored.
 */
package com.altavel.adsdk;

import android.view.animation.Animation;

final class AdViewAnimationListener implements Animation.AnimationListener {
    private AdView adView;

    AdViewAnimationListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.adView.switchAdView();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
