/*
 * Requests a splash ad and fades it in when it arrives. Meanwhile SplashHandler gets message 258
 * after displayTime, or at once if the splash slot is switched off. The ad request and the timer
 * run independently: the timer does not wait for the ad, and an ad that answers late is still
 * added.
 */
package com.altavel.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * A splash ad: shows the ad, then tells its listener to dismiss it after the display time.
 */
public class SplashAdView extends FrameLayout {
    private static final int typeSplash = 4;
    /**
     * In milliseconds: the splash lasts three seconds from construction, not from when the ad
     * appears.
     */
    static final long displayTime = 3000;

    SplashAdListener splashAdListener;

    public SplashAdView(Context context, String appId, SplashAdListener listener) {
        super(context);
        this.splashAdListener = listener;
        AppInfo.initAppInfo(context);
        DeviceUtils.collectDeviceInfo(context);
        ConfigLoader.fetchConfig(context, appId);
        SplashHandler handler = new SplashHandler(this);
        if (!Boolean.TRUE.equals(ConfigLoader.getSlotValue("splash", "adswitch"))) {
            // The message is sent without delay but still goes through the queue, so it is handled
            // after the constructor returns.
            handler.sendEmptyMessage(258);
            return;
        }
        AdView.requestAd(appId, typeSplash, AdSize.SPLASH, new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                showAd((AdEntity) msg.obj);
                return true;
            }
        }));
        handler.sendEmptyMessageDelayed(258, displayTime);
    }

    private void showAd(AdEntity ad) {
        AdWebClient webClient = new AdWebClient(getContext());
        webClient.adData = ad;
        WZAdWebView webView = new WZAdWebView(getContext());
        webView.setAd(ad);
        webView.setWebViewClient(webClient);
        webView.loadDataWithBaseURL("", ad.html, "text/html", "UTF-8", "");
        // The web view is added at full size over anything else in this layout.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(500);
        fadeIn.setAnimationListener(new SplashAnimationListener(this));
        webView.startAnimation(fadeIn);
    }
}
