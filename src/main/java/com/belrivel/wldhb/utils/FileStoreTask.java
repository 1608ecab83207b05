package com.belrivel.wldhb.utils;

import java.io.File;
import java.util.Map;

/**
 * Wraps owner.upload with the captured arguments so the upload can run on another thread.
 */
class FileStoreTask implements Runnable {

	final FileUploader owner;
	private final File file;
	private final String key;
	private final String value;
	private final Map params;
	
	FileStoreTask(FileUploader u, File f, String s1, String s2, Map m) {
		owner = u;
		file = f;
		key = s1;
		value = s2;
		params =m;
	}

	@Override
	public void run()
	{
		owner.upload(file, key, value, params);
	}
	
}
