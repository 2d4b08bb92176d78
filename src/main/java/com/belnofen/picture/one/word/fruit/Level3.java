/*
 * Level1 with level() giving 3, so it uses words_level3, EnsembleNum3 and Score3.
 */
package com.belnofen.picture.one.word.fruit;

/**
 * Level 3: the screen of Level1 with level 3's words, words found and score.
 */
public class Level3 extends Level1 {

	@Override
	protected int level() {
		return 3;
	}
}
