/*
 * Applies the progress messages posted by updateProgress to the download dialog on the handler's
 * thread. A failed status closes the dialog, an active status shows the bar and the size and
 * percent texts, and any other status hides them.
 */
package com.zennevan.shop.util.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
class DownloadProgressHandler extends Handler {
    final ApkDownloader downloader;

    DownloadProgressHandler(ApkDownloader downloader) {
        super();
        this.downloader = downloader;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null)
            return;
        switch (msg.what) {
            case 0:
                int downStatus = (Integer) msg.obj;
                if (downStatus == DownloadManager.STATUS_FAILED) {
                    if (downloader.progressDialog != null)
                        downloader.progressDialog.dismiss();
                } else {
                    if (ApkDownloader.isActiveStatus(downStatus) && downloader.progressBar != null) {
                        downloader.progressBar.setVisibility(View.VISIBLE);
                        // Resetting max and progress to zero clears stale values before the branch
                        // below either sets them or switches the bar to indeterminate.
                        downloader.progressBar.setMax(0);
                        downloader.progressBar.setProgress(0);
                        downloader.sizeText.setVisibility(View.VISIBLE);
                        downloader.percentText.setVisibility(View.VISIBLE);
                        // A negative total, as queryProgress also returns when no row matches,
                        // gives a spinning bar and placeholder text. Otherwise arg1 524288 of arg2
                        // 1048576 shows 50% and 512K/1M.
                        if (msg.arg2 < 0) {
                            downloader.progressBar.setIndeterminate(true);
                            downloader.percentText.setText("0%");
                            downloader.sizeText.setText("0M/0M");
                        } else {
                            downloader.progressBar.setIndeterminate(false);
                            downloader.progressBar.setMax(msg.arg2);
                            downloader.progressBar.setProgress(msg.arg1);
                            downloader.percentText.setText(ApkDownloader.formatPercent(msg.arg1, msg.arg2));
                            downloader.sizeText.setText(ApkDownloader.formatSize(msg.arg1) + "/" + ApkDownloader.formatSize(msg.arg2));
                        }
                    } else {
                        // Inactive statuses, including success, hide the views. The progressBar
                        // null check guards all three views, because bindViews sets them together.
                        if (downloader.progressBar != null) {
                            downloader.progressBar.setVisibility(View.GONE);
                            downloader.progressBar.setMax(0);
                            downloader.progressBar.setProgress(0);
                            downloader.sizeText.setVisibility(View.GONE);
                            downloader.percentText.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
    }

}
