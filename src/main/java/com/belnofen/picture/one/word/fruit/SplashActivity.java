/*
 * Shows the splash layout for about two seconds, then opens MainActivity and closes itself.
 */
package com.belnofen.picture.one.word.fruit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

public class SplashActivity extends Activity {
	ImageView img_logo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// A background thread sleeps in 100 ms steps until 2000 ms pass, which is 20 steps,
		// leaving the UI thread free to draw the splash.
		Thread splashThread = new Thread() {
			@Override
			public void run() {

				int waited = 0;

				while (waited < 2000) {
					try {
						sleep(100);
						waited += 100;

					} catch (InterruptedException e) {

						// An interrupt cuts the wait short and moves on to the main screen at
						// once.
						Intent i = new Intent(getApplicationContext(),
								MainActivity.class);
						startActivity(i);
						finish();
						return;

					} catch (Throwable e) {
						// Any other error still opens the main screen before it is rethrown.
						Intent i = new Intent(getApplicationContext(),
								MainActivity.class);
						startActivity(i);
						SplashActivity.this.finish();
						throw e;
					}
				}
				// A splash left with Back, or replaced on rotation, opens nothing.
				if (isDestroyed()) return;
				Intent i = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(i);
				finish();
			}
		};
		splashThread.start();
	}
}
