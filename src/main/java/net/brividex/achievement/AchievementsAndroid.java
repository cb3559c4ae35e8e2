/*
 * Passes the game's achievement and leaderboard calls to the Google Play Games API through a
 * GoogleApiClient shared with the launching activity. Every method except goToLeaderboards does
 * nothing while the client is disconnected, so progress made offline is not sent later.
 * goToLeaderboards instead starts a connection, and the user must ask again once it is up.
 */
package net.brividex.achievement;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import net.brividex.R;

public class AchievementsAndroid implements Achievements {

    /**
     * Request code given to startActivityForResult for the leaderboard screen.
     */
    private static final int REQUEST_LEADERBOARD = 0;
    private GoogleApiClient apiClient;
    private Activity context;

    public AchievementsAndroid(GoogleApiClient apiClient, Activity context) {
        this.apiClient = apiClient;
        this.context = context;
    }

    @Override
    public void first7Letters() {
        if (apiClient.isConnected()) {
            Games.Achievements.unlock(apiClient, apiClient.getContext().getString(R.string.achievement_first7letters));
        }
    }

    @Override
    public void moreThan200Points() {
        if (apiClient.isConnected()) {
            Games.Achievements.unlock(apiClient, apiClient.getContext().getString(R.string.achievement_more200points));
        }
    }

    @Override
    public void registerGame() {
        if (apiClient.isConnected()) {
            // Each finished game adds one step to all three incremental achievements, so each
            // unlocks when its own step total is reached.
            Games.Achievements.increment(apiClient, apiClient.getContext().getString(R.string.achievement_beginner), 1);
            Games.Achievements.increment(apiClient, apiClient.getContext().getString(R.string.achievement_expert), 1);
            Games.Achievements.increment(apiClient, apiClient.getContext().getString(R.string.achievement_master), 1);
        }
    }

    @Override
    public void goToLeaderboards() {
        if (apiClient.isConnected()) {
            context.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(apiClient), REQUEST_LEADERBOARD);
        } else {
            // Starts connecting rather than opening the board; nothing is shown by this call.
            apiClient.connect();
        }
    }

    @Override
    public void sendGameScore(int score) {
        if (apiClient.isConnected()) {
            // The leaderboard id is resolved through the activity here, not the client's context
            // as in the other methods.
            Games.Leaderboards.submitScore(apiClient, context.getString(R.string.leaderboard_score1game), score);
        }
    }
}
