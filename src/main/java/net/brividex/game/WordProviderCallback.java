/*
 * Receives each word that a WordProvider delivers for a new round.
 */
package net.brividex.game;

public interface WordProviderCallback {
    void onWord(Word word);
}
