package net.brividex.log;

import com.badlogic.gdx.Gdx;

/**
 * Every message is written under the single tag "LETTERS".
 */
public class Log {

    public static void log(String text) {
        Gdx.app.log("LETTERS", text);
    }

    public static void log(String text, Throwable e) {
        Gdx.app.log("LETTERS", text, e);
    }
}
