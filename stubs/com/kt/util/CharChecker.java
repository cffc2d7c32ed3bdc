/*
 * Stand-in for the com.kt library, which no registry serves: written from
 * this project's calls, with only the members that it calls.
 */
package com.kt.util;

public class CharChecker {
	public static final String ASCII_CAPITAL_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	public static final String ASCII_SMALL_ALPHABET = "abcdefghijklmnopqrstuvwxyz";

	protected CharChecker() {}

	/** @return true when the character is one of the set */
	public static boolean hasCharacter(char c, String characterSet) {
		return characterSet.indexOf(c) >= 0;
	}
}
