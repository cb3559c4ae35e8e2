// Stand-in for Google Play games services: achievements and scores are written to the Android log
// instead of being sent to the game server.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Unlocks, increments and score submissions only go to the Android log in this stub, whereas Play
 * games services sends them to its servers.
 */
public class Games {

    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    public static final AchievementsClient Achievements = new AchievementsClient();
    public static final LeaderboardsClient Leaderboards = new LeaderboardsClient();

    public static class AchievementsClient {
        public void unlock(GoogleApiClient client, String id) {
            Log.i("Games", "unlock " + id);
        }

        public void increment(GoogleApiClient client, String id, int steps) {
            Log.i("Games", "increment " + id + " by " + steps);
        }
    }

    public static class LeaderboardsClient {
        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }

        public void submitScore(GoogleApiClient client, String id, long score) {
            Log.i("Games", "submitScore " + id + " " + score);
        }
    }
}
