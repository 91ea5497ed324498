/*
 * Chrome client for the AdActivity web page: it copies the page title and load progress onto the
 * activity and refuses geolocation requests.
 */
package com.altavel.adsdk;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AdWebChromeClient extends WebChromeClient {
    private AdActivity activity;

    AdWebChromeClient(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        this.activity.setTitle(title);

        super.onReceivedTitle(webView, title);
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        // WebView progress runs from 0 to 100 while Activity.setProgress expects 0 to 10000, so 50
        // percent becomes 5000.
        this.activity.setProgress(newProgress * 100);

        super.onProgressChanged(webView, newProgress);
    }

    // 地理定位
    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // Location is always denied and the answer is not retained, so the same origin will prompt
        // again on its next request.
        callback.invoke(origin, false, false);//注意这个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
    }
}
