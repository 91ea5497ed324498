package com.altavel.adsdk;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
    private SplashAdView view;

    private SplashAnimationListener(SplashAdView splash) {
    }

    SplashAnimationListener(SplashAdView splash, byte b) {
        this(splash);
    }

    @Override
    public final void onAnimationStart(Animation anim) {
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {
    }
}
