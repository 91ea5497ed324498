package com.altavel.adsdk;

import android.view.animation.Animation;

final class AdViewAnimationListener implements Animation.AnimationListener {
    private AdView adView;

    private AdViewAnimationListener(AdView adView2) {
        this.adView = adView2;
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

    AdViewAnimationListener(AdView adView2, byte b) {
        this(adView2);
    }
}
