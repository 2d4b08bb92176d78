/*
 * Runs one level of a picture-word quiz. onCreate loads the level's word array, wires the Check,
 * Hint and Next buttons, then shows the first word not yet found. Every step reads and writes the
 * shared "session" preferences at once, so found words, score and coins outlast the screen; the
 * coin count is one value for all levels. showNext chooses the word and resets the hint count, and
 * refresh redraws coins, score and blanks from preferences. check and hint change preferences
 * before the screen is redrawn.
 */
package com.belnofen.picture.one.word.fruit;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

/**
 * A level of the quiz: shows the picture of a word not yet found and checks the player's answer.
 * The words found are the set EnsembleNumN and the score the string ScoreN in the "session"
 * preferences, N being level(); Level2 to Level4 change only that number.
 */
public class Level1 extends Activity {

	/**
	 * Indexed by level() - 1, so level() must stay within 1 to 4 or onCreate throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static final int[] WORDS = {R.array.words_level1, R.array.words_level2, R.array.words_level3,
			R.array.words_level4};
	static final int HINT_COST = 10;

	String[] words;
	/**
	 * current indexes words. hinted counts the letters shown from the start of that word and goes
	 * back to 0 only when showNext moves to a different word.
	 */
	int current, hinted;
	SharedPreferences spsession;
	TextView textCoins, textScore, textBlanks;
	ImageView imageWord;
	EditText editAnswer;
	SoundPool soundPool;
	int soundRight;

	/**
	 * The level's number, 1 to 4.
	 */
	protected int level() {
		return 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level);

		spsession = getSharedPreferences("session", Context.MODE_PRIVATE);
		words = getResources().getStringArray(WORDS[level() - 1]);
		// One stream is enough, since the right-answer sound is the only one this screen ever
		// plays.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundRight = soundPool.load(this, R.raw.right, 1);

		textCoins = (TextView) findViewById(R.id.textCoins);
		textScore = (TextView) findViewById(R.id.textScore);
		textBlanks = (TextView) findViewById(R.id.textBlanks);
		imageWord = (ImageView) findViewById(R.id.imageWord);
		editAnswer = (EditText) findViewById(R.id.editAnswer);
		Button buttonCheck = (Button) findViewById(R.id.buttonCheck);
		Button buttonHint = (Button) findViewById(R.id.buttonHint);
		Button buttonNext = (Button) findViewById(R.id.buttonNext);

		// Loaded from the assets each time the screen is made; the answer field and the buttons
		// take the same face as the labels.
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "FORTE.TTF");
		for (TextView text : new TextView[] {textCoins, textScore, textBlanks, editAnswer, buttonCheck,
				buttonHint, buttonNext}) {
			text.setTypeface(typeFace);
		}

		buttonCheck.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				check();
			}
		});
		buttonHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hint();
			}
		});
		buttonNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing the current index makes the word after it come first and the current one
				// last.
				showNext(current);
			}
		});

		// Starting after the last word makes the search begin at the first.
		showNext(words.length - 1);
	}

	Set<String> found() {
		// Returns the stored set as it is, so a caller must copy it before changing it, as check
		// does; an empty set comes back when nothing is saved yet.
		return spsession.getStringSet("EnsembleNum" + level(), new HashSet<String>());
	}

	/**
	 * Shows the first word not yet found after index from, round to the start; the word at from
	 * comes last. When every word is found the level is complete and closes.
	 */
	void showNext(int from) {
		Set<String> found = found();
		// i runs from 1 to words.length, so from itself is tried last. For example, with 20 words
		// and from 19 the order is 0, 1, ... 19. With no words the loop is skipped and the level
		// closes.
		for (int i = 1; i <= words.length; i++) {
			int next = (from + i) % words.length;
			if (!found.contains(words[next])) {
				// Coming back to the same word keeps the letters already paid for. Next does this
				// when that word is the only one left.
				if (next != current) {
					current = next;
					hinted = 0;
				}
				// Looks up a drawable named exactly like the word, so every word needs a drawable
				// of that name; getIdentifier gives 0 when there is none.
				imageWord.setImageResource(getResources().getIdentifier(words[current], "drawable",
						getPackageName()));
				editAnswer.setText("");
				refresh();
				return;
			}
		}
		Toast.makeText(this, "Level complete!", Toast.LENGTH_LONG).show();
		// This also runs from onCreate when every word is already found, so a finished level
		// closes as soon as it opens.
		finish();
	}

	void refresh() {
		// 80 is the coin count before any is saved. hint uses the same default, so the two must
		// change together.
		textCoins.setText("Coins: " + spsession.getInt("Coins", 80));
		textScore.setText("Score: " + spsession.getString("Score" + level(), "0"));
		StringBuilder blanks = new StringBuilder();
		for (int i = 0; i < words[current].length(); i++) {
			// For apple with hinted 1 this builds "a _ _ _ _ ", and trim drops the last space.
			blanks.append(i < hinted ? words[current].charAt(i) : '_').append(' ');
		}
		textBlanks.setText(blanks.toString().trim());
	}

	/**
	 * A right answer, trimmed and in any case, is saved with 10 more points and the next word shows.
	 */
	void check() {
		if (!editAnswer.getText().toString().trim().equalsIgnoreCase(words[current])) {
			Toast.makeText(this, "Try again", Toast.LENGTH_SHORT).show();
			return;
		}
		// A copy: the set that getStringSet returns must not be changed or handed back.
		Set<String> found = new HashSet<String>(found());
		found.add(words[current]);
		// The score is kept as a string; a stored value that isn't a whole number makes parseInt
		// throw.
		int score = Integer.parseInt(spsession.getString("Score" + level(), "0")) + 10;
		// The set and the score go into one commit, so both are saved together.
		spsession.edit().putStringSet("EnsembleNum" + level(), found)
				.putString("Score" + level(), String.valueOf(score)).commit();
		// Sound is on unless the key holds something other than "sound"; a key that was never set
		// counts as on.
		if (spsession.getString("Sound", "sound").equals("sound")) {
			soundPool.play(soundRight, 1, 1, 0, 0, 1);
		}
		showNext(current);
	}

	/**
	 * Spends HINT_COST coins to show one more letter of the word.
	 */
	void hint() {
		int coins = spsession.getInt("Coins", 80);
		if (coins < HINT_COST) {
			Toast.makeText(this, "Not enough coins", Toast.LENGTH_SHORT).show();
			return;
		}
		// Once every letter shows, more taps spend nothing and change nothing.
		if (hinted < words[current].length()) {
			hinted++;
			spsession.edit().putInt("Coins", coins - HINT_COST).commit();
			refresh();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the loaded sound; each onCreate makes a new pool.
		soundPool.release();
	}
}
