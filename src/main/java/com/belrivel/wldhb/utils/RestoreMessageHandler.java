/*
 * Runs the UI steps of a contact restore on the handler's thread. The download and import threads
 * post numbered messages here, and the handler reads and closes the dialogs and progress state
 * kept in ContactRestorer.
 */
package com.belrivel.wldhb.utils;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.wldhb.R;

class RestoreMessageHandler extends Handler {

	final ContactRestorer owner;

	RestoreMessageHandler(ContactRestorer owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// 1 shows download progress, 2 starts the import after the download, 3 swaps the
		// loading dialog for the result dialog, and 4 closes it after a failed download.
		switch (msg.what)
		{
		case 1:
			owner.progressBar.setProgress(owner.progress);
			break;
		case 2:
			// This only starts the import thread, so the contact inserts do not hold the handler's
			// thread.
			owner.importFromFile();
			break;
		case 3:
			
			if (owner.dialog != null) {
				owner.dialog.dismiss();
			}
			
			// A new result dialog is built for each message 3, with a confirm button that cancels
			// it.
			Dialog dialog = new Dialog(owner.context, R.style.MyDialog);
			dialog.setCanceledOnTouchOutside(false);
			View contentView = View.inflate(owner.context,
					R.layout.mydialog_backup, null);
			dialog.setContentView(contentView);
			
			TextView sub_txt = (TextView) contentView
					.findViewById(R.id.subtraction_txt);
			sub_txt.setText("通讯录恢复成功！");
			
			RelativeLayout sure_btn = (RelativeLayout) contentView
					.findViewById(R.id.sure_btn);
			sure_btn.setOnClickListener(new DismissClickListener(this, dialog));
			
			dialog.show();
			break;
		case 4:
			if (owner.dialog != null) {
				owner.dialog.dismiss();
			}
			Toast.makeText(owner.context, "恢复失败，请检查网络连接", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
