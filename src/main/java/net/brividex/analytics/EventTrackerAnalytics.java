/*
 * Turns the four tracker callbacks into analytics hits through the one injected tracker: game
 * start and end become events in the fixed "game" category, told apart only by their action, and
 * the menu and game screens become screen views.
 */
package net.brividex.analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends game events and screen views through the analytics tracker.
 */
public class EventTrackerAnalytics implements EventTracker {

    private final Tracker tracker;

    public EventTrackerAnalytics(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void trackGameStart() {
        sendEvent("start");
    }

    @Override
    public void trackGameEnd() {
        sendEvent("end");
    }

    @Override
    public void sendMenuScreen() {
        sendScreen("menu");
    }

    @Override
    public void sendGameScreen() {
        sendScreen("game");
    }

    private void sendEvent(String action) {
        tracker.send(new HitBuilders.EventBuilder().setCategory("game").setAction(action).build());
    }

    private void sendScreen(String name) {
        // The name stays set on the tracker, so later hits from this tracker carry the last screen
        // shown.
        tracker.setScreenName(name);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
