/*
 * Caps the feedback text at 200 characters and shows the remaining count in tipText.
 */
package com.belrivel.wldhb.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class FeedbackTextWatcher implements TextWatcher {
	final FeedbackActivity activity;
	private CharSequence text;
	private int selectionStart;
	private int selectionEnd;

	FeedbackTextWatcher(FeedbackActivity feedbackActivity) {
		this.activity = feedbackActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Saves the new text for afterTextChanged, which runs after this call and measures it.
		this.text = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = activity.contentEdit.getSelectionStart();
		selectionEnd = activity.contentEdit.getSelectionEnd();
		// Computes the remaining count: 185 characters gives 15, and 203 gives -3 before trimming.
		int textNum = 200 - text.length();
		activity.tipText.setText(textNum + "");
		if (text.length() > 200) {
			Toast.makeText(activity, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
			// Deletes from one character before the cursor up to the selection end. It then puts
			// the text back and restores the cursor to the saved start position.
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionStart;
			activity.contentEdit.setText(s);
			activity.contentEdit.setSelection(tempSelection);
		}
	}
}
