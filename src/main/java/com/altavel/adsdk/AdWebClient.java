package com.altavel.adsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Iterator;

final class AdWebClient extends WebViewClient {
    AdEntity adData;
    final public void setAdData(AdEntity adData) {
        this.adData = adData;
    }

    public AdLifecycle listener;

    private Context context;
    private void setContext(Context context) {
        this.context = context;
    }

    public AdWebClient(Context context) {
        this.context = context;
    }

    @Override
    final public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if(listener !=null){
            listener.start();
        }

    }
    @Override
    final public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (listener != null) {
            listener.stop();
        }

        ArrayList arrayList = adData.clickUrls;
        try {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String item = (String) it.next();
                com.altavel.adsdk.net.HttpClient.request(item, null, 0x101, new AdParser(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        try {
            Uri uri = Uri.parse(url);
            com.altavel.adsdk.utils.Logger.log("AdWebClient " + uri.getPath(), uri.getScheme() + " " + url);
            // opaque uris such as tel: or mailto: have no path
            String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase();
            String scheme = uri.getScheme().toLowerCase();

            if (scheme.equals("http") || scheme.equals("https")) {
                if (path.endsWith(".apk")) {
                    DownloadService.startDownload(context, "b", url);
                    final ArrayList<String> downloadStartUrls = adData.downloadStartUrls;
                    if (downloadStartUrls.size() != 0)
                        pingAllUrls(downloadStartUrls);
                } else {
                    Intent intent = new Intent(context, AdActivity.class);
                    intent.putExtra("url", url);

                    context.startActivity(intent);

                }
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Sends a request to every url in the list.
     */
    static void pingUrls(ArrayList list) {

        try {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                String item = (String) it.next();
                com.altavel.adsdk.net.HttpClient.request(item, null,0x101, new AdParser(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void pingAllUrls(ArrayList list) {

        try {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                String item = (String) it.next();
                com.altavel.adsdk.net.HttpClient.request(item, null,0x101, new AdParser(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    final public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);

    }

}
