/*
 * Base for the app's Robolectric tests. start() creates the Device, and stopApp stops it after
 * each test. Helpers reach private fields of the current screen's ui and logic objects by
 * reflection, turn widget geometry into device taps, play a round by tapping letters and Check,
 * and seed or read the words database and shared preferences. device stays null until start(), so
 * tap helpers need it called first.
 */
package net.brividex;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.math.Vector3;

import net.brividex.device.Device;
import net.brividex.device.ShadowGLES20;
import net.brividex.game.Word;
import net.brividex.ui.LetterSelection;

import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import net.brividex.db.WordsDatabase;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/**
 * Starts the app on the device stand-in and taps its controls where the UI lays them out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLES20.class)
public abstract class AppTest {
    protected Device device;

    protected void start() {
        device = new Device();
    }

    @After
    public void stopApp() {
        // The null check lets tests that never call start() still finish.
        if (device != null) {
            device.stop();
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T> T get(Object object, String name) {
        // Walks from the runtime class up through its superclasses, so inherited private fields
        // are found. The first class declaring the name wins. The unchecked cast means a wrong T
        // fails only where the caller uses the result.
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(object);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    protected static Game game() {
        // Assumes the libGDX Android backend and a Game listener; either cast fails otherwise.
        return (Game) ((AndroidApplication) Gdx.app).getApplicationListener();
    }

    protected static Screen screen() {
        return game().getScreen();
    }

    /** The preferences file that both the game's and the Android side's settings use. */
    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LETTERS", 0);
    }

    /** A widget of the current screen's UI. */
    protected static <T> T ui(String name) {
        // Reads the screen's "ui" field, then the named field on it, so this works only on screens
        // that have a ui field.
        return get(get(screen(), "ui"), name);
    }

    protected static Word word() {
        return get(get(screen(), "logic"), "word");
    }

    /** Taps the middle of a Button, IconButton or Label. */
    protected void tap(String widget) {
        Object control = ui(widget);
        try {
            // The widget types share no interface here, so getWidth and getHeight are looked up by
            // name, and the Float cast unboxes the result.
            float width = (Float) control.getClass().getMethod("getWidth").invoke(control);
            float height = (Float) control.getClass().getMethod("getHeight").invoke(control);
            float x = get(control, "x"), y = get(control, "y");
            // Widget y grows upward and device taps grow downward, so the centre is flipped: y=100
            // with height 40 taps at HEIGHT-120.
            device.tap(x + width / 2, Device.HEIGHT - (y + height / 2));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the tile at slot i of a letter row, at dx from its left edge. */
    protected void tapLetter(LetterSelection row, int i, float dx) {
        Vector3 position = ((Vector3[]) get(row, "positions"))[i];
        // The tap lands at the row's vertical middle; dx picks how far across the tile it lands.
        device.tap(position.x + dx, Device.HEIGHT - (position.y + row.getHeight() / 2));
    }

    protected void tapLetter(int i) {
        LetterSelection row = ui("letterSelection");
        tapLetter(row, i, row.getHeight() / 2);
    }

    protected String[] letters() {
        return ((LetterSelection) ui("letterSelection")).getWord();
    }

    protected String current() {
        return ((LetterSelection) ui("currentWord")).getWordString();
    }

    protected void startRound() {
        tap("newGameLabel");
        // Polls in 0.05-second frames, at most 100 times (5 seconds). word() is read only once the
        // screen is a GameScreen because of the short-circuit. If the round never starts it
        // returns quietly, and the assertions after it fail.
        for (int i = 0; i < 100 && !(screen() instanceof net.brividex.screen.GameScreen && word() != null); i++) {
            device.frames(0.05);
        }
    }

    /** Taps the letters of text in order, then Check. */
    protected void enter(String text) {
        for (char letter : text.toCharArray()) {
            // The row is read again for each letter because a tapped tile becomes "", so a
            // repeated letter picks a different tile. A letter missing from the row is skipped.
            String[] letters = letters();
            for (int i = 0; i < letters.length; i++) {
                if (letters[i].equals(String.valueOf(letter))) {
                    tapLetter(i);
                    break;
                }
            }
        }
        tap("checkButton");
    }

    /** Enters every answer, which ends the round, then waits for the end buttons. */
    protected void finishRound() {
        // The answers come from the Word itself, so no word list is needed.
        for (String answer : word().getPossible()) {
            enter(answer);
        }
        device.frames(2.2);
    }

    /** Marks every other word of the language's database used, so the next round serves this one. */
    protected static String leaveOnly(String language, String condition) {
        SQLiteDatabase db = new WordsDatabase(RuntimeEnvironment.getApplication(), language).getWritableDatabase();
        // stringForQuery throws if no word matches the condition.
        String word = DatabaseUtils.stringForQuery(db, "select word from words where " + condition + " limit 1", null);
        db.execSQL("insert into used (word) select word from words where word != ?", new Object[]{word});
        // Upper-cased to match the letters the tiles show.
        return word.toUpperCase();
    }

    protected static int points(String language, String word) {
        SQLiteDatabase db = new WordsDatabase(RuntimeEnvironment.getApplication(), language).getReadableDatabase();
        // Words are stored lower-case, hence toLowerCase. A word missing from the table makes
        // longForQuery throw.
        return (int) DatabaseUtils.longForQuery(db, "select points from words where word = ?", new String[]{word.toLowerCase()});
    }

    protected static String message() {
        Object message = ui("message");
        // Gives null while the message widget is hidden, so an old text still held does not count.
        return get(message, "visible") ? get(message, "message") : null;
    }

    protected static boolean visible(String widget) {
        return get(ui(widget), "visible");
    }

    protected static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Substring match over every log entry of the test, so earlier messages count too.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
