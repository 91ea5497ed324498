/*
 * Animation listener for SplashAdView whose three callbacks all do nothing, so attaching it does
 * not change the animation's course.
 */
package com.altavel.adsdk;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
    private SplashAdView view;

    SplashAnimationListener(SplashAdView splash) {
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
