/*
 * Downloads an APK through the system DownloadManager behind a progress dialog, or opens the URL
 * with ACTION_VIEW when external storage is not mounted or the download provider is disabled.
 * startDownload registers a content observer on the downloads URI, then download shows the dialog,
 * enqueues the request and registers a completion receiver. Each observed change calls
 * updateProgress, which queries bytes, total and status and posts them to the progress handler.
 * The download id is kept in shared values, and cleanup unregisters the observer and receiver.
 */
package com.zennevan.shop.util.download;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennevan.shop.R;
import com.zennevan.shop.common.MyApplication;
import com.zennevan.shop.util.common.FileUtil;
import com.zennevan.shop.util.common.SharedValueUtil;

import java.io.File;
import java.text.DecimalFormat;

public class ApkDownloader {
    /**
     * Shows at most two decimals and drops trailing zeros, so 1.50 prints as 1.5 and 2.00 as 2.
     */
    static final DecimalFormat sizeFormat = new DecimalFormat("0.##");
    /**
     * Set by each constructor call, so getInstance returns the most recently built downloader, or
     * null before any exists.
     */
    private static ApkDownloader instance;
    private DownloadCompleteReceiver receiver;
    DownloadQuery query;
    private Context context;
    private DownloadManager downloadManager;
    DownloadProgressObserver observer;
    /**
     * Stays 0 until enqueueDownload reads the saved id or enqueues a new request; the completion
     * receiver compares broadcast ids against it.
     */
    long downloadId = 0;
    DownloadProgressHandler progressHandler;
    private String url;

    /**
     * progressHandler must be created before the observer, because the observer's ContentObserver
     * super call takes that handler to deliver onChange on its thread.
     */
    public ApkDownloader(Context context) {
        this.context = context;
        instance = this;
        progressHandler = new DownloadProgressHandler(this);
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        query = new DownloadQuery(downloadManager);
        observer = new DownloadProgressObserver(this);
        receiver = new DownloadCompleteReceiver(this);
    }

    public static ApkDownloader getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Picks the largest unit that fits: 1572864 bytes gives 1.5M, 1536 gives 1.5K and 512 gives
     * 512B. Zero or negative sizes give 0M.
     */
    public static CharSequence formatSize(long size) {
        if (size <= 0) {
            return "0M";
        }
        if (size >= 1024 * 1024) {
            return new StringBuilder(16).append(sizeFormat.format((double) size / (1024 * 1024))).append("M");
        } else if (size >= 1024) {
            return new StringBuilder(16).append(sizeFormat.format((double) size / (1024))).append("K");
        } else {
            return size + "B";
        }
    }

    /**
     * Truncates to a whole percent and caps at 100 when downloaded exceeds total; 333 of 1000
     * gives 33%, and any non-positive input gives 0%.
     */
    public static String formatPercent(long downTotal, long total) {
        int percent = 0;
        if (downTotal > 0 && total > 0) {
            if (downTotal > total) {
                percent = 100;
            } else {
                percent = (int) ((double) downTotal / total * 100);
            }
        }
        return new StringBuilder(16).append(percent).append("%").toString();
    }

    /**
     * Dialog views set together by bindViews and updated by the progress handler. They stay null
     * until download shows the dialog.
     */
    ProgressBar progressBar;
    TextView sizeText, percentText;
    AlertDialog progressDialog;

    private void bindViews(Window window) {
        progressBar = (ProgressBar) window.findViewById(R.id.download_progress);
        sizeText = (TextView) window.findViewById(R.id.download_size);
        percentText = (TextView) window.findViewById(R.id.download_precent);
    }

    /**
     * Successful, failed, and the 0 that queryProgress returns when no row matches all count as
     * inactive, which makes the progress handler hide the views.
     */
    @SuppressLint("InlinedApi")
    public static boolean isActiveStatus(int status) {
        return status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_RUNNING
                || status == DownloadManager.STATUS_PENDING;
    }

    /**
     * Starts the installer only for an existing, non-empty regular file. The new-task flag lets a
     * context that is not an activity launch it. Returns whether it started.
     */
    public static boolean installApk(Context context, String filePath) {
        boolean started = false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if (file != null && file.length() > 0 && file.exists()
                && file.isFile()) {
            intent.setDataAndType(Uri.parse("file://" + filePath),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            started = true;
        }
        return started;
    }

    /**
     * A missing download provider package is logged and reported as disabled.
     */
    public static boolean isDownloadManagerEnabled() {
        boolean isDownloadManagerEnabled = false;
        try {
            String packageName = "com.android.providers.downloads";
            ApplicationInfo appInfo = MyApplication.getInstance().getPackageManager()
                    .getApplicationInfo(packageName, 0);
            isDownloadManagerEnabled = appInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isDownloadManagerEnabled;
    }

    @SuppressLint("NewApi")
    private void enqueueDownload() {
        // Loads the saved id first, so the first updateProgress reports on the previous download
        // before a new id replaces it.
        downloadId = SharedValueUtil.getLong(context, "downloadId");
        updateProgress();
        Environment.getDownloadCacheDirectory();
        // Downloads may only go to a standard public directory (Android 10+), so the folder sits
        // under Download.
        File saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "zennevan");
        if (!saveDir.exists() || !saveDir.isDirectory()) {
            saveDir.mkdirs();
        }
        // Emptying the folder first keeps the fixed target name free, so the path that
        // DownloadCompleteReceiver rebuilds points at this download's file.
        FileUtil.delAllFile(saveDir);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "zennevan/xjs_shop.apk");
        request.setTitle(context.getString(R.string.download_notification_title));
        request.setVisibleInDownloadsUi(false);
        request.setMimeType("application/com.zennevan.file");
        downloadId = downloadManager.enqueue(request);
        // Saved so that a later enqueueDownload starts by querying this download.
        SharedValueUtil.putLong(context, "downloadId", downloadId);
        updateProgress();
    }

    /**
     * The observer is registered before enqueueing so that changes from the new download are
     * reported. It stays registered until the completion receiver or cleanup removes it.
     */
    public void startDownload(String url) {
        this.url = url;
        context.getContentResolver().registerContentObserver(DownloadQuery.CONTENT_URI, true,
                observer);
        download();
    }

    /**
     * Exceptions are swallowed, such as unregistering a receiver that was never registered. The
     * progress observer goes too, and query becomes null, so updateProgress must not run afterwards.
     */
    public void cleanup() {
        try {
            context.getContentResolver().unregisterContentObserver(observer);
            unregisterReceiver();
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            query = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InlinedApi")
    public void download() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && isDownloadManagerEnabled()) {
                progressDialog = new AlertDialog.Builder(context).create();
                progressDialog.show();
                progressDialog.setCancelable(false);
                Window window = progressDialog.getWindow();
                window.setContentView(R.layout.customprogressdialog);
                bindViews(window);
                enqueueDownload();
                context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                return;
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Removes the observer registered by startDownload, since no progress comes from
                // the ACTION_VIEW fallback.
                cleanup();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cleanup();
        }
    }

    /**
     * Unregistering a receiver that was never registered throws, and the exception is ignored, so
     * cleanup can call this in every case.
     */
    public void unregisterReceiver() {
        if (receiver != null && context != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Packs downloaded bytes into arg1, total bytes into arg2 and the status as obj under what 0,
     * which is the layout DownloadProgressHandler reads.
     */
    public void updateProgress() {
        int[] bytesAndStatus = query.queryProgress(downloadId);
        progressHandler.sendMessage(progressHandler.obtainMessage(0, bytesAndStatus[0],
                bytesAndStatus[1], Integer.valueOf(bytesAndStatus[2])));
    }

}
