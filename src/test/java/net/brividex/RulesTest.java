package net.brividex;

import com.badlogic.gdx.utils.Array;

import net.brividex.exception.DoesntFitException;
import net.brividex.game.Score;
import net.brividex.game.Word;
import net.brividex.language.Language;
import net.brividex.ui.FoundWordsLayout;

import org.junit.Test;

import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.*;

/**
 * The rules that need no device: scoring, answers, languages and the found-words layout.
 */
public class RulesTest {

    @Test
    public void scoreCountsByLength() {
        Score score = new Score();
        int[] expected = {0, 3, 8, 15, 24, 35, 0};
        String letters = "ABCDEFGH";
        for (int length = 2; length <= 8; length++) {
            int before = score.getPoints();
            score.add(letters.substring(0, length));
            assertEquals("length " + length, expected[length - 2], score.getPoints() - before);
        }
        score.reset();
        assertEquals(0, score.getPoints());
    }

    @Test
    public void wordAnswersAreUppercaseOnceAndShortestFirst() {
        Word word = new Word("abnegar", "bagar", "ABNEGAR", "aga", "Aga", "bren");
        assertEquals(4, word.getNumCombinations());
        assertTrue(word.isCorrect("AGA"));
        assertFalse(word.isCorrect("aga"));
        assertFalse(word.isCorrect("BAGARS"));
        Array<String> possible = word.getPossible();
        assertEquals(Arrays.asList("AGA", "BREN", "BAGAR", "ABNEGAR"), Arrays.asList(possible.toArray(String.class)));
        String[] letters = word.getWordShuffled();
        Arrays.sort(letters);
        assertArrayEquals(new String[]{"A", "A", "B", "E", "G", "N", "R"}, letters);
    }

    @Test
    public void languagesStepAroundAndFallBackToEnglish() {
        String language = "en";
        StringBuilder steps = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            language = Language.getNext(language);
            steps.append(language).append(' ');
        }
        assertEquals("es fr it pt en ", steps.toString());
        assertEquals("en", Language.getNext("de"));
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMAN);
            assertEquals("en", Language.getCurrentLanguage());
            Locale.setDefault(Locale.ITALIAN);
            assertEquals("it", Language.getCurrentLanguage());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void foundWordsFillAColumnThenTheNextOrDontFit() throws DoesntFitException {
        Array<String[]> words = new Array<String[]>();
        for (int i = 0; i < 8; i++) {
            words.add(new String[]{" ", " ", " "});
        }
        // letter width (100 - 12) / 7 = 13, so rows stand 14 apart and seven fit in 100
        Array<float[]> coords = FoundWordsLayout.calculatePositions(words, 0, 0, 1000, 100, .1f, 10);
        assertArrayEquals(new float[]{0, 87}, coords.get(0), 0);
        assertArrayEquals(new float[]{0, 3}, coords.get(6), 0);
        assertArrayEquals(new float[]{52, 87}, coords.get(7), 0);
        try {
            FoundWordsLayout.calculatePositions(words, 0, 0, 60, 100, .1f * 1000 / 60, 10);
            fail("a second column past the right edge fits");
        } catch (DoesntFitException e) {
            // expected
        }
    }
}
