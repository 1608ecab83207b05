/*
 * Holds one set of upload arguments and passes them to FileUploader.upload when run, so the upload
 * happens on whichever thread executes this Runnable.
 */
package com.belrivel.wldhb.utils;

import java.io.File;
import java.util.Map;

class FileStoreTask implements Runnable {

	final FileUploader owner;
	private final File file;
	private final String fileKey;
	private final String url;
	private final Map params;
	
	FileStoreTask(FileUploader owner, File file, String fileKey, String url, Map params) {
		this.owner = owner;
		this.file = file;
		this.fileKey = fileKey;
		this.url = url;
		this.params = params;
	}

	@Override
	public void run()
	{
		owner.upload(file, fileKey, url, params);
	}
	
}
