/*
 * Difficulty choices, stored by Preferences under their constant names.
 */
package net.brividex.game;

public enum Difficulty {
    EASY, HARD
}
