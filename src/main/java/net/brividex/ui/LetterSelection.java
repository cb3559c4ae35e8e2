/*
 * Shows a row of up to seven letter tiles, each a square background with a centered glyph, and
 * maps screen touches back to tile indices for a listener. The word array, the fullWord snapshot
 * and the positions array are shared by every method. setWord, append and remove change word and
 * then recompute positions from the alignment, while clearLetter and fillEmpty blank and restore
 * single slots against fullWord. shuffle runs a LettersAnimation over the positions and swaps in
 * the shuffled order only when it ends, and touches are not passed on while it runs. update must
 * be called each frame for the animation to progress.
 */
package net.brividex.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ObjectSet;

import java.util.Arrays;

import net.brividex.animation.LettersAnimation;
import net.brividex.error.ExceptionReporter;
import net.brividex.font.FontLoader;
import net.brividex.texture.TextureLoader;
import net.brividex.util.Utils;

public class LetterSelection {

    /**
     * Fraction of screen width used as the gap on each side of a tile, so neighbouring tiles are
     * separated by twice this.
     */
    private static final float DEFAULT_LETTER_MARGIN = 0.005f;
    /**
     * positions is sized to this, so the word length must stay at or below it.
     */
    public static final int MAX_LETTERS_PER_WORD = 7;


    private BitmapFont font;
    private Vector3[] positions;

    private String[] word;
    /**
     * Snapshot of the letters from before any slot was blanked, used by fillEmpty to tell which
     * letter belongs in an empty slot.
     */
    private String[] fullWord;
    private Align alignment;
    private final float letterMargin;
    private Listener listener;
    private float x;
    private float y;
    private final float maxWidth;
    private final float letterWidth;
    private TextureRegion letterBackground;
    private final LettersAnimation animation;
    private boolean enabled;
    private boolean drawBackgroundIfEmpty;
    private TextureLoader textureLoader;

    public LetterSelection(float x,
                           float y,
                           float maxWidth,
                           Color textColor,
                           TextureLoader textureLoader,
                           FontLoader fontLoader,
                           ExceptionReporter reporter) {
        // On a 1080 pixel wide screen the default margin is 5.4 pixels.
        this(x, y, maxWidth, DEFAULT_LETTER_MARGIN * Gdx.graphics.getWidth(), textColor, TextureLoader.LETTER_BACKGROUND, textureLoader, fontLoader, reporter);
    }

    public LetterSelection(float x,
                           float y,
                           float maxWidth,
                           float letterMargin,
                           Color textColor,
                           String backgroundName,
                           TextureLoader textureLoader,
                           FontLoader fontLoader,
                           ExceptionReporter reporter) {
        this.x = x;
        this.y = y;
        this.maxWidth = maxWidth;
        this.textureLoader = textureLoader;
        alignment = Align.CENTER;
        word = new String[0];
        enabled = true;
        this.letterMargin = letterMargin;
        // The tile width also sets the font size below, at 70% of a tile.
        letterWidth = calcLetterWidth(maxWidth, letterMargin);
        initPositions();
        letterBackground = this.textureLoader.getTexture(backgroundName);
        font = fontLoader.getFont("fonts/Montserrat-Bold.ttf", (int) (letterWidth * 0.7f), textColor);
        animation = new LettersAnimation(reporter);
    }

    private void initPositions() {
        positions = new Vector3[MAX_LETTERS_PER_WORD];
        for (int i = 0; i < MAX_LETTERS_PER_WORD; i++) {
            positions[i] = new Vector3();
        }
    }

    /**
     * Splits maxWidth into seven equal squares after removing six gaps of two margins each;
     * maxWidth 700 and margin 5 give (700 - 60) / 7 = 91.43, rounded to 91.
     */
    public static int calcLetterWidth(float maxWidth, float letterMargin) {
        return Math.round((maxWidth - ((MAX_LETTERS_PER_WORD - 1) * 2 * letterMargin)) / MAX_LETTERS_PER_WORD);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setAlignment(Align alignment) {
        this.alignment = alignment;
        recalculatePositions();
    }

    public void update(float delta) {
        animation.update(delta);
    }

    public void draw(SpriteBatch batch) {
        for (int i = 0; i < word.length; i++) {
            drawLetter(batch, word[i], i);
        }
    }

    private void drawLetter(SpriteBatch batch, String letter, int position) {
        float xBackground = positions[position].x;
        float yBackground = positions[position].y;
        // Precedence makes this (non-empty letter) or drawBackgroundIfEmpty, so a blank or null
        // slot shows a bare tile only when that flag is set.
        if (letter != null && !letter.equals("") || drawBackgroundIfEmpty) {
            batch.draw(letterBackground, xBackground, yBackground, letterWidth, letterWidth);
        }

        // An empty string still passes this test but draws nothing visible; the glyph is centered
        // in the square using the layout's width and height.
        if (letter != null) {
            GlyphLayout bounds = new GlyphLayout(font, letter);
            font.draw(batch, letter, xBackground + letterWidth / 2 - bounds.width / 2,
                    yBackground + letterWidth / 2 + bounds.height / 2);
        }
    }

    private float getLetterX(int position) {
        // Each slot is one tile plus two margins wide, and floor keeps tiles on whole pixels; with
        // start 203.5 and step 101, slot 1 lands at 304.
        return (float) Math.floor(getInitialX() + position * (letterWidth + letterMargin * 2));
    }

    private float getInitialX() {
        float width = getWidth();
        float startX;
        // CENTER centers the current word, not the full seven-slot row, inside maxWidth: 3 tiles
        // of 91 with margin 5 give width 293, so with x 0 and maxWidth 700 the row starts at
        // 203.5. LEFT and any other value start at x.
        switch (alignment) {
            case CENTER:
                startX = x + maxWidth / 2 - width / 2;
                break;
            case LEFT:
            default:
                startX = x;
                break;
        }
        return startX;
    }

    private float getLetterY() {
        return y;
    }

    public void setWord(String[] word) {
        // The caller's array is kept, not copied, so later clearLetter and fillEmpty calls write
        // into it; fullWord is a separate copy.
        this.word = word;
        fullWord = word.clone();
        recalculatePositions();
    }

    private void recalculatePositions() {
        for (int i = 0; i < word.length; i++) {
            calculatePosition(i);
        }
    }

    private void calculatePosition(int position) {
        positions[position].x = getLetterX(position);
        positions[position].y = getLetterY();
    }

    public void clearLetter(int position) {
        // The snapshot is taken only while no slot is blank, so fullWord keeps the letters from
        // before the first clearing. For [A,B,A], clearing 0 and then 2 leaves ["",B,""] with
        // fullWord still [A,B,A].
        if (noEmptyLetters()) {
            fullWord = word.clone();
        }
        word[position] = "";
    }

    private boolean noEmptyLetters() {
        for (String s : word) {
            if (s.equals("")) {
                return false;
            }
        }
        return true;
    }

    public void handleTouch(Vector3 touch) {
        if (!enabled) {
            return;
        }
        if (touch.y > y && touch.y < y + letterWidth) {
            // Each slot spans the tile and both margins, so a touch in the gap after a tile counts
            // for that tile.
            int position = (int) ((touch.x - getInitialX()) / (letterWidth + letterMargin * 2));
            // Indices outside the word are dropped, as are touches while the shuffle animation
            // runs.
            if (listener != null && position >= 0 && position < word.length && !animation.isActive()) {
                listener.onTouch(position);
            }
        }
    }

    public String getLetter(int position) {
        return word[position];
    }

    public void append(String letter) {
        // Grows the array by one; positions are recomputed because centered tiles move when the
        // word width changes.
        String oldWord[] = word;
        word = new String[word.length + 1];
        for (int i = 0; i < oldWord.length; i++) {
            word[i] = oldWord[i];
        }
        word[word.length - 1] = letter;
        recalculatePositions();
    }

    public float getY() {
        return y;
    }

    public float getHeight() {
        return letterWidth;
    }

    public String[] getWord() {
        return word;
    }

    public void clear() {
        // Positions are not recomputed here; the next setWord or append does that.
        word = new String[0];
    }

    public void fillEmpty(String letter) {
        for (int i = 0; i < word.length; i++) {
            // Restores only the first blank slot whose snapshot letter matches: with word
            // ["",B,""] and fullWord [A,B,A], fillEmpty("A") fills index 0 and a second call fills
            // index 2.
            if (word[i].equals("") && fullWord[i].equals(letter)) {
                word[i] = letter;
                break;
            }
        }
    }

    public void remove(int letterPosition) {
        // Indices outside the word are ignored.
        if (letterPosition >= 0 && letterPosition < word.length) {
            String oldWord[] = word;
            word = new String[oldWord.length - 1];
            int j = 0;
            for (int i = 0; i < oldWord.length; i++) {
                if (i != letterPosition) {
                    word[j] = oldWord[i];
                    j++;
                }
            }
            recalculatePositions();
        }
    }

    public float getWidth() {
        return word.length * letterWidth + (word.length - 1) * (letterMargin * 2);
    }

    public void setDrawBackgroundIfEmpty(boolean drawBackgroundIfEmpty) {
        this.drawBackgroundIfEmpty = drawBackgroundIfEmpty;
    }

    public void shuffle() {
        // Only a copy is shuffled, so word keeps its old order, and touches map to the old slots,
        // until the animation ends.
        String[] originalWord = word.clone();
        final String[] finalWord = word.clone();
        Utils.shuffle(finalWord);
        animateShuffle(originalWord, finalWord);
    }

    private void animateShuffle(String[] originalWord, final String[] finalWord) {
        final int[] moves = calculateMoves(originalWord, finalWord);
        // The animation is handed the shared positions array and the destination index for each
        // slot.
        animation.start(positions, moves, 0.7f, new LettersAnimation.Callback() {
            @Override
            public void onAnimationEnd() {
                // Separate copies keep word and fullWord from sharing one array;
                // recalculatePositions then puts every tile back on its slot coordinate for the
                // new order.
                word = Arrays.copyOf(finalWord, finalWord.length);
                fullWord = Arrays.copyOf(finalWord, finalWord.length);
                recalculatePositions();
                if (listener != null) {
                    listener.onShuffleEnd();
                }
            }
        });
    }

    // For each letter of the original word, finds the first unused index holding the same letter in the shuffled word.
    private int[] calculateMoves(String[] originalWord, String[] finalWord) {
        int[] moves = new int[finalWord.length];
        ObjectSet<Integer> destinationSeen = new ObjectSet<>();
        for (int i = 0; i < originalWord.length; i++) {
            String letter = originalWord[i];
            for (int j = 0; j < finalWord.length; j++) {
                // destinationSeen stops two equal letters from claiming the same target: [A,B,A]
                // shuffled to [A,A,B] gives moves [0,2,1].
                if (!destinationSeen.contains(j) && letter.equals(finalWord[j])) {
                    moves[i] = j;
                    destinationSeen.add(j);
                    break;
                }
            }
        }
        return moves;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEmpty() {
        return word.length == 0;
    }

    public String getWordString() {
        return Utils.join(word);
    }

    public enum Align {
        CENTER, LEFT
    }

    public interface Listener {

        void onTouch(int letterPosition);

        void onShuffleEnd();
    }

    /**
     * Inclusive bounds on a box that starts at x and y and spans the current word width and one
     * tile height.
     */
    public boolean inside(Vector3 touch) {
        if (touch.x >= x && touch.x <= x + getWidth() &&
                touch.y >= y && touch.y <= y + getHeight()) {
            return true;
        }
        return false;
    }
}
