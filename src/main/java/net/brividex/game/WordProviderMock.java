/*
 * Provider that needs no database: it answers at once, inside getWord, with one fixed word and its
 * fixed answer list, and ignores language changes.
 */
package net.brividex.game;

public class WordProviderMock implements WordProvider {

    @Override
    public void getWord(WordProviderCallback callback) {
        // Word uppercases every answer, so the lowercase spelling here does not matter.
        callback.onWord(new Word("abnegar", "bagar", "angra", "braga", "abnegar", "naba",
                "aga", "bagre", "bren", "brea", "garba", "erg", "era", "aran", "brega", "renga",
                "anea", "argen", "argan", "area", "arabe", "arena", "grana", "brenga", "ganar",
                "ben", "gran", "abra", "nea", "agre", "agra", "nabar", "bar", "negar", "gea", "gen",
                "baga", "raba", "greba", "ren", "rea", "negra", "anear", "rana", "arenga", "ana", "gaban",
                "ara", "anegar", "gana", "arna"));
    }

    @Override
    public void setLanguage(String language) {

    }
}
