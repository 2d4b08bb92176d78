/*
 * Level1 with level() giving 4, so it uses words_level4, EnsembleNum4 and Score4.
 */
package com.belnofen.picture.one.word.fruit;

/**
 * Level 4: the screen of Level1 with level 4's words, words found and score.
 */
public class Level4 extends Level1 {

	@Override
	protected int level() {
		return 4;
	}
}
