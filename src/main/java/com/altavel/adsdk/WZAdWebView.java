/*
 * A ConfiguredWebView that also carries the AdEntity it shows and an optional BannerListener, both
 * set through the setters.
 */
package com.altavel.adsdk;

import android.content.Context;

/**
 * The web view that shows an ad of any kind.
 */
final class WZAdWebView extends ConfiguredWebView {
    AdEntity ad;
    BannerListener bannerListener;

    WZAdWebView(Context context) {
        super(context);
    }

    void setAd(AdEntity ad) {
        this.ad = ad;
    }

    void setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
    }
}
