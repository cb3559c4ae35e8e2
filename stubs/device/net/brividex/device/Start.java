// Device stand-in's console: starts the app on the Device and takes commands on standard input,
// one a line: tap X Y, wait SECONDS, back, quit. After each it prints the game's screen, what was
// logged, the activities the app asked to start and the dialogs it showed.
package net.brividex.device;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLES20.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private int logsSeen;
    private int intentsSeen;

    @Test
    public void run() throws Exception {
        Device device = new Device();
        report(device);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!device.isStopped() && (line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+");
            System.out.println("> " + line.trim());
            if (words[0].equals("tap") && words.length == 3) {
                device.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
            } else if (words[0].equals("wait") && words.length == 2) {
                device.frames(Double.parseDouble(words[1]));
            } else if (words[0].equals("back")) {
                device.back();
            } else if (words[0].equals("quit")) {
                device.stop();
            } else if (!words[0].isEmpty()) {
                System.out.println("commands: tap X Y, wait SECONDS, back, quit");
            }
            report(device);
        }
        device.stop();
    }

    private void report(Device device) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(logsSeen, logs.size())) {
            System.out.println("log " + item.tag + ": " + item.msg);
        }
        logsSeen = logs.size();
        for (Intent intent : device.startedIntents.subList(intentsSeen, device.startedIntents.size())) {
            System.out.println("started " + Device.describe(intent));
        }
        intentsSeen = device.startedIntents.size();
        if (device.getBrowser() != null) {
            System.out.println("browser shows " + shadowOf(webView(device)).getLastLoadedUrl());
        }
        for (Dialog dialog : device.newDialogs()) {
            AlertDialog alert = (AlertDialog) dialog;
            StringBuilder text = new StringBuilder("dialog \"" + shadowOf(alert).getMessage() + "\"");
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                if (alert.getButton(which) != null && alert.getButton(which).getText().length() > 0) {
                    text.append(" [").append(alert.getButton(which).getText()).append("]");
                }
            }
            System.out.println(text);
        }
        if (!device.isStopped()) {
            System.out.println("screen " + screenName());
        } else {
            System.out.println("app stopped");
        }
    }

    private static WebView webView(Device device) {
        return (WebView) ((android.view.ViewGroup) device.getBrowser().findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String screenName() {
        com.badlogic.gdx.Screen screen = ((com.badlogic.gdx.Game) ((AndroidApplication) Gdx.app).getApplicationListener()).getScreen();
        return screen == null ? "none" : screen.getClass().getSimpleName();
    }
}
