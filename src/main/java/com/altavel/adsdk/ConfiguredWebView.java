package com.altavel.adsdk;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

class ConfiguredWebView extends WebView {
    ConfiguredWebView(Context context) {
        super(context);
        getSettings().setRenderPriority(WebSettings.RenderPriority.NORMAL);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        WebSettings.ZoomDensity defaultZoom = WebSettings.ZoomDensity.MEDIUM;
        switch (DeviceUtils.screenDpi) {
            case 120 :
                defaultZoom = WebSettings.ZoomDensity.CLOSE;
                break;
            case 160 :
                defaultZoom = WebSettings.ZoomDensity.MEDIUM;
                break;
            case 240 :
                defaultZoom = WebSettings.ZoomDensity.FAR;
                break;
        }
        getSettings().setDefaultZoom(defaultZoom);
    }

}
