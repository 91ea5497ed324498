package com.altavel.adsdk;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.altavel.adsdk.utils.Logger;

final class AdWebViewClient extends WebViewClient {
    private AdActivity activity;

    AdWebViewClient(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String s) {
        boolean bool = true;
        try {
            Uri localUri = Uri.parse(s);
            Logger.log("LPGClient " + localUri.getPath(), new StringBuilder(String.valueOf(localUri.getScheme())).append(" ").toString());
            // Opaque URIs such as tel: or mailto: have no path
            String str1 = localUri.getPath() == null ? "" : localUri.getPath().toLowerCase();
            String url = localUri.getScheme().toLowerCase();
            if ((url.equals("http")) || (url.equals("https"))) {
                if (str1.endsWith(".apk")) {
                    DownloadService.startDownload(this.activity.context, "b", s);
                    return bool;
                } else {
                    bool = super.shouldOverrideUrlLoading(webView, s);
                    return bool;
                }
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(s));
                activity.context.startActivity(intent);
                return bool;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        bool = super.shouldOverrideUrlLoading(webView, s);
        return bool;
    }
}
