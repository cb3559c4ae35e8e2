// Replacement for the rating-prompt library fr.nicolaspomepuy:discreetapprate, which no registry
// here serves: it counts launches and, once enough have passed since install, offers to rate the
// app on its store page until the user answers.
package fr.nicolaspomepuy.discreetapprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Counts each checkAndShow call in private shared preferences and, once the count reaches
 * initialLaunchCount and installedSince milliseconds have passed since first install, shows a
 * dialog with the set text; either button records an answer that stops later prompts, and OK opens
 * the app's market page.
 */
public class AppRate {

    private static final String LAUNCHES = "launches";
    private static final String ANSWERED = "answered";

    private final Activity activity;
    private final SharedPreferences prefs;
    private int initialLaunchCount;
    private long installedSince;
    private String text;

    private AppRate(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("app_rate", Activity.MODE_PRIVATE);
    }

    public static AppRate with(Activity activity) {
        return new AppRate(activity);
    }

    public AppRate initialLaunchCount(int initialLaunchCount) {
        this.initialLaunchCount = initialLaunchCount;
        return this;
    }

    public AppRate installedSince(long installedSince) {
        this.installedSince = installedSince;
        return this;
    }

    public AppRate text(String text) {
        this.text = text;
        return this;
    }

    /**
     * Counts this launch, then shows the prompt when the app has had enough launches and has been
     * installed long enough.
     */
    public void checkAndShow() {
        int launches = prefs.getInt(LAUNCHES, 0) + 1;
        prefs.edit().putInt(LAUNCHES, launches).commit();
        if (!prefs.getBoolean(ANSWERED, false) && launches >= initialLaunchCount
                && System.currentTimeMillis() - installTime() >= installedSince) {
            new AlertDialog.Builder(activity).setMessage(text)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            answered();
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            answered();
                        }
                    }).create().show();
        }
    }

    private void answered() {
        prefs.edit().putBoolean(ANSWERED, true).commit();
    }

    private long installTime() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return System.currentTimeMillis();
        }
    }
}
