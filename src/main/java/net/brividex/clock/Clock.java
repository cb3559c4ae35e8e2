/*
 * Counts down whole seconds on the libGDX Timer, reporting each new value and the end of time to a
 * Callback.
 */
package net.brividex.clock;

import com.badlogic.gdx.utils.Timer;

public class Clock {

    private int seconds;
    private Callback callback;
    private Timer.Task timerTask;

    public Clock(Callback callback) {
        this.callback = callback;
    }

    public void start(int seconds) {
        // The task fires at once and then once a second, so start(3) reports 2, 1 and 0, then
        // stops and calls onTimeOver.
        timerTask = new Timer.Task() {
            @Override
            public void run() {
                Clock.this.seconds--;
                // With no callback the count still runs down, but nothing is reported.
                if (callback != null) {
                    if (Clock.this.seconds >= 0) {
                        callback.onSecondsChanged(Clock.this.seconds);
                    }
                    if (Clock.this.seconds <= 0) {
                        stop();
                        callback.onTimeOver();
                    }
                }
            }
        };

        this.seconds = seconds;

        Timer.schedule(timerTask, 0, 1, seconds);
    }

    public void stop() {
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    public interface Callback {
        void onSecondsChanged(int newSeconds);
        void onTimeOver();
    }

}
