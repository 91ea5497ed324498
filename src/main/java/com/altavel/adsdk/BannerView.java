/*
 * A FrameLayout whose children are the AdView's web views; the AdView makes the requests, and this
 * class attaches the views. onLoadAdFinish is reached once a page has loaded, and BannerTest
 * triggers it with onPageFinished. For later ads, it fades the new view in over 500 ms before the
 * swap.
 */
package com.altavel.adsdk;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * The banner that the host puts in its layout.
 */
public class BannerView extends FrameLayout {
    final AdView state;

    public BannerView(Context context, String appId) {
        super(context);
        state = new AdView(this, context, appId);
    }

    public void setAdListener(BannerListener listener) {
        state.adListener = listener;
    }

    /**
     * Shows the first ad, or brings a later one in over the old.
     */
    void onLoadAdFinish() {
        // frontWebView must be non-null here. A front view with no parent means nothing is shown
        // yet, and a detached back view means the next ad has arrived. In any other state, such as
        // a back view that is already added, the method does nothing.
        if (state.frontWebView.getParent() == null) {
            addView(state.frontWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else if (state.backWebView != null && state.backWebView.getParent() == null) {
            addView(state.backWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Animation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(500);
            // The listener receives the shared state. BannerTest expects the swap and the removal
            // of the old view once this fade has run.
            fadeIn.setAnimationListener(new AdViewAnimationListener(state));
            state.backWebView.startAnimation(fadeIn);
        }
    }
}
