/*
 * Holds a puzzle word and its set of valid answers, all uppercased, and offers shuffled letters,
 * answers ordered by length, and the answer count.
 */
package net.brividex.game;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;

import java.util.Comparator;

import net.brividex.util.Utils;

public class Word {

    private final String word;
    private final ObjectSet<String> combinations;

    public Word(String word, String... combinations) {
        this.word = word.toUpperCase();
        this.combinations = new ObjectSet<String>();
        // Duplicate answers collapse in the set, so getNumCombinations counts only distinct ones.
        for (String combination : combinations) {
            this.combinations.add(combination.toUpperCase());
        }
    }

    public boolean isCorrect(String currentWord) {
        // Matches exactly and case-sensitively against the uppercased answers, so lowercase input
        // never matches.
        return combinations.contains(currentWord);
    }

    public String[] getWordShuffled() {
        String[] letters = Utils.splitString(word);
        Utils.shuffle(letters);

        return letters;
    }

    public Array<String> getPossible() {
        Array<String> result = new Array<String>();

        for (String possible : combinations) {
            result.add(possible);
        }

        // Sorts shortest answers first; equal lengths compare as 0, so this comparator does not
        // decide their relative order.
        result.sort(new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                return (s.length() < t1.length() ? -1
                        : s.length() == t1.length() ? 0
                        : 1);
            }
        });

        return result;
    }

    public int getLength() {
        return this.word.length();
    }

    public int getNumCombinations() {
        return combinations.size;
    }

}
