/*
 * Handler for a SplashAdView: message 258 tells the view's splash listener, if one is set, that
 * the splash ad is dismissed, and any other message is ignored.
 */
package com.altavel.adsdk;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {
    private SplashAdView view;

    SplashHandler(SplashAdView splash) {
        this.view = splash;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 258:
                if (this.view.splashAdListener != null) {
                    this.view.splashAdListener.onSplashAdDismiss();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
