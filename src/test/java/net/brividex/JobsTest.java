/*
 * End-to-end tests that drive the app by taps, one test per feature: the menu, round start,
 * difficulty and language, sound, moving letters, checking answers, round end, definitions, ads,
 * sharing, leaderboards, exit and launch prompts. Assertions read widgets and round state by
 * reflection through AppTest, and check the words database, shared preferences, the log, and the
 * intents the device recorded. Where a test needs set-up state, leaveOnly or preference writes run
 * before start() so the app sees that state on launch.
 */
package net.brividex;

import android.content.Intent;
import android.webkit.WebView;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import net.brividex.game.Difficulty;
import net.brividex.game.Preferences;
import net.brividex.game.Word;
import net.brividex.screen.GameScreen;
import net.brividex.screen.MenuScreen;
import net.brividex.texture.TextureLoader;
import net.brividex.ui.Label;
import net.brividex.ui.LetterSelection;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * One test a job, played through the app on the device stand-in.
 */
public class JobsTest extends AppTest {

    private Intent lastStarted() {
        // Throws IndexOutOfBoundsException if nothing was started.
        return device.startedIntents.get(device.startedIntents.size() - 1);
    }

    @Test
    public void opensOnTheMenu() {
        start();
        assertTrue(screen() instanceof MenuScreen);
        for (String control : new String[]{"newGameLabel", "difficultyLabel", "languageLabel", "soundButton", "leaderboardsButton"}) {
            assertTrue(control, visible(control));
        }
        assertEquals("Easy", get(ui("difficultyLabel"), "text"));
        assertEquals("English", get(ui("languageLabel"), "text"));
    }

    @Test
    public void startShowsLoadingThenAWordAndTheClock() {
        start();
        tap("newGameLabel");
        // Right after the tap, and before any word arrives, the loading label replaces the New
        // game control.
        assertTrue(visible("loadingLabel"));
        assertFalse(visible("newGameLabel"));
        startRound();
        assertTrue(screen() instanceof GameScreen);
        // The default difficulty is Easy, so the word must score at least 120.
        assertTrue(points("en", get(word(), "word")) >= 120);
        String[] sorted = letters().clone();
        Arrays.sort(sorted);
        // Sorting both arrays shows the tiles are an anagram of the word; split("") gives one
        // string per letter.
        String[] expected = ((String) get(word(), "word")).split("");
        Arrays.sort(expected);
        assertArrayEquals(expected, sorted);
        device.frames(1.2);
        // The pattern accepts either of two readings, which leaves slack for frames already run
        // during startRound.
        assertTrue((String) get(ui("timer"), "text"), ((String) get(ui("timer"), "text")).matches("2:2[89]"));
    }

    @Test
    public void difficultySwitchesAndPicksTheWord() {
        start();
        // One tap moves Easy to Hard, saves it, and relabels the control.
        tap("difficultyLabel");
        assertEquals(Difficulty.HARD, new Preferences().getDifficulty());
        assertEquals("Hard", get(ui("difficultyLabel"), "text"));
        startRound();
        assertTrue(points("en", get(word(), "word")) < 120);
    }

    @Test
    public void languageStepsAndPicksTheDatabase() {
        start();
        tap("languageLabel");
        assertEquals("es", new Preferences().getLanguage());
        assertEquals("Español", get(ui("languageLabel"), "text"));
        startRound();
        // A positive score shows the word exists in the Spanish database; longForQuery throws for
        // a word that is missing.
        assertTrue(points("es", get(word(), "word")) > 0);
    }

    @Test
    public void soundSwitchesOffAndOn() {
        start();
        TextureLoader textures = get(get(screen(), "ui"), "textureLoader");
        tap("soundButton");
        assertFalse(new Preferences().getSoundsEnabled());
        // The texture and the region x are compared because both sound images come from the same
        // texture and differ only by their region.
        assertSame(textures.getTexture("sound_off").getTexture(), ((TextureRegion) get(ui("soundButton"), "texture")).getTexture());
        assertEquals(textures.getTexture("sound_off").getRegionX(), ((TextureRegion) get(ui("soundButton"), "texture")).getRegionX());
        tap("soundButton");
        assertTrue(new Preferences().getSoundsEnabled());
        assertEquals(textures.getTexture("sound_on").getRegionX(), ((TextureRegion) get(ui("soundButton"), "texture")).getRegionX());
    }

    @Test
    public void lettersMoveIntoTheWordAndBack() {
        start();
        startRound();
        String first = letters()[0], last = letters()[6];
        tapLetter(0);
        tapLetter(6);
        assertEquals(first + last, current());
        // The tapped tile leaves an empty slot behind.
        assertEquals("", letters()[0]);
        // Tapping the current word's first tile sends it back to its original slot 0. Clear
        // returns the rest, so the last letter is back in slot 6.
        tapLetter((LetterSelection) ui("currentWord"), 0, 20);
        assertEquals(last, current());
        assertEquals(first, letters()[0]);
        tap("clearButton");
        assertEquals("", current());
        assertEquals(last, letters()[6]);
        String[] before = letters().clone();
        tap("shuffleButton");
        // The shuffle button hides while the animation runs and is back after a second, and the
        // letters keep the same multiset.
        assertFalse(visible("shuffleButton"));
        device.frames(1);
        assertTrue(visible("shuffleButton"));
        String[] after = letters().clone();
        Arrays.sort(before);
        Arrays.sort(after);
        assertArrayEquals(before, after);
    }

    @Test
    public void checkScoresRepeatsWrongAndShortAnswers() {
        // Runs before start() so the first round serves the only unused word of at least 200
        // points.
        String seven = leaveOnly("en", "points >= 200");
        start();
        startRound();
        enter(seven);
        assertEquals("Correct!", message());
        // This first answer alone sets the score to 35.
        assertEquals("35", get(ui("points"), "text"));
        assertTrue(logged("unlock achievement_first7letters"));
        // peek() is the last slot, which must hold the seven letters.
        assertEquals(Arrays.asList(seven.split("")), Arrays.asList(((com.badlogic.gdx.utils.Array<String[]>) get(ui("foundWords"), "words")).peek()));
        enter(seven);
        assertEquals("Already found", message());
        enter(seven.substring(0, 2));
        assertEquals("Too short", message());
        // Three letters reversed plus Q gives four letters, long enough to pass the length check,
        // and it is rejected as wrong.
        enter(new StringBuilder(seven.substring(0, 3)).reverse().toString() + "Q");
        assertEquals("Wrong word", message());
        // The 200-point achievement is not unlocked by this answer alone; finishing the round
        // unlocks it.
        assertFalse(logged("unlock achievement_more200points"));
        finishRound();
        assertTrue(logged("unlock achievement_more200points"));
    }

    @Test
    public void roundEndsWithEveryAnswerFound() {
        start();
        startRound();
        Word word = word();
        finishRound();
        // On a fresh install, the round's total becomes the high score shown.
        int points = new Preferences().getHiScore();
        assertEquals(String.valueOf(points), get(ui("points"), "text"));
        assertEquals("New high score!", message());
        assertTrue(logged("increment achievement_beginner by 1"));
        assertTrue(logged("submitScore leaderboard_score1game " + points));
        assertTrue(logged("action=end"));
        assertTrue(visible("newGameButton") && visible("shareButton") && visible("leaderboardsButton"));
        // The play controls hide, the clock's task is unscheduled, and the round keeps its word.
        assertFalse(visible("checkButton") || visible("exitButton"));
        assertFalse(((com.badlogic.gdx.utils.Timer.Task) get(get(get(screen(), "logic"), "clock"), "timerTask")).isScheduled());
        assertSame(word, word());
    }

    @Test
    public void definitionOpensTheDictionaryForAFoundWord() {
        start();
        startRound();
        finishRound();
        // The first found word's row. Tapping its first tile reveals the definition button.
        LetterSelection found = ((com.badlogic.gdx.utils.Array<LetterSelection>) get(ui("foundWords"), "letterSelections")).first();
        String text = found.getWordString();
        tapLetter(found, 0, 2);
        assertTrue(visible("goToDefinitionButton"));
        tap("goToDefinitionButton");
        // The started intent and the page the browser loads both use the dictionary address
        // followed by the lower-cased word.
        assertEquals("http://dictionary.reference.com/browse/" + text.toLowerCase(), lastStarted().getStringExtra("url"));
        WebView page = (WebView) ((android.view.ViewGroup) device.getBrowser().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://dictionary.reference.com/browse/" + text.toLowerCase(), shadowOf(page).getLastLoadedUrl());
        // Back closes the browser and returns to the game screen.
        device.back();
        assertNull(device.getBrowser());
        assertTrue(screen() instanceof GameScreen);
    }

    @Test
    public void newGameShowsTheDueAdFirst() {
        start();
        startRound();
        Word first = word();
        finishRound();
        // The first New game after a round shows the due ad and stores its time instead of
        // starting a round. The next tap starts one, because an ad was just shown.
        tap("newGameButton");
        assertTrue(logged("shown ca-app-pub"));
        assertSame(first, word());
        assertTrue(prefs().getLong("timeAdShown", 0) > 0);
        tap("newGameButton");
        device.frames(0.3);
        assertNotSame(first, word());
        assertFalse(visible("newGameButton"));
        assertEquals("0", get(ui("points"), "text"));
    }

    @Test
    public void shareSendsThePointsWithAScreenshot() {
        start();
        startRound();
        finishRound();
        tap("shareButton");
        Intent chooser = lastStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text uses the high score, which equals this round's points on a fresh
        // install. The stream must point at a non-empty PNG file.
        assertEquals("I made " + new Preferences().getHiScore() + " points in BriviDex!", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/png", send.getType());
        assertTrue(new File(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    @Test
    public void ranksOpenTheLeaderboards() {
        start();
        tap("leaderboardsButton");
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", lastStarted().getAction());
        startRound();
        finishRound();
        // Clearing the recorded intents makes sure the second check sees only the end-of-round
        // tap.
        device.startedIntents.clear();
        tap("leaderboardsButton");
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", lastStarted().getAction());
    }

    @Test
    public void exitStopsTheClockAndGoesToTheMenu() {
        start();
        startRound();
        Word first = word();
        Label timer = ui("timer");
        // Three tiles are entered so the round has some state before exit.
        enter(letters()[0] + letters()[1] + letters()[2]);
        tap("exitButton");
        assertTrue(screen() instanceof MenuScreen);
        String shown = get(timer, "text");
        // After exit the timer text stays frozen, which shows the clock stopped.
        device.frames(1.2);
        assertEquals(shown, get(timer, "text"));
        startRound();
        // A new round brings a new word, zero points and an empty current word.
        assertNotSame(first, word());
        assertEquals("0", get(ui("points"), "text"));
        assertEquals("", current());
    }

    @Test
    public void startConnectsAndShowsShareAndRateOnce() {
        // Ten starts, one rate launch and an install time two days ago make both the rate prompt
        // and the share prompt due on this launch.
        prefs().edit().putInt("timesStarted", 10).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("app_rate", 0).edit().putInt("launches", 1).commit();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("net.brividex").firstInstallTime = System.currentTimeMillis() - 2 * 86400000L;
        start();
        com.google.android.gms.common.api.GoogleApiClient client = get(device.launcher.get(), "apiClient");
        assertTrue(client.isConnected());
        java.util.List<android.app.Dialog> dialogs = device.newDialogs();
        // The rate dialog opens before the share dialog.
        assertEquals(2, dialogs.size());
        assertEquals("Enjoying BriviDex? Rate it!", shadowOf((android.app.AlertDialog) dialogs.get(0)).getMessage());
        assertEquals("Do you like BriviDex? Share it with your friends!", shadowOf((android.app.AlertDialog) dialogs.get(1)).getMessage());
        // Stopping the device disconnects the client.
        device.stop();
        assertFalse(client.isConnected());
    }
}
