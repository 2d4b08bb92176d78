/*
 * Shared setup for the Robolectric tests: the "session" preferences that hold the app's progress,
 * made-up found words, installed games, the resource a drawable came from and searches of the log.
 */
package com.belnofen.picture.one.word.fruit;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.HashSet;
import java.util.Set;

/** What the tests share: the session preferences, installed games and what a view shows. */
final class TestHelpers {

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE);
	}

	/** n made-up words, enough to count as n words found. */
	static Set<String> words(int n) {
		// The words are word0 to word(n-1). They count toward a level's total but never match a
		// real word, so every real word stays unfound.
		Set<String> words = new HashSet<String>();
		for (int i = 0; i < n; i++) {
			words.add("word" + i);
		}
		return words;
	}

	/** Installs a game with a launcher activity, as a player's device would have it. */
	static void install(String packageName) {
		// Adds both a package and a launcher activity, so the package counts as installed and
		// getLaunchIntentForPackage finds an activity to open.
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		pm.installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	static int resourceOf(Drawable drawable) {
		// The resource id the drawable was created from, for comparison with R.drawable values.
		return shadowOf(drawable).getCreatedFromResId();
	}

	static boolean logged(String tag, String text) {
		// Matches any part of any message logged under the tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
