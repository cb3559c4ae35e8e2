/*
 * Letter helpers: split a word into one-letter strings, shuffle them in place with libGDX's random
 * source, and join them back.
 */
package net.brividex.util;

import com.badlogic.gdx.math.MathUtils;

public class Utils {

    /**
     * One string per letter, e.g. "ABC" gives {"A", "B", "C"}.
     */
    public static String[] splitString(String text) {
        String[] letters = new String[text.length()];
        for (int i = 0; i < text.length(); i++) {
            letters[i] = text.substring(i, i + 1);
        }
        return letters;
    }

    /**
     * Fisher-Yates shuffle, in place.
     */
    public static void shuffle(String[] array) {
        for (int i = array.length - 1; i > 0; i--) {
            // MathUtils.random(i) includes i, so j runs 0..i and an element may stay put; for
            // length 3, j is drawn from 0..2 and then from 0..1.
            int j = MathUtils.random(i);
            String tmp = array[i];
            array[i] = array[j];
            array[j] = tmp;
        }
    }

    public static String join(String[] letters) {
        StringBuilder builder = new StringBuilder();
        for (String letter : letters) {
            builder.append(letter);
        }
        return builder.toString();
    }
}
