/*
 * Shared tuning values, plus the string keys under which preferences and intent extras are stored.
 */
package net.brividex.constant;

public class Constants {
    public static final float BUTTON_FADE_DURATION = 0.4f;
    /**
     * Also serves as the name of the libGDX preferences store and as the log tag for reported
     * errors.
     */
    public static final String TAG = "LETTERS";
    public static final String PREFS_HI_SCORE = "prefsHiScore";
    public static final String PREFS_LANGUAGE = "prefsLanguage";
    public static final String PREFS_SOUND_ENABLED = "prefsSoundEnabled";
    public static final String PREFS_DIFFICULTY = "prefsDifficulty";
    /**
     * Intent extra key that DefinitionBrowserAndroid uses to pass BrowserActivity the page to
     * open.
     */
    public static final String URL = "url";
    public static final String TEXTS_PATH = "i18n/texts";
    public static final String GAME_SERVICES_ENABLED = "gameServicesEnabled";
    public static final int GAME_SECONDS = 150; // 2:30m
    public static final String ADMOB_INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final long TIME_BETWEEN_ADS = 360000; // 6m
    public static final String TIME_AD_SHOWN = "timeAdShown";
    public static final String SHARE_DIALOG_SHOWN = "shareDialogShown";
    public static final int SHARE_LAUNCHES = 10;
    public static final int RATE_LAUNCHES = 2;
    public static final String TIMES_STARTED = "timesStarted";
    /**
     * One day in milliseconds.
     */
    public static final long RATE_MS_INSTALLED_SINCE = 86400000;
}
