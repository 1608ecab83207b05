/*
 * Tests the settings screen reached from the user centre: cache size and clearing, version check
 * and update download, contact backup and restore, the about page and feedback. logIn registers
 * zhangsan as user 1 with an address, so each test starts on the main screen. Contacts are written
 * straight into the contacts provider, and result reads the message of the latest backup or
 * restore dialog. Backup and restore go through the service, whose stored file is read back at
 * BACKUP.
 */
package com.belrivel.wldhb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;


import com.belrivel.wldhb.CardJobs;
import com.belrivel.wldhb.Host;
import com.belrivel.wldhb.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
	/**
	 * The backup for user 1, zhangsan, is stored under a folder named from the id and the user
	 * name.
	 */
	private static final String BACKUP = "http://www.cardapp.example/upload/1zhangsan/wldhbtel.txt";
	@Rule
	public final Host.Service service = new Host.Service();

	/** Registers zhangsan (user 1, with an address), starts the app and logs in: the main screen. */
	static MainActivity logIn() throws Exception {
		Host.get("http://www.cardapp.example/interface/ctreg.php?username=zhangsan&password=abc123&tel=13800000001&yqcode=&email=zs@example.com");
		// An address on the card makes the login lead to the main screen.
		Host.get("http://www.cardapp.example/interface/ctcardshowedit.php?id=1&company=&name=zhang&tel=13800000001&chuanzhen=&companytel=&email=zs@example.com&address=hz&type=&fanwei=&jingyingtp=1&qq=&wz=&lc_hide=0&x=&y=");
		return (MainActivity) Host.logIn(Host.firstStart(), "zhangsan", "abc123");
	}

	/** Clicks a row of the user centre tab. */
	static void userCentreRow(MainActivity main, int row) {
		// The looper is idled after the tab click so the user-centre fragment has its view before
		// a row is clicked.
		main.findViewById(R.id.id_indicator_three).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.userCenterFragment.getView().findViewById(row).performClick();
	}

	private static SettingActivity settings(MainActivity main) {
		userCentreRow(main, R.id.rl_06);
		return (SettingActivity) Host.next(main);
	}

	/** The message of the latest backup/restore result dialog, or null. */
	private static String result() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Gives null when no dialog exists or when the latest one lacks the message view, as a
		// loading dialog does, so waitUntil keeps polling.
		TextView text = dialog == null ? null : (TextView) dialog.findViewById(R.id.subtraction_txt);
		return text == null ? null : text.getText().toString();
	}

	private static void addContact(String name, String number) {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// The contact row is inserted first, and its id links the name row and the phone row to
		// it.
		long id = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, id);
		values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		values.put(StructuredName.DISPLAY_NAME, name);
		resolver.insert(Data.CONTENT_URI, values);
		// values still holds the raw contact id and the name. StructuredName.DISPLAY_NAME and
		// Phone.NUMBER are both the DATA1 column, so putting the number replaces the name in this
		// row.
		values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		values.put(Phone.NUMBER, number);
		resolver.insert(Data.CONTENT_URI, values);
	}

	@Test
	public void cacheShowsItsSizeAndClears() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "wldhb");
		dir.mkdirs();
		// 1572864 bytes = 1.5 * 1048576, which shows as "1.50M".
		Files.write(new File(dir, "photo.jpg").toPath(), new byte[1572864]);
		SettingActivity settings = settings(logIn());
		assertEquals("1.50M", settings.cacheSizeText.getText().toString());
		settings.findViewById(R.id.rl_01).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_clearCache).performClick();
		assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("0.00M", settings.cacheSizeText.getText().toString());
		// Clearing removes the wldhb folder itself, not just its files.
		assertFalse(dir.exists());
	}

	@Test
	public void emptyCacheNeedsNoClearing() throws Exception {
		SettingActivity settings = settings(logIn());
		settings.findViewById(R.id.rl_01).performClick();
		assertEquals("缓存为0，不用清除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		// The download needs mounted external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The service now reports version "2", which makes the check show the update dialog.
		service.get().setNewestVersion("2");
		SettingActivity settings = settings(logIn());
		settings.findViewById(R.id.rl_02).performClick();
		Host.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
		assertEquals("版本更新", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
		// The update dialog reuses the sure_clearCache id for its confirm button.
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_clearCache).performClick();
		Host.waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
		Intent install = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer intent points to the downloaded file, and its length of 12 bytes shows
		// that the download finished.
		assertEquals(12, new File(install.getData().getPath()).length());
	}

	@Test
	public void versionCheckWhenUpToDateOrOffline() throws Exception {
		SettingActivity settings = settings(logIn());
		settings.findViewById(R.id.rl_02).performClick();
		Host.waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		CardJobs.setOffline();
		settings.findViewById(R.id.rl_02).performClick();
		// The offline message comes without a wait, so no request is made.
		assertEquals("网络连接异常，请检查网络连接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backupUploadsTheContacts() throws Exception {
		addContact("张三", "13900000001");
		addContact("李四", "13900000002");
		SettingActivity settings = settings(logIn());
		settings.findViewById(R.id.rl_05).performClick();
		Host.waitUntil(() -> "通讯录备份成功！".equals(result()));
		// One "name,number" line per contact, ending in CRLF and in insertion order.
		assertEquals("张三,13900000001\r\n李四,13900000002\r\n", Host.get(BACKUP));
		assertFalse("other apps can't read the backup", new File(Environment.getExternalStorageDirectory(), "wldhbtel.txt").exists());
	}

	@Test
	public void backupWithoutContactsFails() throws Exception {
		SettingActivity settings = settings(logIn());
		settings.findViewById(R.id.rl_05).performClick();
		// With no contacts to write, the backup reports failure.
		Host.waitUntil(() -> "备份失败，请检查权限是否开启！".equals(result()));
	}

	@Test
	public void restoreBringsTheBackedUpContactsBack() throws Exception {
		addContact("张三", "13900000001");
		// a contact with an empty number gives the line "王五,"
		addContact("王五", "");
		SettingActivity settings = settings(logIn());
		// nothing backed up yet: the download fails, and the loading dialog closes
		settings.findViewById(R.id.rl_06).performClick();
		// The failure comes as a toast, not as a result dialog.
		Host.waitUntil(() -> "恢复失败，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
		Host.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		settings.findViewById(R.id.rl_05).performClick();
		Host.waitUntil(() -> "通讯录备份成功！".equals(result()));
		// a new phone: its contacts are gone
		settings.getContentResolver().delete(Data.CONTENT_URI, null, null);
		settings.getContentResolver().delete(RawContacts.CONTENT_URI, null, null);
		settings.findViewById(R.id.rl_06).performClick();
		Host.waitUntil(() -> "通讯录恢复成功！".equals(result()));
		MainActivity main = (MainActivity) Host.launch();
		main.findViewById(R.id.id_indicator_four).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) main.addressBookFragment.getView().findViewById(R.id.localaddress_listview);
		// Of the two restored lines, only the contact with a number appears in the list.
		assertEquals(1, list.getAdapter().getCount());
		TextView phone = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_phone);
		assertEquals("13900000001", phone.getText().toString());
	}

	@Test
	public void loggedOutUserIsAskedToLogIn() throws Exception {
		Activity login = Host.firstStart();
		// The experience button enters the main screen without a login.
		login.findViewById(R.id.img_experience_btn).performClick();
		MainActivity main = (MainActivity) Host.next(login);
		userCentreRow(main, R.id.rl_05);
		assertEquals("您还未登录！", ShadowToast.getTextOfLatestToast());
		SettingActivity settings = settings(main);
		for (int row : new int[] { R.id.rl_05, R.id.rl_06 }) {
			// Resetting before each row makes sure every row gives its own toast.
			ShadowToast.reset();
			settings.findViewById(row).performClick();
			assertEquals("您还未登录！", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aboutUsLoadsItsPage() throws Exception {
		SettingActivity settings = settings(logIn());
		settings.findViewById(R.id.rl_03).performClick();
		WebView page = (WebView) Host.next(settings).findViewById(R.id.webview);
		assertEquals("http://www.site.example/index.php?p=gywm&id=1", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void feedbackIsSent() throws Exception {
		SettingActivity settings = settings(logIn());
		settings.findViewById(R.id.rl_04).performClick();
		FeedbackActivity feedback = (FeedbackActivity) Host.next(settings);
		feedback.contentEdit.setText("希望增加夜间模式");
		// The counter shows the characters left: 200 - 8 = 192.
		assertEquals("192", feedback.tipText.getText().toString());
		feedback.findViewById(R.id.fankui_commit).performClick();
		Host.waitUntil(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The service recorded exactly the text that was typed.
		assertEquals("希望增加夜间模式", service.get().lastFeedback());
	}

	@Test
	public void feedbackRefusesEmptyAndOverlongText() throws Exception {
		SettingActivity settings = settings(logIn());
		settings.findViewById(R.id.rl_04).performClick();
		FeedbackActivity feedback = (FeedbackActivity) Host.next(settings);
		feedback.findViewById(R.id.fankui_commit).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		String full = "好".repeat(200);
		feedback.contentEdit.setText(full);
		feedback.contentEdit.setSelection(200);
		// the 201st character, typed at the end
		feedback.contentEdit.getText().append("多");
		assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
		// The text is put back to the 200 characters, with the cursor at their end and no
		// characters left.
		assertEquals(full, feedback.contentEdit.getText().toString());
		assertEquals(200, feedback.contentEdit.getSelectionStart());
		assertEquals("0", feedback.tipText.getText().toString());
	}
}
