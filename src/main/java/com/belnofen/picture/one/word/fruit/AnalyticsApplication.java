/*
 * Keeps one analytics tracker for the whole app process and makes it on the first request. The
 * getter is synchronized, so threads that call it at the same moment still share one tracker.
 */
package com.belnofen.picture.one.word.fruit;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application: holds the one analytics tracker that every screen sends its hits to.
 */
public class AnalyticsApplication extends Application {

	private Tracker mTracker;

	/**
	 * Makes the tracker the first time and returns that same one after.
	 */
	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTracker = analytics.newTracker("YOUR_TRACKING_ID");
		}
		return mTracker;
	}
}
