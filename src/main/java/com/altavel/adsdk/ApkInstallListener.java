package com.altavel.adsdk;

import android.content.Intent;
import android.net.Uri;

import com.altavel.downloader.interfaces.DownloadCallback;

import java.io.File;

final class ApkInstallListener extends DownloadCallback {
    private DownloadService service;

    ApkInstallListener(DownloadService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onComplete(File file) {
        com.altavel.adsdk.utils.Logger.log("DownloadService--------------------->", file.getPath());
        try {
            if (service.canInstall(file.getPath(), service.context)) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("file://" + file.getPath()), "application/vnd.android.package-archive");
                service.context.startActivity(intent);
            }
        } catch (Throwable e) {
            com.altavel.adsdk.utils.Logger.log("DownloadService", String.valueOf(e));
        }
    }

    @Override
    public final void onProgress(String downloadId, String name, int progress) {
    }

    @Override
    public final void onStateChanged(int id) {
    }
}
