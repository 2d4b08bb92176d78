// Stand-in for the Google Mobile Ads interstitial: requests are logged and no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private static final String TAG = "InterstitialAd";
	private String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.i(TAG, "interstitial ad request " + adUnitId);
	}

	public boolean isLoaded() {
		// Always false; the real one is true once loaded.
		return false;
	}

	public void show() {
		Log.i(TAG, "show " + adUnitId);
	}
}
