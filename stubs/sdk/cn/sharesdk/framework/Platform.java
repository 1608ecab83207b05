// Stand-in for a ShareSDK platform. share() hands the text (title, text, url, title url) to
// the platform's app through ACTION_SEND (image path as EXTRA_STREAM), or for "ShortMessage" to the SMS app
// through ACTION_SENDTO smsto:, then tells the listener: onComplete once the intent is started,
// onError when no app takes it.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

public class Platform {
	public static final int ACTION_SHARE = 1;
	private final Context context;
	private final String name;
	// the app that shares for this platform; null for the SMS app
	private final String clientPackage;
	private PlatformActionListener listener;

	Platform(Context context, String name, String clientPackage) {
		this.context = context;
		this.name = name;
		this.clientPackage = clientPackage;
	}

	public String getName() {
		return name;
	}

	public Context getContext() {
		return context;
	}

	// true when the platform's app is installed (always for short messages)
	public boolean isClientValid() {
		if (clientPackage == null) {
			return true;
		}
		try {
			context.getPackageManager().getPackageInfo(clientPackage, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		StringBuilder text = new StringBuilder();
		for (String part : new String[] { params.getTitle(), params.getText(), params.getUrl(),
				params.getTitleUrl() }) {
			if (part != null && text.indexOf(part) < 0) {
				text.append(text.length() == 0 ? "" : "\n").append(part);
			}
		}
		Intent intent;
		if (clientPackage == null) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", text.toString());
		} else {
			intent = new Intent(Intent.ACTION_SEND).setPackage(clientPackage).setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
			intent.putExtra(Intent.EXTRA_TEXT, text.toString());
			if (params.getImagePath() != null) {
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(params.getImagePath())));
			}
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
			if (listener != null) {
				listener.onError(this, ACTION_SHARE, e);
			}
			return;
		}
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	// The share content, kept in a map under the names of its setters.
	public static class ShareParams {
		private final HashMap<String, Object> params;

		public ShareParams() {
			this(new HashMap<String, Object>());
		}

		public ShareParams(HashMap<String, Object> params) {
			this.params = new HashMap<String, Object>(params);
		}

		public HashMap<String, Object> toMap() {
			return params;
		}

		private String get(String key) {
			Object value = params.get(key);
			return value == null ? null : value.toString();
		}

		public String getText() {
			return get("text");
		}

		public void setText(String text) {
			params.put("text", text);
		}

		public String getTitle() {
			return get("title");
		}

		public void setTitle(String title) {
			params.put("title", title);
		}

		public String getUrl() {
			return get("url");
		}

		public void setUrl(String url) {
			params.put("url", url);
		}

		public String getTitleUrl() {
			return get("titleUrl");
		}

		public void setTitleUrl(String titleUrl) {
			params.put("titleUrl", titleUrl);
		}

		public String getImagePath() {
			return get("imagePath");
		}

		public void setImagePath(String imagePath) {
			params.put("imagePath", imagePath);
		}
	}
}
