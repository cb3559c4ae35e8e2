/*
 * Builds the word game's screen and relays every widget touch to one Listener. The widgets are two
 * letter rows, text and icon buttons, timer and score labels, a message area and a found-words
 * list, with margins and font sizes taken from the screen width. The constructor must create them
 * in a fixed order, because each widget is placed relative to ones built before it. Callers move
 * letters between the lower selection row and the current-word row with addToCurrentWord and
 * removeFromCurrentWord. They switch between the play and end-of-game layouts with showGameUi and
 * showGameEndUi, and must forward handleTouch, update and draw every frame.
 */
package net.brividex.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Timer;

import net.brividex.error.ExceptionReporter;
import net.brividex.font.FontLoader;
import net.brividex.game.Word;
import net.brividex.texture.TextureLoader;
import net.brividex.util.Utils;

public class GameUi {
    /**
     * Duration passed to every error and success message raised by the show* methods below.
     */
    public static final int MESSAGE_TIME = 1;
    /**
     * Button text height as a fraction of screen width, so on a 1000 px wide screen button text is
     * 130 px tall.
     */
    public final static float BUTTON_TEXT_HEIGHT = 0.13f;

    /**
     * Callbacks fired from widget touches; every forwarding site checks for null, so touches
     * before setListener is called are dropped.
     */
    public interface Listener {
        void onLetterSelectionTouch(int letterPosition);

        void onCurrentWordTouch(int letterPosition);

        void onCheckTouched(String word);

        void onNewGameTouched();

        void onClearTouched();

        void onShareTouched();

        void onShuffleTouched();

        void onFoundWordTouched(String[] word);

        void onGoToDefinitionTouched();

        void onLeaderboardsTouched();

        void onExitTouched();
    }

    private final TextureBackground background;
    private final OrthographicCamera camera;

    private Button checkButton;
    private IconButton shuffleButton;
    private IconButton leaderboardsButton;
    private IconButton shareButton;
    private IconButton exitButton;
    private Button newGameButton;
    private Label timer;
    private Label points;

    private IconButton clearButton;

    private LetterSelection currentWord;
    private LetterSelection letterSelection;
    private FoundWords foundWords;
    private Message message;

    private Listener listener;
    private TextureLoader textureLoader;
    private FontLoader fontLoader;
    private Button goToDefinitionButton;
    private I18NBundle texts;
    private Label definitionHelp;

    /**
     * Margins and spacing all scale with screen width: on a 1000 px wide screen the side margin is
     * 25 and the others are 50.
     */
    private float sideMargin;
    private float topMargin;
    private float bottomMargin;
    private float verticalSpacing;
    private ExceptionReporter reporter;

    public GameUi(OrthographicCamera camera, Color color, TextureLoader textureLoader, FontLoader fontLoader, I18NBundle texts, ExceptionReporter reporter) {
        this.camera = camera;
        this.textureLoader = textureLoader;
        this.fontLoader = fontLoader;
        this.texts = texts;
        this.reporter = reporter;
        this.sideMargin = Gdx.graphics.getWidth() * .025f;
        this.topMargin = Gdx.graphics.getWidth() * .05f;
        this.bottomMargin = Gdx.graphics.getWidth() * .05f;
        this.verticalSpacing = Gdx.graphics.getWidth() * .05f;
        background = new TextureBackground(textureLoader.getTexture(TextureLoader.BACKGROUND));

        // Check and new-game buttons go first because the icon buttons and the letter rows are
        // positioned from their size and y.
        createCheckButton(color);
        createNewGameButton(color);

        // Small icon buttons are square, 90% of the check button's height.
        float smallButtonWidth = checkButton.getHeight() * 0.9f;
        // Total horizontal space left over beside the centred check button; for a 1000 px screen
        // and a 400 px button this is 600, so each side has 300 and icons are centred 150 px from
        // the edge.
        float checkButtonMargin = Gdx.graphics.getWidth() - checkButton.getWidth();
        createClearButton(smallButtonWidth, checkButtonMargin);
        createShuffleButton(smallButtonWidth, checkButtonMargin);
        // The new-game button is also centred at bottomMargin, so share and leaderboards take the
        // same bottom corners that clear and shuffle use during play.
        float newGameButtonMargin = Gdx.graphics.getWidth() - newGameButton.getWidth();
        createShareButton(smallButtonWidth, newGameButtonMargin);
        createLeaderboardsButton(smallButtonWidth, newGameButtonMargin);

        // Order matters: currentWord stacks on letterSelection, message sits on currentWord,
        // foundWords needs both currentWord and timer, the exit button takes the timer's height,
        // and the help text and definition button need points and message.
        createLetterSelection(color);
        createCurrentWord(color);
        createMessage();
        createPoints();
        createTimer();
        createExitButton(timer.getHeight());
        createFoundWords(color);
        createDefinitionHelpText(points);
        createGoToDefinitionButton(message, color);
        // Applies the initial play layout; check and clear end up hidden because the current word
        // starts empty.
        showGameUi();
    }

    /**
     * Only the found-words list is released here; the other widgets get nothing from this method.
     */
    public void dispose() {
        foundWords.dispose();
    }

    private void createDefinitionHelpText(Label points) {
        definitionHelp = new Label((int) (Gdx.graphics.getWidth() * .04f), "fonts/Montserrat-Regular.ttf", fontLoader);
        definitionHelp.setText(texts.get("definition_hint"));
        // Left-aligned and vertically centred on the score label's midline, so it fills the top
        // row once the timer and exit button are hidden at game end.
        definitionHelp.setPosition(sideMargin, points.getY() + points.getHeight() / 2 - definitionHelp.getHeight() / 2);
        definitionHelp.setVisible(false);
    }

    private void createTimer() {
        timer = new Label((int) (Gdx.graphics.getWidth() * .1f), "fonts/Digital.ttf", fontLoader);
        // Initial text fixes the width used to centre the label; updateTimer changes the text
        // later but never moves it.
        timer.setText("2:00");
        timer.setPosition(Gdx.graphics.getWidth() / 2 - timer.getWidth() / 2, Gdx.graphics.getHeight() - timer.getHeight() - topMargin);
    }

    private void createPoints() {
        points = new Label((int) (Gdx.graphics.getWidth() * .09f), "fonts/Montserrat-Regular.ttf", fontLoader);
        // updatePoints also positions the label, so the label is only placed once this call has
        // run.
        updatePoints(0);
    }

    private void createFoundWords(Color color) {
        // The list fills the gap from one spacing above the current-word row up to topMargin below
        // the timer.
        float y = currentWord.getY() + currentWord.getHeight() + verticalSpacing;
        foundWords = new FoundWords(sideMargin, y, Gdx.graphics.getWidth() - sideMargin * 2,
                timer.getY() - y - topMargin,
                color, textureLoader, fontLoader, reporter);
        foundWords.setListener(new FoundWords.Listener() {
            @Override
            public void touchedWord(String[] word) {
                if (listener != null)
                    listener.onFoundWordTouched(word);
            }
        });
    }

    private void createMessage() {
        // The message area starts at the top edge of the current-word row and spans the width
        // inside the side margins.
        message = new Message(sideMargin, currentWord.getY() + currentWord.getHeight(),
                Gdx.graphics.getWidth() - sideMargin * 2, textureLoader, fontLoader);
    }

    private void createCurrentWord(Color color) {
        // The current-word row sits one spacing above the selection row.
        currentWord = new LetterSelection(sideMargin, letterSelection.getY() + letterSelection.getHeight() + verticalSpacing,
                Gdx.graphics.getWidth() - sideMargin * 2, color, textureLoader, fontLoader, reporter);
        currentWord.setListener(new LetterSelection.Listener() {
            @Override
            public void onTouch(int letterPosition) {
                if (listener != null)
                    listener.onCurrentWordTouch(letterPosition);
            }

            // Only the selection row is shuffled, so this row's shuffle end needs no action.
            @Override
            public void onShuffleEnd() {
            }
        });
    }

    private void createLetterSelection(Color color) {
        // The selection row sits two spacings above the check button.
        letterSelection = new LetterSelection(sideMargin, checkButton.getY() + checkButton.getHeight() + 2 * verticalSpacing,
                Gdx.graphics.getWidth() - sideMargin * 2, color, textureLoader, fontLoader, reporter);
        letterSelection.setListener(new LetterSelection.Listener() {

            @Override
            public void onTouch(int letterPosition) {
                if (listener != null)
                    listener.onLetterSelectionTouch(letterPosition);
            }

            @Override
            public void onShuffleEnd() {
                // Restores the shuffle button that shuffleLetterSelection hid when the shuffle
                // started.
                shuffleButton.setVisible(true);
            }
        });
    }

    private void createShuffleButton(float smallButtonWidth, float checkButtonMargin) {
        shuffleButton = new IconButton(TextureLoader.SHUFFLE_ICON, smallButtonWidth, smallButtonWidth,
                textureLoader);
        shuffleButton.setListener(new IconButton.Listener() {
            @Override
            public void onClick() {
                if (listener != null)
                    listener.onShuffleTouched();
            }
        });
        // Centres the icon in the gap right of the check button, at a quarter of the leftover
        // width from the right edge, and aligns it with the button's vertical centre.
        shuffleButton.setPosition(Gdx.graphics.getWidth() - checkButtonMargin / 4 - shuffleButton.getWidth() / 2,
                checkButton.getY() + checkButton.getHeight() / 2 - smallButtonWidth / 2);
    }

    private void createShareButton(float smallButtonWidth, float newGameButtonMargin) {
        shareButton = new IconButton(TextureLoader.SHARE_ICON, smallButtonWidth, smallButtonWidth,
                textureLoader);
        shareButton.setListener(new IconButton.Listener() {
            @Override
            public void onClick() {
                if (listener != null)
                    listener.onShareTouched();
            }
        });
        // Mirror of the leaderboards button: centred in the gap left of the new-game button.
        shareButton.setPosition(newGameButtonMargin / 4 - shareButton.getWidth() / 2,
                newGameButton.getY() + newGameButton.getHeight() / 2 - smallButtonWidth / 2);
    }

    private void createLeaderboardsButton(float smallButtonWidth, float newGameButtonMargin) {
        leaderboardsButton = new IconButton(TextureLoader.LEADERBOARDS, smallButtonWidth, smallButtonWidth,
                textureLoader);
        leaderboardsButton.setListener(new IconButton.Listener() {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onLeaderboardsTouched();
                }
            }
        });
        // Centred in the gap right of the new-game button, level with its vertical centre.
        leaderboardsButton.setPosition(Gdx.graphics.getWidth() - newGameButtonMargin / 4 - leaderboardsButton.getWidth() / 2,
                newGameButton.getY() + newGameButton.getHeight() / 2 - smallButtonWidth / 2);
    }

    private void createExitButton(float timerHeight) {
        // Square with side equal to the timer's height, so it matches the top row.
        exitButton = new IconButton(TextureLoader.EXIT_ICON, timerHeight, timerHeight,
                textureLoader);
        exitButton.setListener(new IconButton.Listener() {
            @Override
            public void onClick() {
                if (listener != null)
                    listener.onExitTouched();
            }
        });
        // Top-left corner, level with the timer.
        exitButton.setPosition(sideMargin, Gdx.graphics.getHeight() - exitButton.getHeight() - topMargin);
    }

    private void createClearButton(float smallButtonWidth, float checkButtonMargin) {
        clearButton = new IconButton(TextureLoader.CLEAR_ICON, smallButtonWidth, smallButtonWidth,
                textureLoader);
        clearButton.setListener(new IconButton.Listener() {
            @Override
            public void onClick() {
                if (listener != null)
                    listener.onClearTouched();
            }
        });
        // Centred in the gap left of the check button, mirroring the shuffle button.
        clearButton.setPosition(checkButtonMargin / 4 - clearButton.getWidth() / 2,
                checkButton.getY() + checkButton.getHeight() / 2 - smallButtonWidth / 2);
    }

    private void createCheckButton(Color color) {
        checkButton = new Button(texts.get("check"), Gdx.graphics.getWidth() * BUTTON_TEXT_HEIGHT, color, textureLoader, fontLoader);
        checkButton.setPosition(Gdx.graphics.getWidth() / 2 - checkButton.getWidth() / 2, bottomMargin);
        checkButton.setListener(new Button.Listener() {
            @Override
            public void onClick() {
                if (listener != null)
                    listener.onCheckTouched(Utils.join(currentWord.getWord()));
            }
        });
    }

    private void createNewGameButton(Color color) {
        newGameButton = new Button(texts.get("new_game"), Gdx.graphics.getWidth() * BUTTON_TEXT_HEIGHT, color, textureLoader, fontLoader);
        newGameButton.setPosition(Gdx.graphics.getWidth() / 2 - newGameButton.getWidth() / 2, bottomMargin);
        newGameButton.setListener(new Button.Listener() {
            @Override
            public void onClick() {
                if (listener != null)
                    listener.onNewGameTouched();
            }
        });
        // Hidden during play; the delayed task in showGameEndUi reveals it in the check button's
        // place.
        newGameButton.setVisible(false);
    }

    private void createGoToDefinitionButton(Message message, Color color) {
        goToDefinitionButton = new Button(texts.get("view_definition"), Gdx.graphics.getWidth() * BUTTON_TEXT_HEIGHT, color, textureLoader, fontLoader);
        // Centred horizontally, with its y one message height below the message area's y.
        goToDefinitionButton.setPosition(Gdx.graphics.getWidth() / 2 - goToDefinitionButton.getWidth() / 2, message.getY() - message.getHeight());
        goToDefinitionButton.setListener(new Button.Listener() {
            @Override
            public void onClick() {
                if (listener != null)
                    listener.onGoToDefinitionTouched();
            }
        });
        goToDefinitionButton.setVisible(false);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Every widget is offered every touch, so widgets that share a spot rely on ignoring touches
     * while hidden, as IconButton does.
     */
    public void handleTouch(Vector3 touch) {
        letterSelection.handleTouch(touch);
        currentWord.handleTouch(touch);
        checkButton.handleTouch(touch);
        newGameButton.handleTouch(touch);
        clearButton.handleTouch(touch);
        shuffleButton.handleTouch(touch);
        shareButton.handleTouch(touch);
        leaderboardsButton.handleTouch(touch);
        foundWords.handleTouch(touch);
        goToDefinitionButton.handleTouch(touch);
        exitButton.handleTouch(touch);
    }

    /**
     * Only widgets with animations are advanced; currentWord, foundWords and the labels get no
     * update call.
     */
    public void update(float delta) {
        background.update(delta);
        message.update(delta);
        letterSelection.update(delta);
        newGameButton.update(delta);
        checkButton.update(delta);
        shuffleButton.update(delta);
        shareButton.update(delta);
        leaderboardsButton.update(delta);
        clearButton.update(delta);
        goToDefinitionButton.update(delta);
        exitButton.update(delta);
    }

    /**
     * Background and found words are drawn outside the begin/end pair; everything after begin is
     * drawn back to front, so later calls appear on top.
     */
    public void draw(SpriteBatch batch) {
        background.draw(batch);
        foundWords.draw(batch);

        batch.begin();

        letterSelection.draw(batch);
        currentWord.draw(batch);

        clearButton.draw(batch);
        checkButton.draw(batch);
        shareButton.draw(batch);
        leaderboardsButton.draw(batch);
        newGameButton.draw(batch);
        shuffleButton.draw(batch);

        message.draw(batch);
        timer.draw(batch);
        points.draw(batch);
        goToDefinitionButton.draw(batch);
        definitionHelp.draw(batch);
        exitButton.draw(batch);

        batch.end();
    }

    public void resetCurrentWord() {
        // Each letter goes back to an empty slot in the selection row; this must run before clear,
        // which empties the list being read.
        for (String letter : currentWord.getWord()) {
            letterSelection.fillEmpty(letter);
        }
        currentWord.clear();
        updateButtonVisibility();
    }

    public void showWrongWord() {
        message.showError(texts.get("word_wrong"), MESSAGE_TIME);
    }

    public void showTooShortWord() {
        message.showError(texts.get("word_too_short"), MESSAGE_TIME);
    }

    public void showWordAlreadyFound() {
        message.showError(texts.get("word_already_found"), MESSAGE_TIME);
    }

    public void showCorrect() {
        message.showSuccess(texts.get("word_corrent"), MESSAGE_TIME);
    }

    /**
     * Starts a round with a new word: empties the current row, builds the found-words list from
     * the word and deals its shuffled letters into the selection row.
     */
    public void setWord(Word word) {
        currentWord.clear();
        foundWords.initWords(word);
        letterSelection.setWord(word.getWordShuffled());
        updateButtonVisibility();
    }

    public void removeFromCurrentWord(int letterPosition) {
        String letter = currentWord.getLetter(letterPosition);
        // An empty string marks an empty slot, so touching a blank position only refreshes button
        // visibility.
        if (!letter.equals("")) {
            currentWord.remove(letterPosition);
            letterSelection.fillEmpty(letter);
        }
        updateButtonVisibility();
    }


    /**
     * Check and clear appear only while the current word holds at least one letter.
     */
    private void updateButtonVisibility() {
        if (currentWord.isEmpty()) {
            checkButton.setVisible(false);
            clearButton.setVisible(false);
        } else {
            checkButton.setVisible(true);
            clearButton.setVisible(true);
        }
    }

    public void addToCurrentWord(int letterPosition) {
        String letter = letterSelection.getLetter(letterPosition);
        // Same empty-slot rule as removeFromCurrentWord; a real letter also hides any message, so
        // an earlier error disappears once typing resumes.
        if (!letter.equals("")) {
            currentWord.append(letter);
            letterSelection.clearLetter(letterPosition);
            message.setVisible(false);
        }
        updateButtonVisibility();
    }

    public void addAsFound(String word) {
        foundWords.addAsFound(word);
    }

    public void shuffleLetterSelection() {
        // The button stays hidden until the selection row reports onShuffleEnd; letters are
        // returned before shuffling so all of them take part.
        shuffleButton.setVisible(false);
        resetCurrentWord();
        letterSelection.shuffle();
    }

    public void updateTimer(int remaining) {
        // Seconds to minutes and zero-padded seconds: 125 gives "2:05" and 59 gives "0:59".
        String text = String.format("%d:%02d", remaining / 60, remaining % 60);
        timer.setText(text);
    }

    public void updatePoints(int score) {
        String text = String.format("%d", score);
        points.setText(text);
        // Re-aligned to the right margin on every change, because the label's width grows with the
        // number of digits.
        points.setPosition(Gdx.graphics.getWidth() - points.getWidth() - sideMargin, Gdx.graphics.getHeight() - points.getHeight() - topMargin);
    }

    public void showTimeOver() {
    }

    /**
     * Hides the play controls, shows the result message and hint, returns any partly built word to
     * the selection row and makes the revealed found-words list touchable; the end-of-game buttons
     * follow after two seconds.
     */
    public void showGameEndUi(boolean newHiScore) {
        checkButton.setVisible(false);
        clearButton.setVisible(false);
        shuffleButton.setVisible(false);
        definitionHelp.setVisible(true);
        timer.setVisible(false);
        exitButton.setVisible(false);
        if (newHiScore) {
            message.showAnimatedMessage(texts.get("new_hi_score"));
        } else {
            message.showAnimatedMessage(texts.get("time_over"));
        }
        letterSelection.setEnabled(false);
        for (String letter : currentWord.getWord()) {
            letterSelection.fillEmpty(letter);
        }
        currentWord.clear();
        foundWords.fillAll();
        foundWords.setEnabled(true);
        updateButtonVisibility();
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                newGameButton.setVisible(true);
                // Hiding shuffle again overrides an onShuffleEnd that fires during the delay and
                // would otherwise show it.
                shuffleButton.setVisible(false);
                shareButton.setVisible(true);
                leaderboardsButton.setVisible(true);
            }
        }, 2);
    }

    /**
     * Restores the play layout; the check and clear settings just below are then replaced by
     * updateButtonVisibility from the current word's state.
     */
    public void showGameUi() {
        exitButton.setVisible(true);
        timer.setVisible(true);
        definitionHelp.setVisible(false);
        goToDefinitionButton.setVisible(false);
        newGameButton.setVisible(false);
        checkButton.setVisible(true);
        clearButton.setVisible(true);
        shuffleButton.setVisible(true);
        shareButton.setVisible(false);
        leaderboardsButton.setVisible(false);
        letterSelection.setEnabled(true);
        message.hide();
        foundWords.setEnabled(false);
        updateButtonVisibility();
    }

    /**
     * Replaces the timer and message with the definition button, leaving every other widget's
     * visibility as it was.
     */
    public void showGoToDefinitionUi() {
        timer.setVisible(false);
        message.hide();
        goToDefinitionButton.setVisible(true);
    }

    public void changeLetterSelection(String[] word) {
        letterSelection.setWord(word);
    }

    public String getLetterSelectionWord() {
        return letterSelection.getWordString();
    }

    /**
     * True when the slot at that position holds the empty-string marker.
     */
    public boolean emptyLetterSelection(int letterPosition) {
        return letterSelection.getLetter(letterPosition).equals("");
    }

    public void invalidateFoundWords() {
        foundWords.invalidate();
    }
}
