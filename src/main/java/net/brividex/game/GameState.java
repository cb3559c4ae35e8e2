/*
 * Round phases; gameEnd sets CONTINUE and a delivered word sets PLAYING.
 */
package net.brividex.game;

public enum GameState {
    PLAYING, CONTINUE
}
