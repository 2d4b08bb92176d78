// Stand-in for the Google Mobile Ads banner: an empty view that logs the requests it is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		// Only logs; the real banner fetches an ad.
		Log.i("AdView", "banner ad request");
	}

	public void destroy() {
		Log.i("AdView", "banner destroyed");
	}
}
