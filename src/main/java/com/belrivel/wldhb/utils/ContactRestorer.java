/*
 * Downloads a contacts file for a phone number and writes each entry into the device contacts
 * provider. The constructor shows a loading dialog at once. startDownload runs DownloadTask on a
 * new thread, which saves the file and posts message 2 to the handler. The handler then calls
 * importFromFile, whose ContactImportTask calls insertContact for each line and posts 3 when done.
 * progress, cancelled, dialog and context are shared between these threads and the handler.
 */
package com.belrivel.wldhb.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.ProgressBar;

import com.belrivel.wldhb.R;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ContactRestorer {
	Context context;
	String url;
	int progress;
	LoadingDialog dialog;
	ProgressBar progressBar;
	private List pending = new ArrayList();
	boolean cancelled = false;
	/**
	 * The no-argument Handler constructor binds this handler to the Looper of the thread that
	 * builds this object, so messages posted from the worker threads are handled on that thread.
	 */
	Handler handler = new RestoreMessageHandler(this);
	private Runnable downloadTask = new DownloadTask(this);
	private Thread downloadThread;

	public ContactRestorer(Context context, String phone) {
		this.context = context;
		this.url = UrlBuilder.telFileUrl(phone);
		dialog = new LoadingDialog(context, R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.show();
	}

	protected void importFromFile() {
		Thread thread = new Thread(new ContactImportTask(this));
		thread.start();
	}
	
	final void insertContact(String name, String phone) {
		ContentValues values = new ContentValues();
		// Inserts an empty raw contact to get its id, then adds a name row and a home phone row,
		// both tied to that id.
		long rawContactId = ContentUris.parseId(context.getContentResolver().insert(RawContacts.CONTENT_URI, values));
		values.clear();
		values.put(StructuredName.RAW_CONTACT_ID, rawContactId);
		values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		values.put(StructuredName.GIVEN_NAME, name);
		context.getContentResolver().insert(Data.CONTENT_URI, values);
		values.clear();
		values.put(Phone.RAW_CONTACT_ID, rawContactId);
		values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		values.put(Phone.NUMBER, phone);
		values.put(Phone.TYPE, Phone.TYPE_HOME);
		context.getContentResolver().insert(Data.CONTENT_URI, values);
	}

	public void startDownload(String phone) {
		launch(phone);
	}

	private void launch(String phone) {
	        launchDownload();
	}

	private void launchDownload() {
	        runDownloadTask();
	}

	private void runDownloadTask()
	{
		// Each call starts a fresh thread over the same DownloadTask instance.
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

}
