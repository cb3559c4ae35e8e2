/*
 * Supplies puzzle words through a callback, and switches the language they come from.
 */
package net.brividex.game;

public interface WordProvider {
    void getWord(WordProviderCallback callback);
    void setLanguage(String language);
}
