/*
 * Loads one interstitial and shows it in InterstitialAdActivity. If the interst slot is switched
 * on, loadAd requests an ad and, on the main thread, loads its HTML into a new WZAdWebView whose
 * AdWebClient reports to InterstitialAdAdapter. show works only once isLoaded is true. It passes
 * this object through the static InterstitialAdActivity.nextWrapper before starting the activity.
 */
package com.altavel.adsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * An interstitial ad: load it, then show it once it is loaded.
 */
public class InterstitialAd {
    private static final int typeInterstitial = 2;

    /**
     * This class never sets it, and show() does nothing while it is false.
     */
    boolean isLoaded;
    InterstitialAdListener interstitialAdListener;
    WZAdWebView frontWebView;
    Context context;
    int adSize = AdSize.INTERSTITIAL;
    private String appId;

    public InterstitialAd(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        AppInfo.initAppInfo(context);
        DeviceUtils.collectDeviceInfo(context);
        ConfigLoader.fetchConfig(context, appId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.interstitialAdListener = listener;
    }

    public void loadAd() {
        if (!Boolean.TRUE.equals(ConfigLoader.getSlotValue("interst", "adswitch")))
            return;
        // The callback builds a fresh client and web view for each reply, so calling loadAd again
        // replaces frontWebView.
        AdView.requestAd(appId, typeInterstitial, adSize, new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Any parsed reply arrives here, even one with resultCode -1 and empty html. A
                // failed connection sends no message.
                AdEntity ad = (AdEntity) msg.obj;
                AdWebClient webClient = new AdWebClient(context);
                webClient.listener = new InterstitialAdAdapter(InterstitialAd.this);
                webClient.adData = ad;
                frontWebView = new WZAdWebView(context);
                frontWebView.setAd(ad);
                frontWebView.setWebViewClient(webClient);
                // The base and history URLs are empty, so the page comes from ad.html alone.
                frontWebView.loadDataWithBaseURL("", ad.html, "text/html", "UTF-8", "");
                return true;
            }
        }));
    }

    public void show() {
        if (!isLoaded)
            return;
        // This must be set before startActivity, because onCreate reads it and then clears it, so
        // each show hands over exactly one wrapper.
        InterstitialAdActivity.nextWrapper = new InterstitialContentWrapper(this);
        Intent intent = new Intent(context, InterstitialAdActivity.class);
        // NEW_TASK is required when startActivity is called from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
