/*
 * Runs a banner's request cycle. The constructor prepares the shared app, device and config data.
 * If the config's banner slot is switched on, it asks for the first ad and schedules message 259
 * after intervaltime seconds. Replies come back to AdHandler as message 257. The front web view
 * shows the current ad, the next ad loads in the back web view, and switchAdView swaps the two
 * after BannerView's fade-in.
 */
package com.altavel.adsdk;

import android.content.Context;
import android.os.Handler;

import com.altavel.adsdk.net.HttpClient;
import com.altavel.adsdk.utils.Logger;

import java.util.ArrayList;

/**
 * The banner's state: its two web views, its ad requests and its refresh.
 */
final class AdView {
    private static final String getUrl = "http://api.adserver.example/phone/get.php?";
    private static final int typeBanner = 1;

    WZAdWebView frontWebView;
    WZAdWebView backWebView;
    Context context;
    AdWebClient webClient;
    BannerListener adListener;
    /**
     * -1 means no refresh is scheduled. It stays -1 unless the config gives intervaltime as an
     * Integer.
     */
    int requestInterval = -1;
    Handler mHandler;
    BannerView bannerView;
    private String appId;

    AdView(BannerView banner, Context context, String appId) {
        this.bannerView = banner;
        this.context = context;
        this.appId = appId;
        // These three calls must run before any request, because requestAd reads
        // DeviceUtils.deviceJson and AppInfo.appInfoJson and the slot values come from
        // ConfigLoader.
        AppInfo.initAppInfo(context);
        DeviceUtils.collectDeviceInfo(context);
        ConfigLoader.fetchConfig(context, appId);
        this.webClient = new AdWebClient(context);
        this.webClient.listener = new StartupReceiver(this);
        this.mHandler = new AdHandler(this);
        Object interval = ConfigLoader.getSlotValue("banner", "intervaltime");
        if (interval instanceof Integer)
            this.requestInterval = (Integer) interval;
        // Boolean.TRUE.equals is false for null or any other value, so a missing switch means no
        // request. BannerTest writes adswitch 0 and expects get.php never to be called.
        if (Boolean.TRUE.equals(ConfigLoader.getSlotValue("banner", "adswitch"))) {
            sendADRequest();
            if (requestInterval != -1)
                mHandler.sendEmptyMessageDelayed(259, requestInterval * 1000L);
        }
    }

    void sendADRequest() {
        requestAd(appId, typeBanner, AdSize.BANNER, mHandler);
    }

    /**
     * Asks get.php for an ad; AdParser's AdEntity goes to the handler as what 257.
     */
    static void requestAd(String appId, int adType, int adSize, Handler handler) {
        // UrlParams URL-encodes every value. The device and app JSON also pass through
        // String.valueOf, so an unset one is sent as the text null.
        String url = getUrl + UrlParams.param("appid", appId)
                + "&" + UrlParams.param("adt", String.valueOf(adType))
                + "&" + UrlParams.param("adw", String.valueOf(AdSize.getAdWidth(adSize)))
                + "&" + UrlParams.param("adh", String.valueOf(AdSize.getAdHeight(adSize)))
                + "&" + UrlParams.param("device", String.valueOf(DeviceUtils.deviceJson))
                + "&" + UrlParams.param("app", String.valueOf(AppInfo.appInfoJson));
        Logger.log("AdUrl", url);
        // No callback is given, so the parsed AdEntity reaches the caller only through the
        // handler.
        HttpClient.request(url, handler, 257, new AdParser(), null);
    }

    void sendShowTrack(ArrayList urls) {
        AdWebClient.pingUrls(urls);
    }

    /**
     * The back web view has come in: it becomes the front one and the old one leaves the screen.
     */
    void switchAdView() {
        // After the swap, backWebView holds the old front view, which removeView then detaches.
        // BannerTest checks that this view has no parent and that only the new front view is a
        // child.
        WZAdWebView old = frontWebView;
        frontWebView = backWebView;
        backWebView = old;
        bannerView.removeView(old);
    }
}
