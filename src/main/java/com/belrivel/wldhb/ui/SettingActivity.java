/*
 * Settings screen that shows the combined size of three cache folders and sends each row tap to a
 * listener class that receives this activity. It also holds the actions behind those rows. These
 * are a cache-clear dialog, a version check over Volley, a contacts backup to a private text file,
 * a file upload through the shared FileUploader, and an update prompt. Backup and upload results
 * reach SettingHandler as message codes 1, 4 and 3, so the screen is updated from the handler's
 * thread. Several fields are package-visible or public and so can be reached by those listener and
 * callback classes.
 */
package com.belrivel.wldhb.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrivel.wldhb.R;
import com.belrivel.wldhb.app.MyApplication;
import com.belrivel.wldhb.common.KeyboardAwareActivity;
import com.belrivel.wldhb.common.UrlBuilder;
import com.belrivel.wldhb.utils.ContactRestorer;
import com.belrivel.wldhb.utils.FileUploader;
import com.belrivel.wldhb.utils.HttpRequester;
import com.belrivel.wldhb.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.HttpHandler;

public class SettingActivity extends KeyboardAwareActivity implements FileUploader.UploadCallback {

	public String contactsText;
	private RequestQueue loader;
	LoadingDialog dialog;
	Context context = this;

	int versionCode;

	private RelativeLayout backLayout;
	private RelativeLayout clearCacheLayout;
	private RelativeLayout versionLayout;
	private RelativeLayout aboutUsLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout backupLayout;
	private RelativeLayout restoreLayout;
	private RelativeLayout modifyPasswordLayout;
	private RelativeLayout mibaoQuestionLayout;
	private RelativeLayout cancelClearCacheButton;
	private RelativeLayout confirmClearCacheButton;
	
	TextView cacheSizeText;
	HttpHandler<File> apkDownload;
	private ProgressDialog uploadDialog;
	
	/**
	 * Folder names appended to the external storage root; both folders count toward the cache size
	 * shown.
	 */
	String appDir = "/wldhb/";
	String appCacheDir = "/com_lc_wldhb/";

	ContactRestorer contactRestorer;
	ProgressDialog contactsDialog;
	/**
	 * Counts every phone number read during a backup, including numbers not written to the file;
	 * backupContacts resets it at the start.
	 */
	private int phoneCount;
	private Handler handler = new SettingHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		loader = Volley.newRequestQueue(context);
		dialog = new LoadingDialog(this, R.style.dialog);
		// The loading dialog can be dismissed with back but not by touching outside it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		uploadDialog = new ProgressDialog(this);

		initViews();
		bindListeners();
	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		// Created here because backupContacts sets its maximum and progress.
		contactsDialog = new ProgressDialog(this);
		
		// Paths are built by plain string concatenation on the storage root, so the slashes in
		// appDir and appCacheDir separate the parts.
		File appDirFile = new File(Environment.getExternalStorageDirectory().toString() + appDir);
		File appCacheDirFile = new File(Environment.getExternalStorageDirectory().toString() + appCacheDir);		

		((TextView) this.findViewById(R.id.txt_title_name)).setText(getResources()
				.getString(R.string.title_setting));
		backLayout = (RelativeLayout) this.findViewById(R.id.rl_back);
		clearCacheLayout = (RelativeLayout) this.findViewById(R.id.rl_01);
		versionLayout = (RelativeLayout) this.findViewById(R.id.rl_02);
		aboutUsLayout = (RelativeLayout) this.findViewById(R.id.rl_03);
		feedbackLayout = (RelativeLayout) this.findViewById(R.id.rl_04);
		backupLayout = (RelativeLayout) this.findViewById(R.id.rl_05);
		restoreLayout = (RelativeLayout) this.findViewById(R.id.rl_06);
		modifyPasswordLayout = (RelativeLayout) this.findViewById(R.id.rl_07);
		mibaoQuestionLayout = (RelativeLayout) this.findViewById(R.id.rl_08);

		cacheSizeText = (TextView) findViewById(R.id.clear_cache_size);
		
		// 应用缓存目录下文件大小
		float cacheDirSize =0;
		// Each folder is measured in its own try, so if one measurement throws, only that folder
		// counts as 0 and the others are still added.
		try {
			 cacheDirSize = getFolderSizeMb(getExternalCacheDir());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 应用相册目录下文件大小
		float appDirSize =0;
		try {
			appDirSize = getFolderSizeMb(appDirFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 应用缓存文件夹目录下文件大小
		float appCacheDirSize =0;
		try {
			appCacheDirSize = getFolderSizeMb(appCacheDirFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 缓存目录总大小
		 float totalSize = cacheDirSize + appDirSize + appCacheDirSize;
		// 格式化为"0.00"形式
		 String  PINTFORMAT = "0.00";
		 DecimalFormat df = new DecimalFormat(PINTFORMAT);
		 // Example: 1.5, 0.25 and 0 MB add up to 1.75, shown as 1.75M; a total of 0.004 shows as
		 // 0.00M.
		 String formattedSize = df.format(totalSize);
		 cacheSizeText.setText(formattedSize + "M");
	}

	/**
	 * 为控件绑定事件监听器
	 */
	private void bindListeners() {
		// 返回键事件
		backLayout.setOnClickListener(new SettingFinishClickListener(this));
		clearCacheLayout.setOnClickListener(new CacheClearCheckClickListener(this));
		versionLayout
				.setOnClickListener(new SettingActionClickListener(this));
		aboutUsLayout
				.setOnClickListener(new AboutUsClickListener(this));

		feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
		
		backupLayout
				.setOnClickListener(new UploadClickListener(this));
		
		restoreLayout
				.setOnClickListener(new RestoreClickListener(this));
		
		modifyPasswordLayout.setOnClickListener(new ModifyPasswordClickListener(this));
		
		mibaoQuestionLayout.setOnClickListener(new MibaoQuestionClickListener(this));
	}

	/**
	 * Builds a new dialog on each call and points the two button fields at its buttons; both
	 * listeners receive that dialog so they can close it.
	 */
	final void showClearCacheDialog() {
		final Dialog selectedDialog = new Dialog(this, R.style.MyDialog);
		View layout = View.inflate(this
				, R.layout.mydialog_cache, null);
		selectedDialog.setContentView(layout);
		cancelClearCacheButton = (RelativeLayout) layout
				.findViewById(R.id.cancel_clearCache);
		cancelClearCacheButton.setOnClickListener(new SettingDialogCancelListener(this, selectedDialog));
		confirmClearCacheButton = (RelativeLayout) layout
				.findViewById(R.id.sure_clearCache);
		confirmClearCacheButton.setOnClickListener(new CacheClearClickListener(this,selectedDialog));
		selectedDialog.show();

	}
	
	/**
	 * 获取指定文件夹内所有文件大小的和
	 *    传入参数说明  file所要计算的文件夹   
	 * @param file file
	 * @return size
	 */
	public float getFolderSizeMb(File file){
		 
		// Adds up the lengths of the folder's direct entries only, without walking into
		// subfolders. Example: two files of 524288 bytes make 1048576 bytes, returned as 1.0.
		float size = 0;
				// listFiles gives null when the path is not a readable folder, and the loop then
				// throws; initViews catches that and uses 0.
				File[] fileList = file.listFiles();
				for (int i = 0; i < fileList.length; i++){
					size = size + fileList[i].length();
				}
				// 1048576 is 1024 × 1024 and turns bytes into megabytes.
				return size/1048576;
		         	
	}
	

	/**
	 * 检查新版本
	 */
	final void checkVersion() {

		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					this.getPackageName(), 0);
			String version = info.versionName;
			// If the package lookup fails, versionCode keeps its previous value, which is 0 on the
			// first call, and that value is sent.
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (UrlBuilder.isNetworkAvailable(this.getApplicationContext())) {
			// The version code is turned into text and passed to UrlBuilder.updateUrl to build the
			// request URL.
			String url = UrlBuilder.updateUrl(versionCode+"");
			requestVersion(url);
		} else {
			Toast toast = Toast.makeText(this.getApplicationContext(),
					"网络连接异常，请检查网络连接", Toast.LENGTH_SHORT);
			toast.show();
		}

	}
	
	private void requestVersion(String url) {
		// The response is handled by VersionCheckCallback, which receives this activity.
		new HttpRequester(context, url, true, loader)
				.setCallback(new VersionCheckCallback(this));
	}

	/**
	 * 读取联系人信息
	 */
	public void backupContacts() {
		// Both totals are reset so that a repeated backup starts from empty text and a zero count.
		contactsText = "";
		phoneCount = 0;
		// 获得所有的联系人
		Cursor cur = this.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				null, null, null, null);
		// 循环遍历

		try {
			// An empty contact list skips the file write and sends message 4 instead of 1.
			if (cur.moveToFirst()) {

				int idColumn = cur.getColumnIndex(ContactsContract.Contacts._ID);
				int displayNameColumn = cur
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

				// The progress dialog is scaled to the contact count, and each row below sets the
				// progress to its 1-based position.
				int contactsCount = cur.getCount();
				contactsDialog.setMax(contactsCount);
				do {
					// 获得联系人的ID号
					String contactId = cur.getString(idColumn);
					// 获得联系人姓名
					String disPlayName = cur.getString(displayNameColumn);
					// String concatenation turns a null display name into the text null.
					contactsText += disPlayName;
					// 该联系人是否有电话号码
					int hasPhoneNumber = cur
							.getInt(cur
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					if (hasPhoneNumber > 0) {
						// 获得联系人的电话号码
						Cursor phones = this.getContentResolver().query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
								new String[] { contactId }, null);
						try {
							if (phones.moveToFirst()) {
								int i = 0;
								do {
									i++;
									// 遍历所有的电话号码
									String phoneNumber = phones
											.getString(phones
													.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
									// Only the first number is appended after a comma, but every
									// number adds to phoneCount. For example, contact Li with
									// numbers 111 and 222 writes Li,111 and adds 2.
									if (i == 1) {
										contactsText += "," + phoneNumber;
									}
									System.out.println(phoneNumber);
									phoneCount++;
								} while (phones.moveToNext());
							}
						} finally {
							// Closed in finally so that each contact's phone cursor is released
							// even if reading a number throws.
							phones.close();
						}

					}
					// Every contact ends with CR LF, whether or not it has a number, so each line
					// holds either a name or name,number.
					contactsText += ("\r\n");
					contactsDialog.setProgress(cur.getPosition() + 1);
				} while (cur.moveToNext());
				// 备份文件放在应用私有目录，其他应用读不到
				File f = new File(getFilesDir(), "wldhbtel.txt");
				
                // Written with the platform default charset; a write failure is only logged, and
                // message 1 is still sent afterwards.
                try (FileOutputStream fos = new FileOutputStream(f)) {  
                    fos.write(contactsText.getBytes());  
                } catch (Exception ex) {  
                    Log.e("error", ex.toString());  
                }  
				
				// Queued before the dialog is dismissed; the handler processes it later on its own
				// thread.
				handler.sendEmptyMessage(1);
				contactsDialog.dismiss();
			}else{
				handler.sendEmptyMessage(4);
			}
		} finally {
			// The contacts cursor is closed in every case, including when the list is empty.
			cur.close();
		}
	}

	


	void uploadFile(String filePath) {
		uploadDialog.setMessage("正在上传文件...");
		// The progress dialog is shown before the network check and is dismissed in
		// onUploadResult.
		uploadDialog.show();
		FileUploader uploader = FileUploader.getInstance();
		// FileUploader is shared through getInstance, so setting the callback here replaces any
		// earlier one and results come to this activity.
		uploader.setCallback(this);
		Map<String, String> params = new HashMap<String, String>();
		// The form fields take MyApplication's userId and id, turned into text.
		params.put("ctname", MyApplication.userId + "");
		params.put("ctid", MyApplication.id + "");
		if (UrlBuilder.isNetworkAvailable(this.getApplicationContext())) {
			String url = "http://www.service-host.example/interface/fileupload.php";
			
			// The file is sent under the form field name ctfile, together with params.
			uploader.upload(filePath, "ctfile", url, params);
		} else {
			Toast toast = Toast.makeText(this.getApplicationContext(),
					"网络连接异常，请检查网络连接", Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	@Override
	public void onUploadResult(int resultcode, String text) {
		uploadDialog.dismiss();
		// The result code goes in arg1 and the text in obj under message 3, so SettingHandler
		// updates the screen whichever thread calls this method.
		Message msg = Message.obtain();
		msg.what = 3;
		msg.arg1 = resultcode;
		msg.obj = text;
		handler.sendMessage(msg);
	}

	@Override
	public void onUploadProgress(int progress) {
	}

	@Override
	public void onUploadError(int errorcode) {
	}
	
	@SuppressLint("NewApi")
	void showUpdateDialog(final String updateurl,final String version) {
		// Reuses the cache dialog layout with a new title and body. The confirm button gets
		// ApkDownloadClickListener with the update URL, the version and this dialog; cancel gets a
		// listener that receives the dialog.
		final Dialog cacheDialog = new Dialog(context, R.style.MyDialog);
		View layout = View.inflate(context, R.layout.mydialog_cache,
				null);
		TextView title = (TextView) layout.findViewById(R.id.tv_title);
		title.setText("版本更新");
		TextView content = (TextView) layout.findViewById(R.id.tv_content);
		content.setText("是否更新版本");
		cacheDialog.setContentView(layout);
		
		((RelativeLayout) layout
				.findViewById(R.id.cancel_clearCache))
				.setOnClickListener(new UpdateDialogCancelListener(this, cacheDialog));
		((RelativeLayout) layout
				.findViewById(R.id.sure_clearCache))
				.setOnClickListener(new ApkDownloadClickListener(this, updateurl,version, cacheDialog));

		cacheDialog.show();

	}

}
