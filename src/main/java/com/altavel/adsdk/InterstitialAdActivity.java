/*
 * Displays the web view handed over through the static nextWrapper, which InterstitialAd.show sets
 * just before starting this activity. onCreate takes the wrapper and clears the static field. It
 * then detaches the view from any earlier parent and adds it with the wrapper's layout params
 * beside a Close button. Finally it calls onShow.
 */
package com.altavel.adsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Shows an interstitial ad's web view with a close button.
 */
public class InterstitialAdActivity extends Activity {
    static AdContentWrapper nextWrapper;

    AdContentWrapper contentWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: nextWrapper must be set, since onCreate has no other source for the view.
        contentWrapper = nextWrapper;
        nextWrapper = null;
        FrameLayout root = new FrameLayout(this);
        View webView = contentWrapper.getWebView();
        // A view can have only one parent; adding it while it is still attached elsewhere throws
        // IllegalStateException.
        if (webView.getParent() != null)
            ((ViewGroup) webView.getParent()).removeView(webView);
        root.addView(webView, contentWrapper.getLayoutParams());
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new CloseButtonListener(this));
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        contentWrapper.onShow();
    }
}
