/*
 * Reads one download's row from DownloadManager by id and returns either a progress triple or a
 * single int column. The cursor is closed in finally, and defaults are returned when no row
 * matches.
 */
package com.zennevan.shop.util.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

public class DownloadQuery {
    private DownloadManager downloadManager;
    /**
     * The downloads provider URI that startDownload observes, descendants included.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    public DownloadQuery(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @SuppressLint("NewApi")
    private int queryColumn(long downloadId, String column) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        // Returned as -1 when the query finds no row.
        int status = -1;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(column));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    @SuppressLint("NewApi")
    public int[] queryProgress(long downloadId) {
        // The order is downloaded bytes, total bytes, status. With no matching row the result
        // stays -1, -1, 0, which the progress handler treats as inactive with an unknown size.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bytesAndStatus;

    }

    /**
     * Used by the completion receiver; returns -1 when the id has no row.
     */
    public int queryStatus(long downloadId) {
        return queryColumn(downloadId, DownloadManager.COLUMN_STATUS);
    }
}
