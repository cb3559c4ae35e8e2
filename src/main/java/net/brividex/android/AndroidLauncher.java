/*
 * Android entry activity that builds the platform services, hands them to the libgdx Game and owns
 * the Google Play Games connection. The client is built in onCreate before AchievementsAndroid
 * receives it, connected in onStart and disconnected in onStop. A failed connection starts
 * resolution with request code 9001, and onActivityResult stores the user's answer in the
 * GAME_SERVICES_ENABLED preference, which onStart reads before connecting on later starts.
 */
package net.brividex.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import fr.nicolaspomepuy.discreetapprate.AppRate;

import net.brividex.R;
import net.brividex.achievement.Achievements;
import net.brividex.achievement.AchievementsAndroid;
import net.brividex.ad.AdService;
import net.brividex.ad.AdServiceAdmob;
import net.brividex.analytics.EventTrackerAnalytics;
import net.brividex.application.BriviDexApplication;
import net.brividex.browser.DefinitionBrowserAndroid;
import net.brividex.config.AndroidPreferences;
import net.brividex.constant.Constants;
import net.brividex.db.WordProviderDb;
import net.brividex.error.ExceptionReporterAndroid;
import net.brividex.game.Game;
import net.brividex.game.WordProvider;
import net.brividex.playgameservices.BaseGameUtils;
import net.brividex.share.Share;
import net.brividex.share.ShareAndroid;
import net.brividex.share.ShareChecker;

public class AndroidLauncher extends AndroidApplication implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient apiClient;
    /**
     * True while a failure-resolution screen is open, so the onStart that runs when the activity
     * becomes visible again does not start a second connect.
     */
    private boolean resolvingConnection;
    private ShareChecker shareChecker;
    /**
     * Kept as a field because onStart and onActivityResult read and write the game-services flag
     * after onCreate.
     */
    private AndroidPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Share share = new ShareAndroid(this);
        shareChecker = new ShareChecker(this, share);

        prefs = new AndroidPreferences(this);

        // allow disk reads and writes on the ui thread
        StrictMode.ThreadPolicy oldThreadPolicy = StrictMode.getThreadPolicy();
        // The current policy is the builder's base, so only disk access is relaxed and the other
        // StrictMode checks stay.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldThreadPolicy).permitDiskWrites().permitDiskReads().build());

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Asks for 8 bits each of red, green, blue and alpha for the GL surface.
        config.r = 8;
        config.g = 8;
        config.b = 8;
        config.a = 8;

        // Must run before AchievementsAndroid is built, since that object keeps this exact client
        // instance.
        createApiClient();

        // set up all services outside of libgdx and pass them to the game
        WordProvider wordProvider = new WordProviderDb(this);
        DefinitionBrowserAndroid definitionBrowser = new DefinitionBrowserAndroid(this);
        EventTrackerAnalytics eventTracker = new EventTrackerAnalytics(((BriviDexApplication) getApplication()).getTracker());

        AdService adService = new AdServiceAdmob(this);

        Achievements achievements = new AchievementsAndroid(apiClient, this);

        ExceptionReporterAndroid exceptionReporter = new ExceptionReporterAndroid();

        Game game = new Game(wordProvider, definitionBrowser, eventTracker, share, adService, achievements, exceptionReporter);
        initialize(game, config);

        // Counts launches and shows the rate prompt once the launch count and install age set in
        // Constants are reached.
        appRate();
    }

    private void createApiClient() {
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES).build();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Skipped while a resolution is in progress or after the user declined one.
        if (!resolvingConnection && gameServicesEnabled()) {
            apiClient.connect();
        }

        // The prompt check runs before registerShow counts this start.
        if (shareChecker.shouldShow()) {
            shareChecker.show();
        }
        shareChecker.registerShow();
    }

    private boolean gameServicesEnabled() {
        // Defaults to true, so game services are tried until a declined resolution turns them off.
        return prefs.getBooleanProperty(Constants.GAME_SERVICES_ENABLED, true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Runs on every stop; onStart reconnects when the activity is visible again, if still
        // enabled.
        apiClient.disconnect();
    }

    private void appRate() {
        AppRate.with(this)
                .initialLaunchCount(Constants.RATE_LAUNCHES)
                .installedSince(Constants.RATE_MS_INSTALLED_SINCE)
                .text(getString(R.string.rate_text))
                .checkAndShow();
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects at once after a suspension.
        apiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // 9001 is the request code for resolving the connection failure
        resolvingConnection = true;
        BaseGameUtils.resolveConnectionFailure(this, apiClient, connectionResult, 9001, getString(R.string.error_play_services));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Play Games resolution result is handled; the leaderboard screen's request code
        // 0 falls through.
        if (requestCode == 9001) {
            resolvingConnection = false;
            if (resultCode == RESULT_OK) {

                prefs.setBooleanProperty(Constants.GAME_SERVICES_ENABLED, true);

                // Avoids a second connect when one is already underway or done.
                if (!apiClient.isConnecting() && !apiClient.isConnected()) {
                    apiClient.connect();
                }
            }else{

                // disable game services when the user does not resolve the failure
                prefs.setBooleanProperty(Constants.GAME_SERVICES_ENABLED, false);

            }
        }
    }
}
