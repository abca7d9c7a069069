/*
 * Content observer that re-queries download progress on every change notification. The progress
 * handler passed to super delivers onChange on that handler's thread.
 */
package com.zennevan.shop.util.download;

import android.database.ContentObserver;

class DownloadProgressObserver extends ContentObserver {
    final ApkDownloader downloader;

    public DownloadProgressObserver(ApkDownloader downloader) {
        super(downloader.progressHandler);
        this.downloader = downloader;
    }

    @Override
    public void onChange(boolean selfChange) {
        downloader.updateProgress();
    }

}
