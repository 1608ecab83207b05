/*
 * Share-editing page. onCreate builds a vertical layout holding a text box, pre-filled from the
 * "text" entry of params, and a share button. share copies params, puts the typed text in place of
 * "text", sends the result to every entry in platforms with an EditShareActionListener attached,
 * and then closes the page.
 */
package com.belrivel.wldhb.e;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * 编辑页面：修改分享文字后分享到所选平台，完成后领取共享分。
 */
public class EditPage extends EditPageBase {

	Context context;
	EditText textEdit;

	@Override
	public void onCreate() {
		context = getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		textEdit = new EditText(context);
		// String.valueOf turns a missing "text" into the word "null" instead of throwing.
		textEdit.setText(String.valueOf(params.get("text")));
		Button shareButton = new Button(context);
		shareButton.setText("分享");
		shareButton.setOnClickListener(new EditShareClickListener(this));
		layout.addView(textEdit);
		layout.addView(shareButton);
		setContentView(layout);
	}

	final void share() {
		// The copy keeps the edited text out of params itself.
		HashMap<String, Object> content = new HashMap<String, Object>(params);
		content.put("text", textEdit.getText().toString());
		for (Object item : platforms) {
			Platform plat = (Platform) item;
			plat.setPlatformActionListener(new EditShareActionListener(this));
			plat.share(new Platform.ShareParams(content));
		}
		finish();
	}
}
