/*
 * Sums file lengths recursively, then converts the byte total to the requested unit by dividing by
 * 1024 once per step above bytes.
 */
package com.xx.yoju.utils.FileCache;

import java.io.File;

/**
 * 文件或文件夹大小
 */
public class FileSizeUtil {

	public static final int SIZETYPE_B = 1;
	public static final int SIZETYPE_KB = 2;
	public static final int SIZETYPE_MB = 3;
	public static final int SIZETYPE_GB = 4;

	/**
	 * 文件或文件夹（含子文件夹）的大小，sizeType：1 B，2 KB，3 MB，4 GB；不存在时为 0
	 */
	public static double getFileOrFilesSize(String filePath, int sizeType) {
		double size = mySize(new File(filePath));
		// sizeType 3 gives bytes / 1024 / 1024. Values above 4 stop at GB, and values of 1 or
		// below return bytes.
		for (int i = SIZETYPE_B; i < sizeType && i < SIZETYPE_GB; i++) {
			size /= 1024;
		}
		return size;
	}

	private static long mySize(File file) {
		if (!file.isDirectory()) {
			// File.length returns 0 for a path that doesn't exist, so a missing path counts as
			// size 0.
			return file.length();
		}
		long size = 0;
		// listFiles is null when the directory can't be read, and it then counts as empty.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += mySize(f);
			}
		}
		return size;
	}
}
