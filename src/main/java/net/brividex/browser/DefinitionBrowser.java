/*
 * Contract for showing a word's definition in a given language.
 */
package net.brividex.browser;

public interface DefinitionBrowser {
    public void viewDefinition(String word, String language);
}
