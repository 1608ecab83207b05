/*
 * Fills the security question fields of MibaoQuestionActivity on the handler's thread. For message
 * 291, an empty first saved question gives a warning toast; otherwise all four saved values go
 * into the edit fields.
 */
package com.belrivel.wldhb.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class QuestionMessageHandler extends Handler {

	final MibaoQuestionActivity activity;

	QuestionMessageHandler(MibaoQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 291:
			if(activity.savedQuestion1.equals("")){
				Toast.makeText(activity.context, "您还未设置密保问题，请尽快设置！", Toast.LENGTH_SHORT)
						.show();
			}else{
				activity.question1Edit.setText(activity.savedQuestion1);
				activity.question2Edit.setText(activity.savedQuestion2);
				activity.answer1Edit.setText(activity.savedAnswer1);
				activity.answer2Edit.setText(activity.savedAnswer2);
				
			}
			break;
		default:
			break;
		}
	}

}
