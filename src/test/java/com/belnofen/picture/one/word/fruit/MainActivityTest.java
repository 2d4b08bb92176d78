/*
 * Checks the main menu under Robolectric. It covers the offer of a companion game not yet
 * installed, the buttons that open the levels, the store and other games, the sound switch and the
 * reset dialog. It also covers coin rewards and what gets logged for analytics and ads. Games
 * count as installed through TestHelpers.install, and every link is read back from the intent the
 * activity started. Coins come from the same "session" preferences the levels use, 80 when nothing
 * is saved.
 */
package com.belnofen.picture.one.word.fruit;

import static com.belnofen.picture.one.word.fruit.TestHelpers.install;
import static com.belnofen.picture.one.word.fruit.TestHelpers.logged;
import static com.belnofen.picture.one.word.fruit.TestHelpers.prefs;
import static com.belnofen.picture.one.word.fruit.TestHelpers.resourceOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Package names of the three companion games; the offer goes to the first of them not
	 * installed.
	 */
	static final String FISH = "com.unmot.uneimage.poisson.en";
	static final String CAR = "com.unmot.uneimage.voiture.en";
	static final String VEGETABLES = "com.unmot.uneimage.legumes.en";
	/**
	 * This app's own store page, which rating opens.
	 */
	static final String STORE_PAGE = "market://details?id=com.belnofen.picture.one.word.fruit";

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static Intent next(MainActivity main) {
		return shadowOf(main).getNextStartedActivity();
	}

	static int coins() {
		// Uses the same default as Level1, so an untouched game reads 80.
		return prefs().getInt("Coins", 80);
	}

	@Test
	public void offersTheFirstCompanionGameNotInstalled() {
		// With the first game installed, the offer must be the second one, Car.
		install(FISH);
		MainActivity main = start();
		assertTrue(main.TryNewGame.isShowing());
		assertEquals("Car", main.textFruitAnimaux.getText().toString());
		assertEquals(R.drawable.icone_pub_voiture, resourceOf(main.imagepub.getDrawable()));
		main.DownloadNow.performClick();
		// Store links for companion games end in "&hl=fr" after the package name.
		assertEquals("market://details?id=" + CAR + "&hl=fr", next(main).getDataString());
		main.CloseTryNewgame.performClick();
		assertFalse(main.TryNewGame.isShowing());
	}

	@Test
	public void noOfferWhenAllCompanionGamesAreInstalled() {
		install(FISH);
		install(CAR);
		install(VEGETABLES);
		start();
		// With all three installed, no dialog is made at all.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void letsPlayOpensLevelsAndSendsTheEvent() {
		MainActivity main = start();
		main.LetsPlay.performClick();
		assertEquals(Levels.class.getName(), next(main).getComponent().getClassName());
		assertTrue(logged("Tracker", "category=Click Jouer"));
	}

	@Test
	public void soundIconFlipsAndIsSaved() {
		// An unknown value is put back to "sound" at start, so the first tap mutes.
		prefs().edit().putString("Sound", "loud").commit();
		MainActivity main = start();
		assertEquals("sound", prefs().getString("Sound", null));
		main.Sound.performClick();
		assertEquals("mute", prefs().getString("Sound", null));
		assertEquals(R.drawable.mute, resourceOf(main.Sound.getDrawable()));
		main.Sound.performClick();
		assertEquals("sound", prefs().getString("Sound", null));
		assertEquals(R.drawable.sound, resourceOf(main.Sound.getDrawable()));
	}

	@Test
	public void resetYesRestartsTheGameAndNoKeepsIt() {
		prefs().edit().putInt("Coins", 5).putString("Score2", "40")
				.putStringSet("EnsembleNum2", TestHelpers.words(4)).commit();
		MainActivity main = start();
		main.resButton.performClick();
		// A dialog click reaches its listener through a message on the main looper, so the looper
		// is idled before the preferences are read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, coins());
		assertEquals(4, prefs().getStringSet("EnsembleNum2", null).size());

		main.resButton.performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Yes puts the coins back to 80, empties level 2's found set and sets its score to "0".
		assertEquals(80, coins());
		assertTrue(prefs().getStringSet("EnsembleNum2", null).isEmpty());
		assertEquals("0", prefs().getString("Score2", null));
	}

	@Test
	public void rateOpensTheStorePageOrTheWebPageWithoutAStore() {
		MainActivity main = start();
		main.img_rateapp.performClick();
		// Without activity checks, the market link is recorded as started as it is.
		assertEquals(STORE_PAGE, next(main).getDataString());

		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=com.belnofen.picture.one.word.fruit"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = shadowOf(main.getPackageManager())
				.addActivityIfNotPresent(new ComponentName("browser", "browser.Main"));
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
		// From here on, starting an intent that no activity resolves throws. The market link has
		// no handler, so the menu is expected to fall back to the web page, which the browser
		// entry resolves.
		shadowOf(main.getApplication()).checkActivities(true);
		main.img_rateapp.performClick();
		assertEquals(web.getData(), next(main).getData());
	}

	@Test
	public void moreAppsOpensItsStoreAddress() {
		MainActivity main = start();
		main.GooglePlayApps.performClick();
		assertEquals(main.getString(R.string.play_more_apps), next(main).getDataString());
	}

	@Test
	public void getCoinsDialogPaysTheRatingOnceAndLeadsToMoreGames() {
		MainActivity main = start();
		main.GetCoinButton.performClick();
		assertTrue(main.GetCoinDialog.isShowing());
		main.linearbuttonRating.performClick();
		assertEquals(STORE_PAGE, next(main).getDataString());
		// Rating pays 30 coins, 80 to 110, and a second tap pays nothing more.
		assertEquals(110, coins());
		main.linearbuttonRating.performClick();
		assertEquals(110, coins());

		// The download row swaps the coins dialog for the more-games dialog.
		main.linearbuttondownload.performClick();
		assertTrue(main.GetMoreGame.isShowing());
		assertFalse(main.GetCoinDialog.isShowing());

		main.GetCoinButton.performClick();
		main.Close.performClick();
		assertFalse(main.GetCoinDialog.isShowing());
	}

	@Test
	public void moreGamesOpenTheStoreOrLaunchTheInstalledGame() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		String[] games = {FISH, CAR, VEGETABLES};
		// Each game has a row and an image, and both must open it.
		View[][] buttons = {{main.linearImageCandyCatcher, main.ImageCandyCatcher},
				{main.linearImageMemoryGame, main.ImageMemoryGame},
				{main.linearImageGravityFred, main.ImageGravityFred}};
		View[] checks = {main.imagecheckedCandyCatcher, main.imagecheckedMemoryGame, main.imagecheckedGravityFred};
		for (int game = 0; game < 3; game++) {
			for (View button : buttons[game]) {
				button.performClick();
				assertEquals("market://details?id=" + games[game] + "&hl=fr", next(main).getDataString());
			}
			assertFalse(checks[game].getVisibility() == View.VISIBLE);
			// Once the game is installed, the same views launch it through its launcher activity
			// instead of the store, and after a resume its check mark shows.
			install(games[game]);
			for (View button : buttons[game]) {
				button.performClick();
				assertEquals(games[game], next(main).getComponent().getPackageName());
			}
			controller.pause().resume();
			assertEquals(View.VISIBLE, checks[game].getVisibility());
		}
		main.GetMoreGame.show();
		main.CloseMoreGame.performClick();
		assertFalse(main.GetMoreGame.isShowing());
	}

	@Test
	public void installRewardIsPaidOnceForAGameFoundMissingBefore() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		install(FISH);
		install(VEGETABLES);
		// Both games were missing at setup, so the resume pays 50 for each, 80 to 180; the second
		// resume pays nothing.
		controller.pause().resume();
		assertEquals(180, coins());
		controller.pause().resume();
		assertEquals(180, coins());
	}

	@Test
	public void noInstallRewardForAGameInstalledFromTheStart() {
		install(CAR);
		// A game that was installed before the menu first looked earns nothing.
		Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
		assertEquals(80, coins());
	}

	@Test
	public void backClosesTheMenuVolumePassesOnAndTheOptionsMenuInflates() {
		MainActivity main = start();
		// The options menu inflates and reports true.
		assertTrue(main.onCreateOptionsMenu(new RoboMenu(main)));
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void hitsSessionsAndAdRequestsGoToTheStandIns() {
		AnalyticsApplication app = (AnalyticsApplication) RuntimeEnvironment.getApplication();
		// The tracker is made once and then shared.
		assertSame(app.getDefaultTracker(), app.getDefaultTracker());
		// pause and stop must end the Flurry session that the start opened.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
		Robolectric.buildActivity(Levels.class).setup();
		assertTrue(logged("Tracker", "screen=MainActivity {type=screenview}"));
		assertTrue(logged("Tracker", "screen=Levels {type=screenview}"));
		assertTrue(logged("FlurryAgent", "session start MainActivity"));
		assertTrue(logged("FlurryAgent", "session end MainActivity"));
		assertTrue(logged("FlurryAgent", "session start Levels"));
		assertTrue(logged("AdView", "banner ad request"));
	}
}
