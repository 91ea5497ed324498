/*
 * A started service with two jobs, chosen by the "type" extra. For "a" it sends a GET with the
 * device id and this package name through HttpClient and ignores the result. For "b" it streams
 * the "url" extra into the app's files directory on a new thread and reports progress. On success
 * it hands the file to ApkInstallListener on the main thread. Nothing is kept between commands,
 * and START_NOT_STICKY means a killed service is not restarted.
 */
package com.altavel.adsdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.altavel.adsdk.net.HttpClient;
import com.altavel.adsdk.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Type "a": the heartbeat to heart.php. Type "b": downloads an APK and asks the system to install it.
 */
public class DownloadService extends Service {
    private static final String heartUrl = "http://api.adserver.example/phone/heart.php?";

    Context context;

    /**
     * Both helpers only build and send the intent; the work happens later in onStartCommand.
     */
    public static void startService(Context context, String type) {
        startDownload(context, type, null);
    }

    public static void startDownload(Context context, String type, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.context = this;
        // A missing or unknown type does nothing.
        String type = intent.getStringExtra("type");
        if ("a".equals(type)) {
            String url = heartUrl + UrlParams.param("did", DeviceUtils.getDeviceId(this))
                    + "&" + UrlParams.param("pkg", getPackageName());
            // The handler and callback are null, so ClickParser's result is dropped.
            HttpClient.request(url, null, 0, new ClickParser(), null);
        } else if ("b".equals(type)) {
            // The start id is unique for each command and labels this download's progress reports.
            download(intent.getStringExtra("url"), String.valueOf(startId), new ApkInstallListener(this));
        }
        return START_NOT_STICKY;
    }

    private void download(final String url, final String downloadId, final ApkInstallListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file takes the URL's last path segment as its name: a URL ending in /app.apk
                // gives Altavel/app.apk under files. A later download with the same name writes
                // over it.
                String name = Uri.parse(url).getLastPathSegment();
                final File file = new File(getFilesDir(), "Altavel/" + name);
                try {
                    file.getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(AdLifecycle.CONNECT_TIMEOUT);
                    conn.setReadTimeout(AdLifecycle.REQUEST_TIMEOUT);
                    // Any status other than 200 jumps to the catch, which also deletes any partly
                    // written file.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                        throw new IOException("HTTP " + conn.getResponseCode());
                    // getContentLength returns -1 when the server sends no length, and then no
                    // progress is reported.
                    long total = conn.getContentLength();
                    long done = 0;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0)
                            listener.onProgress(downloadId, name, (int) (done * 100 / total));
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    // The listener is called on the main thread, and only for a finished file;
                    // failures are only logged.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(file);
                        }
                    });
                } catch (Exception e) {
                    Logger.log("DownloadService", url + " " + e);
                    file.delete();
                }
            }
        }).start();
    }

    /**
     * True when the package manager can read the file at path as an APK.
     */
    boolean canInstall(String path, Context context) {
        return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This is a start-only service, so binding returns null.
        return null;
    }
}
