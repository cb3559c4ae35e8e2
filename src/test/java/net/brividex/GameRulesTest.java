/*
 * Rule-level checks run inside the started app: the clock's countdown, LetterSelection taps,
 * refill, removal and shuffle, FoundWords slot filling, WordProviderDb selection by language and
 * difficulty, the ad interval, the share prompt, and how AndroidLauncher handles games-service
 * connection failures. Several components are built directly with the running game's textureLoader
 * and fontLoader, read by reflection. Time passes only through device.frames, and frames(0) lets
 * posted work run without advancing time.
 */
package net.brividex;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import net.brividex.achievement.Achievements;
import net.brividex.ad.AdServiceAdmob;
import net.brividex.android.AndroidLauncher;
import net.brividex.clock.Clock;
import net.brividex.db.WordProviderDb;
import net.brividex.game.Difficulty;
import net.brividex.game.Preferences;
import net.brividex.game.Word;
import net.brividex.game.WordProviderCallback;
import net.brividex.share.Share;
import net.brividex.share.ShareChecker;
import net.brividex.ui.FoundWords;
import net.brividex.ui.LetterSelection;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the jobs rest on, run inside the started app.
 */
public class GameRulesTest extends AppTest {

    private LetterSelection row(String... letters) {
        // A standalone row at the origin, 700 wide, with a null last argument.
        LetterSelection row = new LetterSelection(0, 0, 700, Color.BLACK,
                get(game(), "textureLoader"), get(game(), "fontLoader"), null);
        row.setWord(letters);
        return row;
    }

    @Test
    public void clockCountsDownAndEndsOnce() {
        start();
        final List<Integer> seconds = new ArrayList<Integer>();
        final int[] timeOvers = {0};
        new Clock(new Clock.Callback() {
            @Override
            public void onSecondsChanged(int newSeconds) {
                seconds.add(newSeconds);
            }

            @Override
            public void onTimeOver() {
                timeOvers[0]++;
            }
        }).start(2);
        // A 2-second start with 3.5 seconds of frames: the callback sees 1 then 0 and never the
        // start value, and time-over fires once even though frames run past the end.
        device.frames(3.5);
        assertEquals(Arrays.asList(1, 0), seconds);
        assertEquals(1, timeOvers[0]);
    }

    @Test
    public void letterTapsTakeTheTileUnderTheFinger() {
        start();
        startRound();
        LetterSelection row = ui("letterSelection");
        String fourth = letters()[3], last = letters()[6];
        // An offset of the row height minus 3 puts the tap near the tile's far side, and the row
        // must still pick tiles 3 and 6 rather than a neighbour.
        tapLetter(row, 3, row.getHeight() - 3);
        tapLetter(row, 6, row.getHeight() - 3);
        assertEquals(fourth + last, current());
    }

    @Test
    public void lettersComeBackOneAtATimeAndRemoveByIndex() {
        start();
        LetterSelection row = row("A", "B", "A");
        // Clearing slots 0 and 2 leaves {"", "B", ""}. Each fillEmpty fills only the first empty
        // slot. remove(5) is out of range and changes nothing. remove(1) drops B and closes the
        // gap.
        row.clearLetter(0);
        row.clearLetter(2);
        row.fillEmpty("A");
        assertArrayEquals(new String[]{"A", "B", ""}, row.getWord());
        row.fillEmpty("A");
        assertArrayEquals(new String[]{"A", "B", "A"}, row.getWord());
        row.remove(5);
        row.remove(1);
        assertArrayEquals(new String[]{"A", "A"}, row.getWord());
    }

    @Test
    public void shuffleMovesEachLetterToItsOwnSlot() {
        start();
        LetterSelection row = row("A", "B", "A", "A", "C", "B", "D");
        Vector3[] positions = get(row, "positions");
        Set<Float> slots = new HashSet<Float>();
        for (int i = 0; i < 7; i++) {
            slots.add(positions[i].x);
        }
        // A fixed seed makes the shuffle order repeatable.
        MathUtils.random.setSeed(3);
        row.shuffle();
        // Just before the animation ends, every tile is at one of the seven original slot x
        // values. Seven tiles matching seven distinct values means each slot is taken exactly
        // once.
        row.update(0.699f);
        Set<Float> reached = new HashSet<Float>();
        for (int i = 0; i < 7; i++) {
            reached.add((float) Math.round(positions[i].x));
        }
        assertEquals(slots, reached);
        // The extra 0.01 seconds finishes the animation. The sorted letters show none were lost or
        // duplicated.
        row.update(0.01f);
        String[] letters = row.getWord().clone();
        Arrays.sort(letters);
        assertArrayEquals(new String[]{"A", "A", "A", "B", "B", "C", "D"}, letters);
    }

    @Test
    public void foundWordsFillTheirOwnSlotOnce() {
        start();
        FoundWords found = new FoundWords(0, 0, 1000, 1000, Color.BLACK,
                get(game(), "textureLoader"), get(game(), "fontLoader"), null);
        // Gives two 3-letter slots and one 4-letter slot. Adding "BCD" twice fills a slot only
        // once.
        found.initWords(new Word("abcd", "abc", "bcd", "abcd"));
        found.addAsFound("BCD");
        found.addAsFound("BCD");
        Array<String[]> words = get(found, "words");
        assertEquals("[[B, C, D], [ ,  ,  ], [ ,  ,  ,  ]]", slots(words, "BCD"));
        found.fillAll();
        assertEquals("[[A, B, C], [B, C, D], [A, B, C, D]]", slots(words, "ABC"));
    }

    /** The slots in order, with the 3-letter slot holding first3 first. */
    private static String slots(Array<String[]> words, String first3) {
        List<String> result = new ArrayList<String>();
        for (String[] word : words) {
            result.add(Arrays.toString(word));
        }
        // On Java 8 and later, split("") gives one string per letter with no leading empty string.
        // If slot 0 is not first3, the first two entries are swapped so the assertion does not
        // depend on which 3-letter slot comes first.
        if (!result.get(0).equals(Arrays.toString(first3.split("")))) {
            result.add(0, result.remove(1));
        }
        return result.toString();
    }

    private Word serve(WordProviderDb provider) {
        final Word[] served = new Word[1];
        provider.getWord(new WordProviderCallback() {
            @Override
            public void onWord(Word word) {
                served[0] = word;
            }
        });
        // The word arrives through a callback, so the test polls up to 100 frames of 0.02 seconds.
        // It returns null if no word came.
        for (int i = 0; i < 100 && served[0] == null; i++) {
            device.frames(0.02);
        }
        return served[0];
    }

    @Test
    public void wordsComeByDifficultyLanguageAndOnlyOnce() {
        start();
        WordProviderDb provider = new WordProviderDb(RuntimeEnvironment.getApplication());
        for (String language : new String[]{"en", "es", "fr", "it", "pt"}) {
            provider.setLanguage(language);
            for (Difficulty difficulty : Difficulty.values()) {
                new Preferences().saveDifficulty(difficulty);
                Word word = serve(provider);
                // 120 points splits the difficulties: EASY words score at least 120 and every
                // other difficulty scores below. isCorrect must accept the served word itself.
                assertEquals(difficulty == Difficulty.EASY, points(language, get(word, "word")) >= 120);
                assertTrue(word.isCorrect(get(word, "word")));
            }
        }
        // The difficulty saved last in the loop still applies. With only one unused low-point
        // Portuguese word left, the next serve must return it.
        String left = leaveOnly("pt", "points < 120 and word not in (select word from used)");
        assertEquals(left, get(serve(provider), "word"));
        // Once that word is used, serving still yields a low-point word.
        assertTrue(points("pt", get(serve(provider), "word")) < 120);
    }

    @Test
    public void adsWaitSixMinutesAfterTheLastOne() {
        start();
        AdServiceAdmob ads = new AdServiceAdmob(device.launcher.get());
        // A fresh service refuses until one frame has run.
        assertFalse(ads.shouldShow());
        device.frames(0);
        assertTrue(ads.shouldShow());
        // A stored time 5 minutes ago blocks the ad and 7 minutes ago allows it, so the threshold
        // lies between the two. After showAd and a frame, the new time blocks it again.
        prefs().edit().putLong("timeAdShown", System.currentTimeMillis() - 5 * 60000).commit();
        assertFalse(ads.shouldShow());
        prefs().edit().putLong("timeAdShown", System.currentTimeMillis() - 7 * 60000).commit();
        assertTrue(ads.shouldShow());
        ads.showAd();
        device.frames(0);
        assertFalse(ads.shouldShow());
    }

    @Test
    public void shareDialogComesAfterTenStartsOnlyOnce() {
        start();
        final int[] shared = {0};
        ShareChecker checker = new ShareChecker(device.launcher.get(), new Share() {
            @Override
            public void share() {
                shared[0]++;
            }

            @Override
            public void shareGame(int totalPoints) {
            }
        });
        // At 9 starts there is no prompt. registerShow brings the count to 10 and the prompt is
        // due. After the positive button runs share once, the prompt is never due again.
        prefs().edit().putInt("timesStarted", 9).commit();
        assertFalse(checker.shouldShow());
        checker.registerShow();
        assertTrue(checker.shouldShow());
        checker.show();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        device.frames(0);
        assertEquals(1, shared[0]);
        assertFalse(checker.shouldShow());
    }

    private static void result(AndroidLauncher launcher, int resultCode) throws Exception {
        // onActivityResult is not public, so it is invoked by reflection with 9001, the request
        // code the failure handling was shown to use.
        Method method = AndroidLauncher.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        method.setAccessible(true);
        method.invoke(launcher, 9001, resultCode, null);
    }

    @Test
    public void gamesConnectionFailuresAreResolvedOrTurnedDown() throws Exception {
        start();
        AndroidLauncher launcher = device.launcher.get();
        GoogleApiClient client = get(launcher, "apiClient");
        PendingIntent signIn = PendingIntent.getActivity(launcher, 0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE);
        // A result carrying a pending intent has a resolution, so the launcher starts it for a
        // result.
        launcher.onConnectionFailed(new ConnectionResult(4, signIn));
        assertEquals(9001, shadowOf(launcher).getLastIntentSenderRequest().requestCode);

        // Cancelling switches the games service off in preferences, so a full pause-to-resume
        // cycle does not connect. Opening the leaderboards still starts a connection on demand.
        result(launcher, android.app.Activity.RESULT_CANCELED);
        assertFalse(prefs().getBoolean("gameServicesEnabled", true));
        device.launcher.pause().stop().restart().start().resume();
        device.frames(0);
        assertFalse(client.isConnected() || client.isConnecting());
        Achievements achievements = get(game(), "achievements");
        achievements.goToLeaderboards();
        assertTrue(client.isConnecting());
        client.disconnect();

        // RESULT_OK switches the service back on and reconnects at once. One frame completes the
        // connection.
        result(launcher, android.app.Activity.RESULT_OK);
        assertTrue(prefs().getBoolean("gameServicesEnabled", false));
        assertTrue(client.isConnecting());
        device.frames(0);
        assertTrue(client.isConnected());

        // Without a pending intent there is no resolution, so the error dialog shows instead.
        launcher.onConnectionFailed(new ConnectionResult(4, null));
        assertEquals("Could not sign in to the games service.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
