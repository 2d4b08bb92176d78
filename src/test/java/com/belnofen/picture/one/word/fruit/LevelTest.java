/*
 * Drives the level screens through their views under Robolectric and checks the words, score and
 * coins kept in the "session" preferences. Each test first seeds the preferences through prefs(),
 * then opens a level from the levels screen, taps buttons and reads back both the views and the
 * stored values. The expected words come from level 1's array of 20, where apple is first, banana
 * second and lychee comes after grape.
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

import android.content.Intent;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	/** Opens level n the way the player does, from its box on the levels screen. */
	static Level1 open(int n) throws Exception {
		// Going through Levels means the class started is the one Levels ties to the box. A locked
		// box starts nothing, so the intent is null and the lines below throw unless the level
		// before has 10 words seeded as found.
		Levels levels = Robolectric.buildActivity(Levels.class).setup().get();
		RelativeLayout[] boxes = {levels.relativeLevel1, levels.relativeLevel2, levels.relativeLevel3,
				levels.relativeLevel4};
		boxes[n - 1].performClick();
		Intent intent = shadowOf(levels).getNextStartedActivity();
		// asSubclass throws ClassCastException if the box starts something that isn't a Level1.
		Class<? extends Level1> level = Class.forName(intent.getComponent().getClassName()).asSubclass(Level1.class);
		return Robolectric.buildActivity(level, intent).setup().get();
	}

	static void answer(Level1 level, String text) {
		level.editAnswer.setText(text);
		// Check reads the field when it is clicked, so the text has to be set first.
		level.findViewById(R.id.buttonCheck).performClick();
	}

	static int picture(Level1 level) {
		return resourceOf(level.imageWord.getDrawable());
	}

	/** Level 1's words found: all but the ones given. */
	static Set<String> allBut(String... missing) {
		// Built from the real level 1 array, so the result matches the level's words exactly.
		Set<String> found = new HashSet<String>(Arrays.asList(
				RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.words_level1)));
		found.removeAll(Arrays.asList(missing));
		return found;
	}

	@Test
	public void rightAnswerSavesTheWordAndMovesOnWrongOneKeepsIt() throws Exception {
		Level1 level = open(1);
		assertEquals(R.drawable.apple, picture(level));
		// apple has five letters and no hint has been bought yet.
		assertEquals("_ _ _ _ _", level.textBlanks.getText().toString());
		answer(level, "pear");
		assertEquals("Try again", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.apple, picture(level));
		assertNull(prefs().getString("Score1", null));

		// Spaces and mixed case still count, because check trims the answer and ignores case.
		answer(level, "  ApPle ");
		assertEquals(Collections.singleton("apple"), prefs().getStringSet("EnsembleNum1", null));
		assertEquals("10", prefs().getString("Score1", null));
		assertEquals(R.drawable.banana, picture(level));
		assertEquals("Score: 10", level.textScore.getText().toString());
	}

	@Test
	public void findingTheLastWordCompletesTheLevel() throws Exception {
		// 19 of the 20 words are found, with 190 points. lychee is the only word left, so it shows
		// first, and finding it gives 200 and closes the level.
		prefs().edit().putStringSet("EnsembleNum1", allBut("lychee")).putString("Score1", "190").commit();
		Level1 level = open(1);
		assertEquals(R.drawable.lychee, picture(level));
		answer(level, "lychee");
		assertEquals(20, prefs().getStringSet("EnsembleNum1", null).size());
		assertEquals("200", prefs().getString("Score1", null));
		assertEquals("Level complete!", ShadowToast.getTextOfLatestToast());
		assertTrue(level.isFinishing());
	}

	@Test
	public void rightAnswerPlaysTheSoundOnlyWhileSoundIsOn() throws Exception {
		prefs().edit().putString("Sound", "sound").commit();
		Level1 level = open(1);
		answer(level, "apple");
		assertTrue(shadowOf(level.soundPool).wasResourcePlayed(R.raw.right));

		// Cleared so that the second check sees only what the muted answer plays.
		shadowOf(level.soundPool).clearPlayed();
		prefs().edit().putString("Sound", "mute").commit();
		answer(level, "banana");
		assertFalse(shadowOf(level.soundPool).wasResourcePlayed(R.raw.right));
	}

	@Test
	public void hintSpendsTenCoinsForALetterAndIsRefusedBelowTen() throws Exception {
		// 19 coins pay for one hint and leave 9, which is below the cost of 10.
		prefs().edit().putInt("Coins", 19).commit();
		Level1 level = open(1);
		level.findViewById(R.id.buttonHint).performClick();
		assertEquals("a _ _ _ _", level.textBlanks.getText().toString());
		assertEquals(9, prefs().getInt("Coins", 0));
		assertEquals("Coins: 9", level.textCoins.getText().toString());

		level.findViewById(R.id.buttonHint).performClick();
		assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
		assertEquals("a _ _ _ _", level.textBlanks.getText().toString());
		assertEquals(9, prefs().getInt("Coins", 0));
	}

	@Test
	public void nextSkipsWordsFoundAndGoesRoundToTheStart() throws Exception {
		// Only apple, grape and lychee are missing. Next skips every other word and, after lychee,
		// goes back round to apple.
		prefs().edit().putStringSet("EnsembleNum1", allBut("apple", "grape", "lychee")).commit();
		Level1 level = open(1);
		assertEquals(R.drawable.apple, picture(level));
		level.findViewById(R.id.buttonNext).performClick();
		assertEquals(R.drawable.grape, picture(level));
		level.findViewById(R.id.buttonNext).performClick();
		assertEquals(R.drawable.lychee, picture(level));
		level.findViewById(R.id.buttonNext).performClick();
		assertEquals(R.drawable.apple, picture(level));
	}

	@Test
	public void levelThreeKeepsItsOwnWordsAndKeys() throws Exception {
		// Ten words found in level 2 unlock level 3, which open needs; pineapple is level 3's
		// first word.
		prefs().edit().putStringSet("EnsembleNum2", words(10)).commit();
		Level1 level = open(3);
		assertTrue(level instanceof Level3);
		assertEquals(R.drawable.pineapple, picture(level));
		answer(level, "pineapple");
		assertEquals(Collections.singleton("pineapple"), prefs().getStringSet("EnsembleNum3", null));
		assertEquals("10", prefs().getString("Score3", null));
		// Level 3 must neither write level 1's score nor change level 2's words.
		assertNull(prefs().getString("Score1", null));
		assertEquals(10, prefs().getStringSet("EnsembleNum2", null).size());
	}
}
