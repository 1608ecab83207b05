/*
 * Keeps one app-wide stack of open activities, newest on top, so that one call can finish them
 * all. clearActivities pops and finishes each activity until the stack is empty, and exitApp also
 * finishes the calling context when it is an activity.
 */
package com.belrivel.wldhb.app;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of open activities, so that logout and exit can finish them all.
 */
public class AppManager {
	private static final AppManager instance = new AppManager();
	private final Stack<Activity> activities = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		// Removing first keeps each activity in the stack only once, so re-adding one just moves
		// it to the top.
		activities.remove(activity);
		activities.push(activity);
	}

	// A screen named by its class: its open instance moves to the top of the stack
	public void addActivity(Class<? extends Activity> cls) {
		// Searching from the top finds the newest instance of the class; if none is open, nothing
		// changes.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).getClass() == cls) {
				addActivity(activities.get(i));
				return;
			}
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void clearActivities() {
		while (!activities.isEmpty()) {
			Activity activity = activities.pop();
			// Activities that are already finishing are skipped, so finish() is not called on them
			// a second time.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	// Finishes every open activity, the calling one included
	public void exitApp(Context context) {
		clearActivities();
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			((Activity) context).finish();
		}
	}
}
