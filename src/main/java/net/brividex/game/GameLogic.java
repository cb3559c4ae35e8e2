/*
 * Runs rounds of the word game. Each round fetches a word, starts the countdown, checks each
 * submitted word against the answers and scores it, and ends when time runs out or every answer is
 * found. The constructor wires every UI touch and the Clock callbacks, then starts the first
 * round. Rounds start asynchronously, so state, found words, score and the clock are reset only
 * when the provider delivers a word.
 */
package net.brividex.game;

import com.badlogic.gdx.utils.ObjectSet;

import net.brividex.achievement.Achievements;
import net.brividex.ad.AdService;
import net.brividex.analytics.EventTracker;
import net.brividex.browser.DefinitionBrowser;
import net.brividex.clock.Clock;
import net.brividex.constant.Constants;
import net.brividex.share.Share;
import net.brividex.sound.Sounds;
import net.brividex.ui.GameUi;

public class GameLogic {
    private final WordProvider wordProvider;
    /**
     * Holds the answers found this round; it rejects repeats, and its size is compared with the
     * answer count to end the round early.
     */
    private final ObjectSet<String> found;
    private final Score score;
    private final Preferences prefs;
    private final Clock clock;
    private GameUi ui;
    private Word word;
    private GameState state;
    private Listener listener;
    private DefinitionBrowser definitionBrowser;
    private Sounds sounds;
    private EventTracker eventTracker;
    private Share share;
    private AdService adService;
    private Achievements achievements;

    public GameLogic(final GameUi ui, WordProvider wordProvider, DefinitionBrowser definitionBrowser,
                     final Sounds sounds, final EventTracker eventTracker, Share share, AdService adService,
                     Achievements achievements, Listener listener) {
        this.ui = ui;
        this.wordProvider = wordProvider;
        this.definitionBrowser = definitionBrowser;
        this.sounds = sounds;
        this.eventTracker = eventTracker;
        this.share = share;
        this.adService = adService;
        this.achievements = achievements;
        this.listener = listener;

        score = new Score();
        found = new ObjectSet<String>();
        prefs = new Preferences();

        ui.setListener(new GameUi.Listener() {
            @Override
            public void onCurrentWordTouch(int letterIndex) {
                sounds.playSound(Sounds.TICK2);
                ui.removeFromCurrentWord(letterIndex);
            }

            @Override
            public void onLetterSelectionTouch(int letterIndex) {
                // When ui.emptyLetterSelection reports the touched slot as empty, the touch is
                // ignored and no sound plays.
                if (!ui.emptyLetterSelection(letterIndex)) {
                    sounds.playSound(Sounds.TICK);
                    ui.addToCurrentWord(letterIndex);
                }
            }

            @Override
            public void onCheckTouched(String currentWord) {
                // A correct word that was already found gets the wrong sound and no points; a new
                // one is scored by Score.add and may end the round.
                if (word.isCorrect(currentWord)) {
                    if (found.contains(currentWord)) {
                        sounds.playSound(Sounds.WRONG);
                        ui.showWordAlreadyFound();
                        ui.resetCurrentWord();
                    } else {
                        sounds.playSound(Sounds.RIGHT);
                        found.add(currentWord);
                        // Any word of seven or more letters reports the seven-letter achievement
                        // again on each find.
                        if (currentWord.length() >= 7) {
                            achievements.first7Letters();
                        }
                        ui.addAsFound(currentWord);
                        ui.showCorrect();
                        ui.resetCurrentWord();
                        score.add(currentWord);
                        ui.updatePoints(score.getPoints());
                        if(score.getPoints() >= 200) {
                            achievements.moreThan200Points();
                        }
                        // Word.getNumCombinations counts distinct answers, so equality means all
                        // of them were found and the round ends before time is up.
                        if (word.getNumCombinations() == found.size) {
                            gameEnd();
                        }
                    }
                } else {
                    // Incorrect words under three letters get a too-short message instead of the
                    // wrong-word one; both cases clear the current word.
                    if (currentWord.length() < 3) {
                        sounds.playSound(Sounds.WRONG);
                        ui.showTooShortWord();
                        ui.resetCurrentWord();
                    } else {
                        sounds.playSound(Sounds.WRONG);
                        ui.showWrongWord();
                        ui.resetCurrentWord();
                    }
                }
            }

            @Override
            public void onClearTouched() {
                sounds.playSound(Sounds.TICK2);
                ui.resetCurrentWord();
            }

            @Override
            public void onShuffleTouched() {
                sounds.playSound(Sounds.SWOOSH);
                ui.shuffleLetterSelection();
            }

            @Override
            public void onNewGameTouched() {
                // When an ad is due, only the ad is shown and no new round starts from this touch.
                if (adService.shouldShow()) {
                    adService.showAd();
                } else {
                    sounds.playSound(Sounds.RIGHT);

                    startGame();
                }
            }

            // The found word arrives as letters, which replace the letter selection so its
            // definition can be opened.
            @Override
            public void onFoundWordTouched(String[] word) {
                sounds.playSound(Sounds.TICK2);
                ui.showGoToDefinitionUi();
                ui.changeLetterSelection(word);
            }

            @Override
            public void onGoToDefinitionTouched() {
                sounds.playSound(Sounds.TICK);
                // This local hides the word field: it holds the text currently in the letter
                // selection.
                String word = ui.getLetterSelectionWord();
                definitionBrowser.viewDefinition(word, prefs.getLanguage());
            }

            @Override
            public void onExitTouched() {
                // Without a listener the exit touch is ignored and the clock keeps running.
                if (listener != null) {
                    sounds.playSound(Sounds.TICK);
                    clock.stop();
                    listener.onExitTouched();
                }
            }

            @Override
            public void onShareTouched() {
                sounds.playSound(Sounds.TICK);
                share.shareGame(score.getPoints());
            }

            @Override
            public void onLeaderboardsTouched() {
                achievements.goToLeaderboards();
            }
        });

        // The clock is created after the UI listener but before startGame, which needs it when the
        // provider answers at once, as WordProviderMock does.
        clock = new Clock(new Clock.Callback() {
            @Override
            public void onSecondsChanged(int newSeconds) {
                ui.updateTimer(newSeconds);
            }

            @Override
            public void onTimeOver() {
                gameEnd();
            }
        });

        startGame();
    }

    private void gameEnd() {
        // Finding every answer ends the round before time-out, so the clock stops here too.
        clock.stop();
        state = GameState.CONTINUE;
        sounds.playSound(Sounds.END);
        ui.showTimeOver();
        // The score is compared before saving, so a score equal to the stored best does not count
        // as a new high score.
        boolean newHiScore = score.getPoints() > prefs.getHiScore();
        ui.showGameEndUi(newHiScore);
        if (newHiScore) {
            prefs.saveHiScore(score.getPoints());
        }
        achievements.registerGame();
        achievements.sendGameScore(score.getPoints());
        eventTracker.trackGameEnd();
    }

    private void startGame() {
        adService.preloadAd();

        wordProvider.getWord(new WordProviderCallback() {
            @Override
            public void onWord(Word result) {
                eventTracker.trackGameStart();
                state = GameState.PLAYING;
                found.clear();
                word = result;
                ui.setWord(word);
                score.reset();
                ui.updatePoints(0);
                ui.showGameUi();
                // The countdown begins only now, so time spent loading the word is not counted
                // against the player.
                clock.start(Constants.GAME_SECONDS);
            }
        });
    }

    public interface Listener {
        void onExitTouched();
    }
}
