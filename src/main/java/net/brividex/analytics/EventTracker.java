/*
 * Analytics hooks marking game start and end and which screen is on view.
 */
package net.brividex.analytics;

public interface EventTracker {

    void trackGameStart();
    void trackGameEnd();

    void sendMenuScreen();
    void sendGameScreen();
}
