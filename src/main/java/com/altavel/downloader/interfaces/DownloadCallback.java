/*
 * Abstract download callback: the finished file, progress as a percent for each download id and
 * name, and state changes by id.
 */
package com.altavel.downloader.interfaces;

import java.io.File;

public abstract class DownloadCallback {
    public DownloadCallback() {
    }

    public abstract void onComplete(File file);

    public abstract void onProgress(String downloadId, String name, int progress);

    public abstract void onStateChanged(int id);
}
