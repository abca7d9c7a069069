/*
 * Reacts to the DownloadManager completion broadcast. Only for the downloader's own id with a
 * successful status does it rebuild the APK path and install the file, provided its package name
 * and signatures match the running app. It then stops progress observation and closes the dialog.
 */
package com.zennevan.shop.util.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final ApkDownloader downloader;
    DownloadCompleteReceiver(ApkDownloader downloader){
        this.downloader = downloader;
    }
    @SuppressLint("InlinedApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // Completion broadcasts for other ids, or with a status other than successful, fall
        // through without touching the observer or the dialog.
        if (id == downloader.downloadId
                && downloader.query.queryStatus(downloader.downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
            // Rebuilds the target path from enqueueDownload: the "zennevan" directory under the
            // public Download directory, file xjs_shop.apk.
            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                    + File.separator + "zennevan" + File.separator + "xjs_shop.apk";
            if (matchesInstalledSignature(context, filePath)) {
                ApkDownloader.installApk(context, filePath);
            }
            context.getContentResolver().unregisterContentObserver(downloader.observer);
            downloader.progressDialog.dismiss();
        }
    }

    /**
     * Returns true only when the archive parses with at least one signature, declares this app's
     * package name, and its signature array equals the installed app's array element by element in
     * order. A parse failure or a failed lookup of the installed package returns false.
     */
    private static boolean matchesInstalledSignature(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
