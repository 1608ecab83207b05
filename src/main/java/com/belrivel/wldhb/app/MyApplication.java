/*
 * The application's static fields hold the session state that all screens read and write, and
 * onCreate builds the DatabaseHelper once per process. The statics are plain memory that goes back
 * to its defaults whenever the process restarts, so login state and flags live only as long as the
 * process. Since no field is synchronized, they are meant to be touched from the main thread.
 */
package com.belrivel.wldhb.app;

import android.app.Application;

import com.belrivel.wldhb.db.DatabaseHelper;

/**
 * The application: holds the session state that the screens share and opens the database once.
 */
public class MyApplication extends Application {
	// The logged-in user's id (also his card id); 0 when logged out
	public static int userId;
	public static boolean loggedIn;
	public static String username;
	// The user's invitation code (yqm)
	public static String inviteCode;
	// Last registered login, pre-filled by LoginActivity
	public static String lastUsername = "";
	public static String lastPassword = "";
	public static int id;
	public static int userType;
	public static String cardAddress;
	public static boolean returnAfterLogin;
	public static boolean initDone;
	public static boolean guideFinished;
	// The tab to return to: the user-centre listeners set 2, logout and card details set 0
	public static int returnTab;
	public static int detailOpenFlag;
	public static int returnPage;
	public static int pageState;

	@Override
	public void onCreate() {
		super.onCreate();
		// DatabaseHelper hands itself to DbHelper, through which NetworkCardDao reaches the database
		new DatabaseHelper(this);
	}
}
