/*
 * Content wrapper for interstitial ads: it shows the InterstitialAd's front web view, sizes it
 * from the ad's AdSize and the current orientation, and passes close events on to the interstitial
 * listener.
 */
package com.altavel.adsdk;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.altavel.adsdk.utils.Logger;

final class InterstitialContentWrapper extends AdContentWrapper {
    private InterstitialAd ad;

    InterstitialContentWrapper(InterstitialAd interstitial) {
        this.ad = interstitial;
    }

    @Override
    public final View getWebView() {
        return this.ad.frontWebView;
    }

    @Override
    public final ViewGroup.LayoutParams getLayoutParams() {
        // Landscape fits the ad to the shorter screen side minus 55 px, using raw pixels. Portrait
        // scales the ad by screen density and shrinks it only when it would be wider than the
        // screen. Any exception, or any other orientation, falls back to wrap-content centered.
        try {
            if (this.ad.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                DisplayMetrics dm = this.ad.context.getResources().getDisplayMetrics();
                float density = this.ad.context.getResources().getDisplayMetrics().density;
                int w = dm.widthPixels;
                int h = dm.heightPixels;
                float scale;
                // Fit the ad into the shorter screen side minus a 55px margin
                if (w >= h) {
                    scale = (float) (h - 55) / AdSize.getAdWidth(this.ad.adSize);
                    w = h - 55;
                    h = (int) (AdSize.getAdHeight(this.ad.adSize) * scale);
                } else {
                    scale = (float) (w - 55) / AdSize.getAdWidth(this.ad.adSize);
                    w -= 55;
                    h = (int) (AdSize.getAdHeight(this.ad.adSize) * scale);
                }
                Logger.log("AdActivityContentWrapper", " " + w + " " + h + " width " + dm.widthPixels + " " + dm.heightPixels + " " + scale);
                return new FrameLayout.LayoutParams(w, h, Gravity.CENTER);
            } else if (this.ad.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                DisplayMetrics dm = this.ad.context.getResources().getDisplayMetrics();
                float density = this.ad.context.getResources().getDisplayMetrics().density;
                int width = (int) (AdSize.getAdWidth(this.ad.adSize) * density);
                int height = (int) (AdSize.getAdHeight(this.ad.adSize) * density);
                // For example, density 2 and a 320x50 ad give 640x100 px. On a 600 px wide screen
                // that is too wide, so scale = 590 / 320 ≈ 1.84 and the view becomes 590x92 px.
                if (width > dm.widthPixels) {
                    float scale = (float) (dm.widthPixels - 10) / AdSize.getAdWidth(this.ad.adSize);
                    width = dm.widthPixels - 10;
                    height = (int) (scale * AdSize.getAdHeight(this.ad.adSize));
                }
                Logger.log("AdActivityContentWrapper", " " + width + " " + height);
                return new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("AdActivityContentWrapper", e.getMessage());
        }
        return super.getLayoutParams();
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onClose() {
        super.onClose();
        // The listener is optional; the base onClose does nothing, so this notification is the
        // only effect of closing.
        if (this.ad.interstitialAdListener != null) {
            this.ad.interstitialAdListener.onInterstitialAdClose();
        }
    }
}
