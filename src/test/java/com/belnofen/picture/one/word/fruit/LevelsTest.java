/*
 * Checks the levels screen against the "session" preferences: the coin count, each level's words
 * found out of 20, its score and percentage, which boxes are open and what tapping them starts.
 * Values are seeded before setup and changed between a pause and a resume, which shows that the
 * screen reads them again on resume. A level opens once the level before it has 10 words found,
 * and its box turns green at 20.
 */
package com.belnofen.picture.one.word.fruit;

import static com.belnofen.picture.one.word.fruit.TestHelpers.prefs;
import static com.belnofen.picture.one.word.fruit.TestHelpers.resourceOf;
import static com.belnofen.picture.one.word.fruit.TestHelpers.words;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

	@Test
	public void showsProgressAndRefreshesItOnResume() {
		// 13 of 20 words is 65%. Level 4 has nothing saved and shows zeros.
		prefs().edit().putInt("Coins", 55).putStringSet("EnsembleNum1", words(13)).putString("Score1", "130").commit();
		ActivityController<Levels> controller = Robolectric.buildActivity(Levels.class).setup();
		Levels levels = controller.get();
		assertEquals("55", levels.coins_txt.getText().toString());
		assertEquals("Word:\n13/20", levels.textword1.getText().toString());
		assertEquals("Score:\n130", levels.textscore1.getText().toString());
		assertEquals("65%", levels.textpourcentage1.getText().toString());
		assertEquals("Word:\n0/20", levels.textword4.getText().toString());
		assertEquals("Score:\n0", levels.textscore4.getText().toString());

		// These are changed while the screen is showing, so only the resume can bring them in; 1
		// of 20 is 5%.
		prefs().edit().putInt("Coins", 45).putStringSet("EnsembleNum4", words(1)).putString("Score4", "10").commit();
		controller.pause().resume();
		assertEquals("45", levels.coins_txt.getText().toString());
		assertEquals("Word:\n1/20", levels.textword4.getText().toString());
		assertEquals("Score:\n10", levels.textscore4.getText().toString());
		assertEquals("5%", levels.textpourcentage4.getText().toString());
	}

	@Test
	public void levelsOpenAtTenWordsAndTurnGreenAtTwenty() {
		// Level 1 is complete, level 2 has just enough to open level 3, and level 3's 9 words
		// leave level 4 locked.
		prefs().edit().putStringSet("EnsembleNum1", words(20)).putStringSet("EnsembleNum2", words(10))
				.putStringSet("EnsembleNum3", words(9)).commit();
		ActivityController<Levels> controller = Robolectric.buildActivity(Levels.class).setup();
		Levels levels = controller.get();
		assertEquals(R.drawable.boxlevelgreen, resourceOf(levels.relativeLevel1.getBackground()));
		assertEquals(R.drawable.boxlevelred, resourceOf(levels.relativeLevel2.getBackground()));
		assertEquals(R.drawable.boxlevelred, resourceOf(levels.relativeLevel3.getBackground()));
		assertEquals(R.drawable.boxlevellocked, resourceOf(levels.relativeLevel4.getBackground()));
		// A locked box starts nothing.
		levels.relativeLevel4.performClick();
		assertNull(shadowOf(levels).getNextStartedActivity());
		levels.relativeLevel3.performClick();
		assertEquals(Level3.class.getName(), shadowOf(levels).getNextStartedActivity().getComponent().getClassName());

		// One more word in level 3 makes 10, and the resume unlocks level 4.
		prefs().edit().putStringSet("EnsembleNum3", words(10)).commit();
		controller.pause().resume();
		assertTrue(levels.relativeLevel4.isEnabled());
		assertEquals(R.drawable.boxlevelred, resourceOf(levels.relativeLevel4.getBackground()));
	}

	@Test
	public void opensLevelOneAndClosesWithReturnOrBack() {
		Levels levels = Robolectric.buildActivity(Levels.class).setup().get();
		// With nothing found, only level 1 is open.
		assertFalse(levels.relativeLevel2.isEnabled());
		levels.relativeLevel1.performClick();
		assertEquals(Level1.class.getName(), shadowOf(levels).getNextStartedActivity().getComponent().getClassName());
		levels.buttonReturn.performClick();
		assertTrue(levels.isFinishing());

		Levels again = Robolectric.buildActivity(Levels.class).setup().get();
		// Keys other than back aren't handled here and pass on with false.
		assertFalse(again.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
	}
}
