/*
 * WebView base with JavaScript and plugins enabled and a default zoom chosen from the screen
 * density in DeviceUtils.screenDpi.
 */
package com.altavel.adsdk;

import android.content.Context;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

class ConfiguredWebView extends WebView {
    ConfiguredWebView(Context context) {
        super(context);
        getSettings().setRenderPriority(WebSettings.RenderPriority.NORMAL);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        WebSettings.ZoomDensity defaultZoom = WebSettings.ZoomDensity.MEDIUM;
        // Low density maps to CLOSE, medium to MEDIUM and high to FAR; any other value, such as
        // xhigh, keeps MEDIUM. The value is read once here, so later changes to screenDpi do not
        // affect views already built.
        switch (DeviceUtils.screenDpi) {
            case DisplayMetrics.DENSITY_LOW :
                defaultZoom = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM :
                defaultZoom = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH :
                defaultZoom = WebSettings.ZoomDensity.FAR;
                break;
        }
        getSettings().setDefaultZoom(defaultZoom);
    }

}
