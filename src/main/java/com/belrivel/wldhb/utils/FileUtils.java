/*
 * Deletes depth-first: listFiles is null for a plain file, which ends the recursion, and a
 * folder's children are removed before the folder because File.delete won't remove a non-empty
 * directory.
 */
package com.belrivel.wldhb.utils;

import android.content.Context;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {
	// Deletes a file, or a folder with everything in it
	public static void deleteFile(Context context, File file) {
		if (file == null || !file.exists()) {
			return;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(context, child);
			}
		}
		file.delete();
	}
}
