/*
 * Locates a cache subdirectory and measures or empties a directory tree by recursing through
 * File.listFiles.
 */
package com.zennevan.shop.util.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * 缓存目录下的子目录：有外部存储时用外部缓存目录，否则用内部缓存目录
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File cacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = context.getExternalCacheDir();
		}
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		// Only the path is built; the subdirectory is not created here, and null comes back only
		// when both cache directories are unavailable.
		return cacheDir == null ? null : new File(cacheDir, uniqueName);
	}

	/** 文件或目录（含子目录）的总字节数 */
	public static long getFileSizes(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		// listFiles returns null on an I/O error, which then counts as zero bytes.
		if (files != null) {
			for (File f : files) {
				size += getFileSizes(f);
			}
		}
		return size;
	}

	/** 删除目录下的全部文件和子目录，目录本身保留 */
	public static void delAllFile(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Children are removed first so the subdirectory is empty when its own delete
				// runs; failed deletes go unreported.
				delAllFile(f);
			}
			f.delete();
		}
	}
}
