/*
 * Routes links opened inside the AdActivity page: http(s) paths ending in .apk go to
 * DownloadService, other web pages load in place, and any other scheme goes to the system as a
 * VIEW intent.
 */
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
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            Uri uri = Uri.parse(url);
            Logger.log("LPGClient " + uri.getPath(), uri.getScheme() + " ");
            // Opaque URIs such as tel: or mailto: have no path
            String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase();
            // A URI without a scheme throws here, and the catch falls back to default WebView
            // handling.
            String scheme = uri.getScheme().toLowerCase();
            if ((scheme.equals("http")) || (scheme.equals("https"))) {
                // The path was lowercased above, so .APK also matches; the query string is not
                // part of the path.
                if (path.endsWith(".apk")) {
                    DownloadService.startDownload(this.activity.context, "b", url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                // NEW_TASK allows starting from a context that is not an Activity. If no app
                // handles the URI, startActivity throws and the catch applies.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                activity.context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
