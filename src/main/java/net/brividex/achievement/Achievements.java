/*
 * Game hooks for unlocking achievements, opening the leaderboards and submitting one game's score.
 */
package net.brividex.achievement;

public interface Achievements {

    void first7Letters();

    void moreThan200Points();

    void registerGame();

    void goToLeaderboards();

    void sendGameScore(int score);
}
