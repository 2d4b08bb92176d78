/*
 * Runs the start screen of a picture word game. It opens the level list, toggles a stored sound
 * setting, resets saved progress, and links to the store for rating and for three companion
 * packages labelled Fish, Car and Vegetables. State lives in the "session" SharedPreferences,
 * where coins, scores, the Sound value and one-shot reward flags are read and written by the click
 * handlers and by onResume. onCreate builds three dialogs once and wires every listener. onResume
 * re-checks which companion packages are installed and grants 50 coins for each newly installed
 * one, while the rating link grants 30 coins once.
 */
package com.belnofen.picture.one.word.fruit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds view and dialog references filled in onCreate, plus the editor field that the sound
 * toggle, the rating link and onResume share. That field is reassigned in onCreate's sound block,
 * in the reset handler and at each onResume, so handlers write through whichever editor was made
 * last.
 */
@SuppressLint("NewApi")
public class MainActivity extends Activity {

	Button LetsPlay;
	ImageView  Sound,GooglePlayApps,img_rateapp,imagepub;
	Dialog GetCoinDialog,GetMoreGame,TryNewGame;
	AdRequest adRequest2 ;
	private InterstitialAd mInterstitial;
	Button resButton, GetCoinButton,Close,CloseTryNewgame,DownloadNow,CloseMoreGame;
	Animation  animscaleDialog;
	SharedPreferences spsession;
	SharedPreferences.Editor editor;
	LinearLayout linearbuttondownload,linearbuttonRating,linearImageCandyCatcher,linearImageMemoryGame,linearImageGravityFred;
	TextView textDownload,textGetCoinDownload,textRating,textGetCoinRating,textGetCoinentete,textFreeImageCandyCatcher,textCoinImageCandyCatcher,
	textFreeImageMemoryGame,textCoinImageMemoryGame,textFreeImagetest,textCoinImagetest,textMoreGame,textDownloadMoreGame,textTryNewGame,textFruitAnimaux,textRecevezPointGratuit;
	/**
	 * installedPoissonEn, installedvoitures and installedlegumes are read once in onCreate to
	 * choose the promo, while installed1 to installed3 hold the same three checks and are
	 * refreshed on every resume.
	 */
	boolean installed1,installed2,installed3,installedPoissonEn,installedvoitures,installedlegumes;
	Tracker mTracker;
	ImageView imagecheckedCandyCatcher,imagecheckedMemoryGame,imagecheckedGravityFred;
	ImageButton ImageCandyCatcher,ImageMemoryGame,ImageGravityFred;

	/**
	 * Set to this activity in onCreate so the anonymous listeners can reach preferences and the
	 * package name.
	 */
	Context context;
	InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Turns on advertising ID collection on the application-wide tracker, the same one the two
		// tracking helpers below fetch again.
		Tracker t = ((AnalyticsApplication) getApplication()).getDefaultTracker();
		t.enableAdvertisingIdCollection(true);           

		// Initialised in onCreate, which runs before onStart, so the session opened there finds
		// the agent ready.
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
		context=this;
		// Coins, Score1 to Score4, EnsembleNum1 to EnsembleNum4, Sound, RatingOK and the three
		// install flags are all kept in this one private file.
		spsession=context.getSharedPreferences("session", Context.MODE_PRIVATE);
		img_rateapp=(ImageView)findViewById(R.id.img_rateapp);

		// Loaded once and applied to every label and button that follows; the font file must be
		// present in the app's assets.
		Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"FORTE.TTF");

		// These three checks decide which companion game, if any, the promo dialog advertises.
		installedPoissonEn = appInstalledOrNot("com.unmot.uneimage.poisson.en");
		installedvoitures = appInstalledOrNot("com.unmot.uneimage.voiture.en");
		installedlegumes = appInstalledOrNot("com.unmot.uneimage.legumes.en");



		// Promote the first companion game that is not installed yet
		TryNewGame=new Dialog(context);
		// The no-title feature has to be requested before setContentView, which the window
		// requires.
		TryNewGame.requestWindowFeature(Window.FEATURE_NO_TITLE);
		TryNewGame.setContentView(R.layout.try_new_game);
		textRecevezPointGratuit=(TextView)TryNewGame.findViewById(R.id.textRecevezPointGratuit);
		textRecevezPointGratuit.setTypeface(typeFace);

		// The chain stops at the first package not installed, so at most one promo shows per
		// launch. For example, with Fish installed and Car missing, only the Car branch runs. With
		// all three installed nothing is shown, and DownloadNow and CloseTryNewgame stay
		// unassigned.
		if(installedPoissonEn!=true){
			textTryNewGame=(TextView)TryNewGame.findViewById(R.id.textTryNewGame);
			imagepub=(ImageView)TryNewGame.findViewById(R.id.imagepub);
			textFruitAnimaux=(TextView)TryNewGame.findViewById(R.id.textFruitAnimaux);
			DownloadNow=(Button)TryNewGame.findViewById(R.id.DownloadNow);
			CloseTryNewgame=(Button)TryNewGame.findViewById(R.id.CloseTryNewgame);
			textFruitAnimaux.setText("Fish");
			imagepub.setImageResource(R.drawable.icone_pub_poisson);
			textTryNewGame.setTypeface(typeFace);
			textFruitAnimaux.setTypeface(typeFace);
			DownloadNow.setTypeface(typeFace);
			CloseTryNewgame.setTypeface(typeFace);
			// The animation style is set before show so the dialog opens with it.
			TryNewGame.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			TryNewGame.show();
			DownloadNow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the store listing for the Fish package through the market scheme.
					Intent intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse("market://details?id=com.unmot.uneimage.poisson.en&hl=fr"));
					startActivity(intent); 


				}
			});

			CloseTryNewgame.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					TryNewGame.dismiss();




				}
			});



		}

		else if(installedvoitures!=true){

			// Same wiring as the Fish branch, reached only when Fish is installed and Car is not.
			textTryNewGame=(TextView)TryNewGame.findViewById(R.id.textTryNewGame);
			imagepub=(ImageView)TryNewGame.findViewById(R.id.imagepub);
			textFruitAnimaux=(TextView)TryNewGame.findViewById(R.id.textFruitAnimaux);
			DownloadNow=(Button)TryNewGame.findViewById(R.id.DownloadNow);
			CloseTryNewgame=(Button)TryNewGame.findViewById(R.id.CloseTryNewgame);
			textFruitAnimaux.setText("Car");
			imagepub.setImageResource(R.drawable.icone_pub_voiture);
			textTryNewGame.setTypeface(typeFace);
			textFruitAnimaux.setTypeface(typeFace);
			DownloadNow.setTypeface(typeFace);
			CloseTryNewgame.setTypeface(typeFace);
			TryNewGame.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			TryNewGame.show();
			DownloadNow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse("market://details?id=com.unmot.uneimage.voiture.en&hl=fr"));
					startActivity(intent); 


				}
			});

			CloseTryNewgame.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					TryNewGame.dismiss();
				}
			});

		}

		else if(installedlegumes!=true){

			// Reached only when both Fish and Car are installed and Vegetables is not.
			textTryNewGame=(TextView)TryNewGame.findViewById(R.id.textTryNewGame);
			imagepub=(ImageView)TryNewGame.findViewById(R.id.imagepub);
			textFruitAnimaux=(TextView)TryNewGame.findViewById(R.id.textFruitAnimaux);
			DownloadNow=(Button)TryNewGame.findViewById(R.id.DownloadNow);
			CloseTryNewgame=(Button)TryNewGame.findViewById(R.id.CloseTryNewgame);
			textFruitAnimaux.setText("Vegetables");
			imagepub.setImageResource(R.drawable.icone_pub_legume);
			textTryNewGame.setTypeface(typeFace);
			textFruitAnimaux.setTypeface(typeFace);
			DownloadNow.setTypeface(typeFace);
			CloseTryNewgame.setTypeface(typeFace);
			TryNewGame.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			TryNewGame.show();
			DownloadNow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse("market://details?id=com.unmot.uneimage.legumes.en&hl=fr"));
					startActivity(intent); 


				}
			});

			CloseTryNewgame.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					TryNewGame.dismiss();




				}
			});


		}




		// Main screen controls; each text control gets the same asset typeface.
		LetsPlay=(Button)findViewById(R.id.letsPlay);
		LetsPlay.setTypeface(typeFace);
		GooglePlayApps=(ImageView)findViewById(R.id.img_moreapp);
		resButton=(Button)findViewById(R.id.resetAppButton);
		resButton.setTypeface(typeFace);
		Sound=(ImageView)findViewById(R.id.sound);
		GetCoinButton=(Button)findViewById(R.id.GetCoinButton);
		GetCoinButton.setTypeface(typeFace);
		
		
		// With no stored value, the default is the image's toString text, which matches neither
		// word, so the else branch below stores "sound". Writing back the value just read keeps
		// the key present for the toggle listener, which treats anything but "sound" as muted.
		if(spsession.getString("Sound", Sound.getDrawable().toString()).equals("sound")){


			Sound.setImageResource(R.drawable.sound);
			editor=spsession.edit();
			editor.putString("Sound", "sound");
			editor.commit();
		}

		else if(spsession.getString("Sound", Sound.getDrawable().toString()).equals("mute")){

			Sound.setImageResource(R.drawable.mute);
			editor=spsession.edit();
			editor.putString("Sound", "mute");
			editor.commit();

		}

		else{
			Sound.setImageResource(R.drawable.sound);
			editor=spsession.edit();
			editor.putString("Sound", "sound");
			editor.commit();

		}

		// Rating link on the main screen; it does the same as the rating row in the coin dialog
		// except that it pays no coins.
		img_rateapp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the listing from this app's own package name, so the link follows the
				// package rather than a fixed id.
				Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// These flags open the store as a separate task that is not kept in this app's
				// back stack, so Back returns here.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(goToMarket);

				} catch (ActivityNotFoundException e) {
					// When no app handles the market scheme, the same listing opens through the
					// web URL instead.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
				}

				
			}
		});		

		LetsPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// Logs the analytics event first, then starts the Levels screen.
				handleEventTrackingAnalytics("Click Jouer","Click button ==> Levels");

				Intent intgame=new Intent(MainActivity.this,Levels.class);
				startActivity(intgame);

			}

		});  

		GooglePlayApps.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// The target URL comes from a string resource, so changing it needs no code
				// change.
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(getString(R.string.play_more_apps))));
			}
		});





		// Asks for confirmation before wiping progress; nothing changes unless the positive button
		// is pressed.
		resButton.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {


				AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);


				alert.setTitle(getString(R.string.reset_title));
				alert.setMessage(getString(R.string.reset_msg));


				alert.setPositiveButton(getString(R.string.reset_yes), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// One empty set serves as the cleared value for all four EnsembleNum keys.
						Set<String> setB = new HashSet<String>();

						setB.clear();

						// Reopens the same session file and replaces the editor field, so the
						// sound toggle and the rating row then write through this editor.
						spsession=context.getSharedPreferences("session", Context.MODE_PRIVATE);
						editor=spsession.edit();
						// Reset restores 80 coins, the same default every Coins read in this class
						// uses, and each score becomes the string "0". RatingOK and the three
						// install flags are left as they are, so rewards already paid are not paid
						// again.
						editor.putInt("Coins", 80);//set to 80
						editor.putStringSet("EnsembleNum1",setB);
						editor.putStringSet("EnsembleNum2",setB);
						editor.putStringSet("EnsembleNum3",setB);
						editor.putStringSet("EnsembleNum4",setB);
						editor.putString("Score1", "0");
						editor.putString("Score2", "0");
						editor.putString("Score3", "0");
						editor.putString("Score4", "0");

						editor.commit();

					}

				});

				// Cancel does nothing itself; the alert closes on either button.
				alert.setNegativeButton(getString(R.string.reset_no), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				alert.show();



			}

		});
		


		// Each tap flips the mode: a stored "sound" becomes "mute", anything else becomes "sound".
		// It writes through the editor field, which onCreate has already assigned above.
		Sound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				

				if(spsession.getString("Sound", "sound").equals("sound")){
					Sound.setImageResource(R.drawable.mute);
					editor.putString("Sound", "mute");
					editor.commit();

				}
				else {
					Sound.setImageResource(R.drawable.sound);
					editor.putString("Sound", "sound");
					editor.commit();

				}

			}
		});



		// Built once and reused, so each show after a dismiss reopens the same instance with its
		// views and listeners intact.
		GetCoinDialog=new Dialog(context);
		GetCoinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		GetCoinDialog.setContentView(R.layout.get_coin_dialog);



		linearbuttondownload=(LinearLayout)GetCoinDialog.findViewById(R.id.linearbuttondownload);
		linearbuttonRating=(LinearLayout)GetCoinDialog.findViewById(R.id.linearbuttonRating);
		Close=(Button)GetCoinDialog.findViewById(R.id.Close);
		textDownload=(TextView)GetCoinDialog.findViewById(R.id.textDownload);
		textGetCoinDownload=(TextView)GetCoinDialog.findViewById(R.id.textGetCoinDownload);
		textRating=(TextView)GetCoinDialog.findViewById(R.id.textRating);
		textGetCoinRating=(TextView)GetCoinDialog.findViewById(R.id.textGetCoinRating);
		textGetCoinentete=(TextView)GetCoinDialog.findViewById(R.id.textGetCoinentete);

		textGetCoinentete.setTypeface(typeFace);
		Close.setTypeface(typeFace);
		textDownload.setTypeface(typeFace);
		textGetCoinDownload.setTypeface(typeFace);
		textRating.setTypeface(typeFace);
		textGetCoinRating.setTypeface(typeFace);








		GetMoreGame=new Dialog(context);
		GetMoreGame.requestWindowFeature(Window.FEATURE_NO_TITLE);
		GetMoreGame.setContentView(R.layout.get_more_game);


		textMoreGame=(TextView)GetMoreGame.findViewById(R.id.textMoreGame);
		textDownloadMoreGame=(TextView)GetMoreGame.findViewById(R.id.textDownloadMoreGame);
		textFreeImageCandyCatcher=(TextView)GetMoreGame.findViewById(R.id.textFreeImageCandyCatcher);
		textCoinImageCandyCatcher=(TextView)GetMoreGame.findViewById(R.id.textCoinImageCandyCatcher);
		textFreeImageMemoryGame=(TextView)GetMoreGame.findViewById(R.id.textFreeImageMemoryGame);
		textCoinImageMemoryGame=(TextView)GetMoreGame.findViewById(R.id.textCoinImageMemoryGame);
		textFreeImagetest=(TextView)GetMoreGame.findViewById(R.id.textFreeImagetest);
		textCoinImagetest=(TextView)GetMoreGame.findViewById(R.id.textCoinImagetest);
		linearImageCandyCatcher=(LinearLayout)GetMoreGame.findViewById(R.id.linearImageCandyCatcher);
		ImageCandyCatcher=(ImageButton)GetMoreGame.findViewById(R.id.ImageCandyCatcher);
		linearImageMemoryGame=(LinearLayout)GetMoreGame.findViewById(R.id.linearImageMemoryGame);
		ImageMemoryGame=(ImageButton)GetMoreGame.findViewById(R.id.ImageMemoryGame);
		linearImageGravityFred=(LinearLayout)GetMoreGame.findViewById(R.id.linearImageGravityFred);
		ImageGravityFred=(ImageButton)GetMoreGame.findViewById(R.id.ImageGravityFred);
		CloseMoreGame=(Button)GetMoreGame.findViewById(R.id.CloseMoreGame);
		imagecheckedMemoryGame=(ImageView)GetMoreGame.findViewById(R.id.imagecheckedMemoryGame);
		imagecheckedCandyCatcher=(ImageView)GetMoreGame.findViewById(R.id.imagecheckedCandyCatcher);
		imagecheckedGravityFred=(ImageView)GetMoreGame.findViewById(R.id.imagecheckedGravityFred);



		textMoreGame.setTypeface(typeFace);
		textDownloadMoreGame.setTypeface(typeFace);
		textFreeImageCandyCatcher.setTypeface(typeFace);
		textCoinImageCandyCatcher.setTypeface(typeFace);
		textFreeImageMemoryGame.setTypeface(typeFace);
		textCoinImageMemoryGame.setTypeface(typeFace);
		textFreeImagetest.setTypeface(typeFace);
		textCoinImagetest.setTypeface(typeFace);
		CloseMoreGame.setTypeface(typeFace);

		// Re-reads the same three packages into installed1 to installed3 for the tick marks in the
		// more-games dialog; onResume repeats this check.
		installed1 = appInstalledOrNot("com.unmot.uneimage.poisson.en");
		installed2 = appInstalledOrNot("com.unmot.uneimage.voiture.en");
		installed3 = appInstalledOrNot("com.unmot.uneimage.legumes.en");

		// The CandyCatcher tick goes with the Fish package, MemoryGame with Car, and GravityFred
		// with Vegetables.
		if (installed1){

			imagecheckedCandyCatcher.setVisibility(View.VISIBLE);

		}


		if (installed2){

			imagecheckedMemoryGame.setVisibility(View.VISIBLE);

		}

		if (installed3){

			imagecheckedGravityFred.setVisibility(View.VISIBLE);

		}



		GetCoinButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
			
				// The coin dialog offers two ways to earn coins: installing companion games or
				// rating this app.
				GetCoinDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				GetCoinDialog.show();


			}
		});
		// Swaps dialogs: shows the game list, then dismisses the coin dialog beneath it.
		linearbuttondownload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				
			
				GetMoreGame.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
				GetMoreGame.show();
				GetCoinDialog.dismiss();


			}
		});
		// Opens this app's store listing like the main rating icon, then pays the one-time reward.
		linearbuttonRating.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
						Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
						Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(goToMarket);

				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
				}
				// Rating reward is granted only once
				if(spsession.getInt("RatingOK", 0)==0){

					// RatingOK set to 0, or never written, means no reward yet. For example, 80
					// stored coins become 110 and RatingOK becomes 1, so later taps add nothing.
					// The check runs on the click itself, after the store is launched.
					editor.putInt("Coins",spsession.getInt("Coins", 80)+30);	
					editor.putInt("RatingOK",1);	
					editor.commit();

				}



			}
		});
		// Each game tile and its image button act the same way. They open the store page when the
		// package is missing, otherwise they start it through its launch intent. Installation is
		// checked at click time rather than taken from installed1.
		linearImageCandyCatcher.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean installed = appInstalledOrNot("com.unmot.uneimage.poisson.en");
				if (!installed) {
					Intent intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse("market://details?id=com.unmot.uneimage.poisson.en&hl=fr"));
					startActivity(intent); 


				} else {

					Intent LaunchIntent = getPackageManager()
							.getLaunchIntentForPackage("com.unmot.uneimage.poisson.en");
					startActivity(LaunchIntent);







				}

			}
		});

		ImageCandyCatcher.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean installed = appInstalledOrNot("com.unmot.uneimage.poisson.en");
				if (!installed) {
					
					Intent intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse("market://details?id=com.unmot.uneimage.poisson.en&hl=fr"));
					startActivity(intent); 


				} else {
			
					Intent LaunchIntent = getPackageManager()
							.getLaunchIntentForPackage("com.unmot.uneimage.poisson.en");
					startActivity(LaunchIntent);

					

					

				}

			}
		});
		// Car package, with the same store-or-launch choice as the Fish tile.
		linearImageMemoryGame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean installed = appInstalledOrNot("com.unmot.uneimage.voiture.en");
				if (!installed) {

					Intent intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse("market://details?id=com.unmot.uneimage.voiture.en&hl=fr"));
					startActivity(intent); 


				} else {

					Intent LaunchIntent = getPackageManager()
							.getLaunchIntentForPackage("com.unmot.uneimage.voiture.en");
					startActivity(LaunchIntent);
					
						
				}

			}
		});

		ImageMemoryGame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean installed = appInstalledOrNot("com.unmot.uneimage.voiture.en");
				if (!installed) {

					Intent intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse("market://details?id=com.unmot.uneimage.voiture.en&hl=fr"));
					startActivity(intent); 


				} else {

					Intent LaunchIntent = getPackageManager()
							.getLaunchIntentForPackage("com.unmot.uneimage.voiture.en");
					startActivity(LaunchIntent);
				
					

				}

			}
		});
		// Vegetables package, with the same store-or-launch choice.
		linearImageGravityFred.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean installed = appInstalledOrNot("com.unmot.uneimage.legumes.en");
				if (!installed) {
					Intent intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse("market://details?id=com.unmot.uneimage.legumes.en&hl=fr"));
					startActivity(intent); 


				} else {

					Intent LaunchIntent = getPackageManager()
							.getLaunchIntentForPackage("com.unmot.uneimage.legumes.en");
					startActivity(LaunchIntent);
					

				}

			}
		});

		ImageGravityFred.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean installed = appInstalledOrNot("com.unmot.uneimage.legumes.en");
				if (!installed) {
					Intent intent = new Intent(Intent.ACTION_VIEW, 
							Uri.parse("market://details?id=com.unmot.uneimage.legumes.en&hl=fr"));
					startActivity(intent); 


				} else {

					Intent LaunchIntent = getPackageManager()
							.getLaunchIntentForPackage("com.unmot.uneimage.legumes.en");
					startActivity(LaunchIntent);
					

				}

			}
		});

		
		Close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GetCoinDialog.dismiss();


			}
		});
		
		CloseMoreGame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GetMoreGame.dismiss();


			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so a session covers the time the screen is visible.
		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
        // Closes the Flurry session opened in onStart.
        FlurryAgent.onEndSession(this);
   }
	
	/**
	 * Fetches the shared tracker again and records one screen view named MainActivity; onResume
	 * calls it, so each return to this screen counts.
	 */
	private void handleScreenTrackingAnalytics() {
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("MainActivity");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}


	/**
	 * The screen name is set on the tracker before sending, so the event is attributed to this
	 * screen; it stays set for later hits on the same tracker.
	 */
	private void handleEventTrackingAnalytics(String category, String action) {

		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("MainActivity");
		mTracker.send(new HitBuilders.EventBuilder()
		.setCategory(category)
		.setAction(action)
		.build());
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		handleScreenTrackingAnalytics();

		installed1 = appInstalledOrNot("com.unmot.uneimage.poisson.en");
		installed2 = appInstalledOrNot("com.unmot.uneimage.voiture.en");
		installed3 = appInstalledOrNot("com.unmot.uneimage.legumes.en");
		// Preferences and the editor are refreshed on each resume, and the listeners from onCreate
		// then write through this new editor.
		spsession=context.getSharedPreferences("session", Context.MODE_PRIVATE);
		
		editor = spsession.edit();
		
		// Reward coins once for each companion game installed after it was marked as missing

		if (installed1){

			imagecheckedCandyCatcher.setVisibility(View.VISIBLE);

			// Flag states: 3 is the default when the key was never written, 0 means seen missing
			// and not yet paid, and 1 means paid. For example, a package missing on first launch
			// stores 0, and after it is installed the next resume turns 80 coins into 130 and
			// stores 1. A game already installed at first launch stays at 3 and earns nothing
			// unless it is later removed and reinstalled.
			if(spsession.getInt("CandyCatcherOK", 3)==0){

				editor.putInt("Coins",spsession.getInt("Coins", 80)+50);	
				editor.putInt("CandyCatcherOK",1);	
				editor.commit();

			}

		}else if(spsession.getInt("CandyCatcherOK", 3)!=1){


			// Set to 0 while the package is absent and not yet rewarded, so the next resume that
			// finds it installed grants the reward, once.
			editor.putInt("CandyCatcherOK",0);	
			editor.commit();

		}


		// Same three-state scheme for the Car package under MemoryGameOK. Each block reads Coins
		// again after the previous commit, so two rewards on one resume take 80 to 130, then to
		// 180.
		if (installed2){

			imagecheckedMemoryGame.setVisibility(View.VISIBLE);
			if(spsession.getInt("MemoryGameOK", 3)==0){

				editor.putInt("Coins",spsession.getInt("Coins", 80)+50);	
				editor.putInt("MemoryGameOK",1);	
				editor.commit();

			}

		}else if(spsession.getInt("MemoryGameOK", 3)!=1){

			editor.putInt("MemoryGameOK",0);	
			editor.commit();

		}

		// Vegetables package, under GravityFredOK.
		if (installed3){

			imagecheckedGravityFred.setVisibility(View.VISIBLE);
			if(spsession.getInt("GravityFredOK", 3)==0){

				editor.putInt("Coins",spsession.getInt("Coins", 80)+50);	
				editor.putInt("GravityFredOK",1);	
				editor.commit();

			}

		}else if(spsession.getInt("GravityFredOK", 3)!=1){

			editor.putInt("GravityFredOK",0);	
			editor.commit();

		}
		
	}


	/**
	 * Returns false when there is no active network, as getActiveNetworkInfo then gives null, and
	 * also when one exists but is not connected.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = cm.getActiveNetworkInfo();


		return (networkInfo != null && networkInfo.isConnected());
	}

	/**
	 * Each call makes a new InterstitialAd, replacing any earlier one, and starts loading with a
	 * default request. Loading continues in the background, so the ad is not ready when this
	 * returns.
	 */
	public void loadadsinterstitiel() {    

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));

		AdRequest adRequest2 = new AdRequest.Builder()


		.build();

		interstitial.loadAd(adRequest2);

	}


	public void displayInterstitial() {    
		// Must follow loadadsinterstitiel, which assigns interstitial; if the ad has not finished
		// loading, the call does nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}  
	}


	/**
	 * Only NameNotFoundException counts as absent; GET_ACTIVITIES just fills the returned info,
	 * which is not used.
	 */
	private boolean appInstalledOrNot(String packageName) {
		// The result is not cached, so each call asks the package manager again.
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed; 
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be displayed.
		return true;
	}






	public boolean fileExist() {
		// Same private file name that writeData writes, inside the app's internal files directory.
		File file = new File(getFilesDir() + File.separator + "thewords.dat");
		return file.exists();
	}

	private void writeData(String dataStr) {
		OutputStreamWriter out;
		try {
			// MODE_PRIVATE replaces earlier contents rather than appending to them.
			out = new OutputStreamWriter(openFileOutput("thewords.dat", Context.MODE_PRIVATE));
			out.write(dataStr);

			// close flushes the writer's buffered text into the file; without it the text may
			// never reach the file.
			out.close();
		} catch (IOException e) {
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes this activity; other keys, such as volume and menu, get the default handling.
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		}

		// Returns true for Back so the default back handling does not also run after finish.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

	}

}
