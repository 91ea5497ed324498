/*
 * Main-thread handler for a banner AdView that renders received ads and drives the refresh loop,
 * reading and writing the AdView's fields directly. Message 257 carries a parsed AdEntity: the
 * first ad goes into frontWebView, later ones go into backWebView, and impression tracking
 * follows. Message 259 requests a new ad and posts itself again.
 */
package com.altavel.adsdk;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.altavel.adsdk.utils.Logger;

final class AdHandler extends Handler {
    private AdView adView;

    AdHandler(AdView adView) {
        this.adView = adView;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 257:/*收到广告回调*/
                AdEntity ad = (AdEntity) msg.obj;
                String html = ad.html;
                /*第一次加载view*/
                if (this.adView.frontWebView == null) {
                    this.adView.frontWebView = new WZAdWebView(this.adView.context);
                    this.adView.frontWebView.setAd(ad);
                    this.adView.frontWebView.getSettings().setSupportZoom(false);
                    this.adView.frontWebView.setBackgroundColor(Color.TRANSPARENT);
                    // Both web views share webClient, so its adData always points at the latest
                    // ad.
                    this.adView.frontWebView.setWebViewClient(this.adView.webClient);
                    this.adView.webClient.adData = ad;
                    // The ad is rendered from its HTML string with empty base and history URLs.
                    this.adView.frontWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                    if (this.adView.adListener != null) {
                        this.adView.frontWebView.setBannerListener(this.adView.adListener);
                        this.adView.adListener.onAdShow(this);
                    }
                } else {/*非初次加载view*/
                    if (this.adView.backWebView == null) {
                        this.adView.backWebView = new WZAdWebView(this.adView.context);
                        this.adView.backWebView.setBackgroundColor(Color.TRANSPARENT);
                        this.adView.backWebView.getSettings().setSupportZoom(false);
                    }
                    this.adView.backWebView.setWebViewClient(this.adView.webClient);
                    this.adView.webClient.adData = ad;
                    this.adView.backWebView.setAd(ad);
                    this.adView.backWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                    if (this.adView.adListener != null) {
                        this.adView.backWebView.setBannerListener(this.adView.adListener);
                        this.adView.adListener.onAdShow(this);
                    }
                }

                // Impressions are sent for every ad, whether or not a listener is set.
                this.adView.sendShowTrack(ad.impressionUrls);
                return;
            case 259:
                Logger.log("mHandler", this.adView.requestInterval + " setRefreshInterval");
                // A value of -1 stops the loop. Otherwise a request is made only while the banner
                // has window focus, but the next tick is always scheduled. requestInterval is in
                // seconds, so 30 gives a 30000 ms delay.
                if (this.adView.requestInterval != -1) {
                    if (this.adView.bannerView.hasWindowFocus()) {
                        this.adView.sendADRequest();
                    }
                    this.adView.mHandler.sendEmptyMessageDelayed(259, this.adView.requestInterval * 1000);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
