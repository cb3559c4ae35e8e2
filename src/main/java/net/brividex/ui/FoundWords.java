/*
 * Shows one answer slot per possible word, fills slots in as words are found, and reports which
 * slot the player taps. initWords builds blank slots and narrows the column width until
 * FoundWordsLayout places all of them inside the area, then creates one LetterSelection per slot.
 * addAsFound writes letters into a slot and invalidates the frame-buffer cache; draw re-renders
 * every slot into that buffer only after invalidation and otherwise just draws the cached image.
 */
package net.brividex.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;

import java.util.Arrays;

import net.brividex.error.ExceptionReporter;
import net.brividex.exception.DoesntFitException;
import net.brividex.font.FontLoader;
import net.brividex.game.Word;
import net.brividex.log.Log;
import net.brividex.texture.TextureLoader;
import net.brividex.util.Utils;

public class FoundWords {
    private final float initialX, initialY, maxWidth, maxHeight;
    private final TextureLoader textureLoader;
    private final FontLoader fontLoader;
    private Array<LetterSelection> letterSelections;
    private Color textColor;
    private Word word;
    private Listener listener;
    private boolean enabled;
    private FrameBuffer frameBuffer;
    private TextureRegion cachedRegion;
    /**
     * One array per possible word, each cell a letter or a single space while blank; order matches
     * letterSelections and the layout coordinates.
     */
    private Array<String[]> words;
    private ObjectSet<String> foundWords;
    private ExceptionReporter reporter;
    private final FoundWordsLayout layout;

    public FoundWords(float initialX, float initialY, float maxWidth, float maxHeight, Color textColor,
                      TextureLoader textureLoader, FontLoader fontLoader, ExceptionReporter reporter) {
        this.initialX = initialX;
        this.initialY = initialY;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.textColor = textColor;
        this.textureLoader = textureLoader;
        this.fontLoader = fontLoader;
        this.reporter = reporter;

        letterSelections = new Array<LetterSelection>();
        enabled = false;
        words = new Array<String[]>();
        foundWords = new ObjectSet<String>();
        layout = new FoundWordsLayout();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void initWords(Word word) {
        this.word = word;
        letterSelections = new Array<LetterSelection>();
        foundWords = new ObjectSet<String>();

        words = new Array<String[]>();
        // A slot's length is the word's character count: a five-letter word gives five spaces.
        for (String possible : word.getPossible()) {
            String vec[] = new String[possible.length()];
            Arrays.fill(vec, " ");
            words.add(vec);
        }

        boolean fits = false;
        float columnSpacing = 0.02f * Gdx.graphics.getWidth();
        float percentColumnWidth7letters = .8f;
        Array<float[]> coords = null;

        // shrink the column width until every word fits
        while (!fits) {
            long t0 = System.currentTimeMillis();
            try {
                coords = layout.calculatePositions(words, initialX, initialY, maxWidth, maxHeight,
                        percentColumnWidth7letters, columnSpacing);
                fits = true;
            } catch (DoesntFitException e) {
                // Each failure narrows the column share by 0.001 from 0.8, so fitting at 0.75
                // takes 50 retries; the layout derives letter size from this share, so letters
                // shrink too.
                percentColumnWidth7letters -= 0.001;
            }
            long t1 = System.currentTimeMillis();
            // Logged once per attempt, so a long retry run writes one line per try.
            Log.log(String.format("createLetterSelections: %d ms", t1-t0));
        }

        createLetterSelections(words, coords, percentColumnWidth7letters);
    }



    private void createLetterSelections(Array<String[]> words, Array<float[]> coords, float percentColumnWidth7letters) {
        for (int i = 0; i < words.size; i++) {
            // coords is indexed like words, giving each slot its layout position; the box width
            // reuses the final column share.
            LetterSelection doneWord = new LetterSelection(coords.get(i)[0], coords.get(i)[1],
                    maxWidth * percentColumnWidth7letters, 1,
                    textColor, TextureLoader.LETTER_BACKGROUND_SQUARE, textureLoader, fontLoader, reporter);
            doneWord.setDrawBackgroundIfEmpty(true);
            doneWord.setWord(words.get(i));
            doneWord.setAlignment(LetterSelection.Align.LEFT);
            letterSelections.add(doneWord);
        }
        invalidate();
    }

    public void draw(SpriteBatch sb) {
        // render the letter selections once into a frame buffer and reuse it until invalidated
        if (cachedRegion == null) {
            // The buffer covers the whole screen so slots keep their screen coordinates; the
            // region is flipped vertically because frame-buffer textures come out upside down
            // relative to SpriteBatch.
            frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
            cachedRegion = new TextureRegion(frameBuffer.getColorBufferTexture());
            cachedRegion.flip(false, true);

            frameBuffer.begin();
            // The batch is begun and ended here, so callers must call draw while their own batch
            // is not begun.
            sb.begin();

            for (LetterSelection word : letterSelections) word.draw(sb);

            sb.end();
            frameBuffer.end();
        }

        sb.begin();
        sb.draw(cachedRegion, 0, 0);
        sb.end();
    }

    public void addAsFound(String word) {
        // Duplicates are ignored, so fillAll can pass words already found without filling a second
        // slot.
        if (!foundWords.contains(word)) {
            fillEmpty(Utils.splitString(word));
            foundWords.add(word);
            invalidate();
        }
    }

    private void fillEmpty(String[] word) {
        for (String[] place : words) {
            // Matches piece count against slot length and takes the first slot still blank in its
            // first cell, so equal-length slots are interchangeable; the break stops after one
            // slot is filled, and with no free slot of that length nothing changes.
            if (place.length == word.length && place[0].equals(" "))  {
                for (int i = 0; i < word.length; i++) place[i] = word[i]; break;
            }
        }
    }

    public void fillAll() {
        // Needs initWords first, since word is set there.
        for (String possibleWord : word.getPossible()) {
            addAsFound(possibleWord);
        }
    }

    public void handleTouch(Vector3 touch) {
        if (enabled) {
            // Touches are ignored until setEnabled(true); after the area bounds check, only the
            // first slot containing the touch is reported.
            if (touch.x >= initialX && touch.x <= initialX + maxWidth)
                if (touch.y >= initialY && touch.y <= initialY + maxHeight)
                {
                    for (LetterSelection letterSelection : letterSelections) {
                        if (letterSelection.inside(touch)) {
                            Log.log("touched: " + letterSelection.getWordString());
                            if (listener != null) listener.touchedWord(letterSelection.getWord());
                            break;
                        }
                    }
                }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void invalidate() {
        // Clearing cachedRegion makes the next draw rebuild the buffer.
        if (frameBuffer != null) frameBuffer.dispose();
        frameBuffer = null;
        cachedRegion = null;
    }

    public void dispose() {
        invalidate();
    }

    public interface Listener {
        void touchedWord(String[] word);
    }
}
