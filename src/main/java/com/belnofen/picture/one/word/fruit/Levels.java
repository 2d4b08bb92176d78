/*
 * Shows the level-select screen: four level tiles, each with its stored word count out of 20, a
 * percentage and a stored score, plus the coin total, all read from the "session" preferences. A
 * tile turns green when its level's word set holds all 20 entries, and level N+1 is enabled and
 * turned red once level N holds at least 10. onCreate binds views, fonts, the banner ad and click
 * listeners and does a first pass of that refresh; onResume repeats it so progress made on a level
 * screen shows on return. Clicks launch Level1 to Level4 and send analytics events, while onStart
 * and onStop bracket a Flurry session.
 */
package com.belnofen.picture.one.word.fruit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashSet;
import java.util.Set;

@SuppressLint("NewApi")
public class Levels extends Activity {

	Button buttonReturn;
	TextView coins_txt,textLevels,textLevel1,textLevel2,textLevel3,textLevel4,textword1,textscore1,textword2,textscore2,textword3,textscore3,textword4,textscore4;
	RelativeLayout relativeLevel1,relativeLevel2,relativeLevel3,relativeLevel4,relativeLayout1;
	Resources res;
	Drawable drawable;
	SharedPreferences spsession;
	Context context;
	/**
	 * Empty set handed to getStringSet as the default, so a level with no saved entry counts as 0
	 * words.
	 */
	Set set;
	Animation animTranslate;
	AdRequest adRequest2;
	private InterstitialAd interstitial;
	/**
	 * Scratch value reused for each tile's percentage in turn.
	 */
	Float pourcentage;
	TextView textpourcentage1,textpourcentage2,textpourcentage3,textpourcentage4;
	AdView adViewLevels;
	/**
	 * Fetched again from the application on each analytics call before use.
	 */
	Tracker mTracker;

	@Override
	public void onCreate(Bundle savedInstanceState)	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.levels);

		// Flurry is initialised here so that the session opened in onStart, which always follows
		// onCreate, has it ready.
		FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");

		// One banner request is loaded when the screen is created; onDestroy releases the view.
		adViewLevels = (AdView)this.findViewById(R.id.adViewLevels);
		AdRequest adRequestadView = new AdRequest.Builder().build();
		adViewLevels.loadAd(adRequestadView);

		context = this;

		relativeLevel1 = (RelativeLayout)findViewById(R.id.relativeLevel1);
		relativeLevel2 = (RelativeLayout)findViewById(R.id.relativeLevel2);
		relativeLevel3 = (RelativeLayout)findViewById(R.id.relativeLevel3);
		relativeLevel4 = (RelativeLayout)findViewById(R.id.relativeLevel4);
		relativeLayout1 = (RelativeLayout)findViewById(R.id.relativeLayout1);

		// The header block plays its entry animation each time the screen is created.
		animTranslate = AnimationUtils.loadAnimation(context, R.anim.anim_translate_entete);
		relativeLayout1.startAnimation(animTranslate);

		coins_txt = (TextView)findViewById(R.id.coins_txt);
		textLevels = (TextView)findViewById(R.id.textLevels);
		textLevel1 = (TextView)findViewById(R.id.textLevel1);
		textLevel2 = (TextView)findViewById(R.id.textLevel2);
		textLevel3 = (TextView)findViewById(R.id.textLevel3);
		textLevel4 = (TextView)findViewById(R.id.textLevel4);
		textword1 = (TextView)findViewById(R.id.textword1);
		textscore1 = (TextView)findViewById(R.id.textscore1);
		textword2 = (TextView)findViewById(R.id.textword2);
		textscore2 = (TextView)findViewById(R.id.textscore2);
		textword3 = (TextView)findViewById(R.id.textword3);
		textscore3 = (TextView)findViewById(R.id.textscore3);
		textword4 = (TextView)findViewById(R.id.textword4);
		textscore4 = (TextView)findViewById(R.id.textscore4);
		buttonReturn = (Button)findViewById(R.id.buttonReturn);
		textpourcentage1 = (TextView)findViewById(R.id.textpourcentage1);
		textpourcentage2 = (TextView)findViewById(R.id.textpourcentage2);
		textpourcentage3 = (TextView)findViewById(R.id.textpourcentage3);
		textpourcentage4 = (TextView)findViewById(R.id.textpourcentage4);

		// One font from the app's assets is applied to every label below; the coin count and the
		// return button keep their default font.
		Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"FORTE.TTF");

		textLevels.setTypeface(typeFace);
		textLevel1.setTypeface(typeFace);
		textLevel2.setTypeface(typeFace);
		textLevel3.setTypeface(typeFace);
		textLevel4.setTypeface(typeFace);
		textword1.setTypeface(typeFace);
		textscore1.setTypeface(typeFace);
		textword2.setTypeface(typeFace);
		textscore2.setTypeface(typeFace);
		textword3.setTypeface(typeFace);
		textscore3.setTypeface(typeFace);
		textword4.setTypeface(typeFace);
		textscore4.setTypeface(typeFace);
		textpourcentage1.setTypeface(typeFace);
		textpourcentage2.setTypeface(typeFace);
		textpourcentage3.setTypeface(typeFace);
		textpourcentage4.setTypeface(typeFace);

		set = new HashSet<String>();

		spsession = context.getSharedPreferences("session",Context.MODE_PRIVATE);
		// Coins default to 80 when nothing is stored yet.
		coins_txt.setText(String.valueOf(spsession.getInt("Coins", 80)));
		res = getResources();

		// Only level 1 starts open; the threshold checks below are the only place levels 2 to 4
		// become enabled.
		relativeLevel2.setEnabled(false);
		relativeLevel3.setEnabled(false);
		relativeLevel4.setEnabled(false);

		// Each count is the size of that level's stored string set, so each distinct string counts
		// once; a missing key yields the empty default and shows 0/20.
		textword1.setText("Word:\n"+spsession.getStringSet("EnsembleNum1",set).size()+"/20");
		textword2.setText("Word:\n"+spsession.getStringSet("EnsembleNum2",set).size()+"/20");
		textword3.setText("Word:\n"+spsession.getStringSet("EnsembleNum3",set).size()+"/20");
		textword4.setText("Word:\n"+spsession.getStringSet("EnsembleNum4",set).size()+"/20");

		// Scores are stored as strings and shown as stored, with "0" when absent.
		textscore1.setText("Score:\n"+spsession.getString("Score1", "0"));
		textscore2.setText("Score:\n"+spsession.getString("Score2", "0"));
		textscore3.setText("Score:\n"+spsession.getString("Score3", "0"));
		textscore4.setText("Score:\n"+spsession.getString("Score4", "0"));

		// Dividing by a float avoids integer division: 13 entries give 13/20f*100 = 65.0, shown as
		// "65%", whereas int arithmetic would give 13/20 = 0.
		pourcentage=spsession.getStringSet("EnsembleNum1",set).size()/(float)20*100;
		textpourcentage1.setText(String.valueOf(Math.round(pourcentage))+"%");

		pourcentage=spsession.getStringSet("EnsembleNum2",set).size()/(float)20*100;
		textpourcentage2.setText(String.valueOf(Math.round(pourcentage))+"%");

		pourcentage=spsession.getStringSet("EnsembleNum3",set).size()/(float)20*100;
		textpourcentage3.setText(String.valueOf(Math.round(pourcentage))+"%");

		pourcentage=spsession.getStringSet("EnsembleNum4",set).size()/(float)20*100;
		textpourcentage4.setText(String.valueOf(Math.round(pourcentage))+"%");

		// The checks run in sequence with no else, so later ones win on a shared tile: tile 2
		// first turns red when level 1 has 10 or more words, then the level-2 check turns it green
		// if level 2 holds all 20. With counts 12, 20, 3, 0, tiles 2 and 3 are enabled, tile 2
		// ends green, tile 3 red and tile 4 stays locked.
		if(spsession.getStringSet("EnsembleNum1",set).size()==20){
			drawable = res.getDrawable(R.drawable.boxlevelgreen);
			relativeLevel1.setBackground(drawable);
		}
		if(spsession.getStringSet("EnsembleNum1",set).size()>=10){
			drawable = res.getDrawable(R.drawable.boxlevelred);
			relativeLevel2.setBackground(drawable);
			relativeLevel2.setClickable(true);
			relativeLevel2.setEnabled(true);
		} if(spsession.getStringSet("EnsembleNum2",set).size()==20){
			drawable = res.getDrawable(R.drawable.boxlevelgreen);
			relativeLevel2.setBackground(drawable);
		} if(spsession.getStringSet("EnsembleNum2",set).size()>=10){
			drawable = res.getDrawable(R.drawable.boxlevelred);
			relativeLevel3.setBackground(drawable);
			relativeLevel3.setClickable(true);
			relativeLevel3.setEnabled(true);
		} if(spsession.getStringSet("EnsembleNum3",set).size()==20){
			drawable = res.getDrawable(R.drawable.boxlevelgreen);
			relativeLevel3.setBackground(drawable);
		} if(spsession.getStringSet("EnsembleNum3",set).size()>=10){
			drawable = res.getDrawable(R.drawable.boxlevelred);
			relativeLevel4.setBackground(drawable);
			relativeLevel4.setClickable(true);
			relativeLevel4.setEnabled(true);
		} if(spsession.getStringSet("EnsembleNum4",set).size()==20){
			drawable = res.getDrawable(R.drawable.boxlevelgreen);
			relativeLevel4.setBackground(drawable);
		}

		// Level 1 has no lock, so a click on its tile always sends the event and launches the
		// level.
		relativeLevel1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){

				handleEventTrackingAnalytics("Click Level1", "Click button ==> Level1");

				Intent intgame = new Intent(Levels.this, Level1.class);
				startActivity(intgame);

			}});

		relativeLevel2.setOnClickListener(new View.OnClickListener() {   
			@Override
			public void onClick(View v)	{
				
				// The level starts only if the threshold checks enabled the tile, here once level
				// 1 holds at least 10 words.
				if(relativeLevel2.isEnabled()){

					handleEventTrackingAnalytics("Click Level2", "Click button ==> Level2");

					Intent intgame = new Intent(Levels.this, Level2.class);
					startActivity(intgame);


				}
			}	});

		relativeLevel3.setOnClickListener(new View.OnClickListener() {   
			@Override
			public void onClick(View v)	{
				// Opens only once level 2 holds at least 10 words.
				if(relativeLevel3.isEnabled()){

					handleEventTrackingAnalytics("Click Level3", "Click button ==> Level3");

					Intent intgame = new Intent(Levels.this, Level3.class);
					startActivity(intgame);

				}
			}	});

		relativeLevel4.setOnClickListener(new View.OnClickListener() {   
			@Override
			public void onClick(View v)	{
				// Opens only once level 3 holds at least 10 words.
				if(relativeLevel4.isEnabled()){

					handleEventTrackingAnalytics("Click Level4", "Click button ==> Level4");

					Intent intgame = new Intent(Levels.this, Level4.class);
					startActivity(intgame);

				}
			}	});

		buttonReturn.setOnClickListener(new View.OnClickListener() {   
			@Override
			public void onClick(View view)	{

				// Uses the default back behaviour, which finishes this screen and returns to the
				// one beneath it.
				onBackPressed();

			}	});

	}
	/**
	 * Closes the Flurry session opened in onStart.
	 */
	@Override
	protected void onStop( ) {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Opens a Flurry session each time the screen becomes visible; onStop ends it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this);
	}

	/**
	 * Releases the banner, which would otherwise keep this finished screen alive.
	 */
	@Override
	protected void onDestroy() {
		adViewLevels.destroy();
		super.onDestroy();
	}

	/**
	 * Sends one screen-view hit for "Levels". It runs from every onResume.
	 */
	private void handleScreenTrackingAnalytics(){

		// The cast requires the app's Application class to be AnalyticsApplication, which supplies
		// the shared tracker.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		// Set screen name.
		mTracker.setScreenName("Levels");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

	}
	/**
	 * Sends one event hit with the given category and action, setting the "Levels" screen name
	 * first so the event is tied to this screen.
	 */
	private void handleEventTrackingAnalytics(String category,String action){

		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		// Set screen name.
		mTracker.setScreenName("Levels");
		// Build and send an Event.
		mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).build());

	}

	/**
	 * Re-reads coins, counts, scores and unlock state each time the screen returns to the front,
	 * so words gained on a level screen show here. It only enables or recolours tiles and never
	 * disables one; the locked starting state comes from onCreate.
	 */
	@Override
	public void onResume(){
		super.onResume();	

		handleScreenTrackingAnalytics();
		spsession = context.getSharedPreferences("session",Context.MODE_PRIVATE);
		coins_txt.setText(String.valueOf(spsession.getInt("Coins", 80)));
		res = getResources();

		textword1.setText("Word:\n"+spsession.getStringSet("EnsembleNum1",set).size()+"/20");
		textword2.setText("Word:\n"+spsession.getStringSet("EnsembleNum2",set).size()+"/20");
		textword3.setText("Word:\n"+spsession.getStringSet("EnsembleNum3",set).size()+"/20");
		textword4.setText("Word:\n"+spsession.getStringSet("EnsembleNum4",set).size()+"/20");

		textscore1.setText("Score:\n"+spsession.getString("Score1", "0"));
		textscore2.setText("Score:\n"+spsession.getString("Score2", "0"));
		textscore3.setText("Score:\n"+spsession.getString("Score3", "0"));
		textscore4.setText("Score:\n"+spsession.getString("Score4", "0"));

		pourcentage=spsession.getStringSet("EnsembleNum1",set).size()/(float)20*100;
		textpourcentage1.setText(String.valueOf(Math.round(pourcentage))+"%");

		pourcentage=spsession.getStringSet("EnsembleNum2",set).size()/(float)20*100;
		textpourcentage2.setText(String.valueOf(Math.round(pourcentage))+"%");

		pourcentage=spsession.getStringSet("EnsembleNum3",set).size()/(float)20*100;
		textpourcentage3.setText(String.valueOf(Math.round(pourcentage))+"%");

		pourcentage=spsession.getStringSet("EnsembleNum4",set).size()/(float)20*100;
		textpourcentage4.setText(String.valueOf(Math.round(pourcentage))+"%");

		if(spsession.getStringSet("EnsembleNum1",set).size()==20){
			drawable = res.getDrawable(R.drawable.boxlevelgreen);
			relativeLevel1.setBackground(drawable);
		}
		if(spsession.getStringSet("EnsembleNum1",set).size()>=10){
			drawable = res.getDrawable(R.drawable.boxlevelred);
			relativeLevel2.setBackground(drawable);
			relativeLevel2.setClickable(true);
			relativeLevel2.setEnabled(true);
		} if(spsession.getStringSet("EnsembleNum2",set).size()==20){
			drawable = res.getDrawable(R.drawable.boxlevelgreen);
			relativeLevel2.setBackground(drawable);
		} if(spsession.getStringSet("EnsembleNum2",set).size()>=10){
			drawable = res.getDrawable(R.drawable.boxlevelred);
			relativeLevel3.setBackground(drawable);
			relativeLevel3.setClickable(true);
			relativeLevel3.setEnabled(true);
		} if(spsession.getStringSet("EnsembleNum3",set).size()==20){
			drawable = res.getDrawable(R.drawable.boxlevelgreen);
			relativeLevel3.setBackground(drawable);
		} if(spsession.getStringSet("EnsembleNum3",set).size()>=10){
			drawable = res.getDrawable(R.drawable.boxlevelred);
			relativeLevel4.setBackground(drawable);
			relativeLevel4.setClickable(true);
			relativeLevel4.setEnabled(true);
		} if(spsession.getStringSet("EnsembleNum4",set).size()==20){
			drawable = res.getDrawable(R.drawable.boxlevelgreen);
			relativeLevel4.setBackground(drawable);
		}

	}

	

	/**
	 * Back closes this screen directly; other keys, such as volume and menu, get the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {  

		switch (keyCode) {  
		case KeyEvent.KEYCODE_BACK:

			finish();
		
		}
		// Reporting true for Back marks the key as consumed, so the default back handling does not
		// also run after finish.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);  
	} 
}
