package com.gt.common.util;

import java.io.File;

public class FileUtil {

	/**
	 * Deletes a file, or a folder with all it holds. A path that doesn't exist is left alone.
	 */
	public static void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
