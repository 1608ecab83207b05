/*
 * Thread body that runs the settings activity's backupContacts off the UI thread.
 */
package com.belrivel.wldhb.ui;

class UploadRunnable implements Runnable {
	final UploadClickListener clickListener;

	UploadRunnable(UploadClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		clickListener.activity.backupContacts();
	}
}
