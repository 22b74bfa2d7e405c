package com.cyvofen.isleep.activity;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the app's open activities so that all of them can be finished at once.
 */
public class ExitApplication {

	private static final ExitApplication INSTANCE = new ExitApplication();
	private final List<Activity> mActivities = new LinkedList<Activity>();

	public static ExitApplication getInstance() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		for (Iterator<Activity> it = mActivities.iterator(); it.hasNext();) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		mActivities.add(activity);
	}

	/** Finishes every registered activity. */
	public void exit() {
		for (Activity activity : mActivities) {
			activity.finish();
		}
		mActivities.clear();
	}
}
