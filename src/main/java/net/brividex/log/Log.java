/*
 * Sends messages, optionally with a throwable, to the libGDX application log under one shared tag.
 */
package net.brividex.log;

import com.badlogic.gdx.Gdx;

import net.brividex.constant.Constants;

public class Log {

    public static void log(String text) {
        Gdx.app.log(Constants.TAG, text);
    }

    public static void log(String text, Throwable e) {
        Gdx.app.log(Constants.TAG, text, e);
    }
}
