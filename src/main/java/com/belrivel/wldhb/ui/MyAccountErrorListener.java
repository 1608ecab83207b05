package com.belrivel.wldhb.ui;

import android.app.ProgressDialog;

class MyAccountErrorListener implements com.a.a.p.a_2 {
	final MyAccountActivity activity;
	private final ProgressDialog dialog;
	
	MyAccountErrorListener(MyAccountActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void a(com.a.a.u error)
    {
        // Errors only close the progress dialog; the user sees no message.
        System.out.println("sorry,Error");
        dialog.dismiss();
	}

}
