/*
 * Level1 with level() giving 2, so it uses words_level2, EnsembleNum2 and Score2.
 */
package com.belnofen.picture.one.word.fruit;

/**
 * Level 2: the screen of Level1 with level 2's words, words found and score.
 */
public class Level2 extends Level1 {

	@Override
	protected int level() {
		return 2;
	}
}
