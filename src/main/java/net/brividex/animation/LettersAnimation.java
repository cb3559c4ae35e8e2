/*
 * Moves letter positions toward a rearrangement of themselves: letter i heads to the position held
 * by slot moves[i] when start is called. start builds fresh target vectors, then each update
 * writes interpolated x and y directly into the caller's Vector3 objects. The callback fires once
 * the elapsed time reaches the duration.
 */
package net.brividex.animation;

import com.badlogic.gdx.math.Vector3;

import net.brividex.error.ExceptionReporter;

public class LettersAnimation {

    private boolean active;
    private Callback callback;
    private float duration;
    private float t;
    private float percent;
    private Vector3[] from;
    private Vector3[] to;
    private Vector3[] positions;
    private int[] moves;
    private ExceptionReporter reporter;

    public LettersAnimation(ExceptionReporter exceptionReporter) {
        reporter = exceptionReporter;
    }

    public void start(Vector3[] positions, int[] moves, float duration, Callback callback) {
        // Ignored while running or with an empty move list, so no moves means no activation and no
        // callback.
        if (!active && moves.length != 0) {
            this.positions = positions;
            this.moves = moves;
            this.callback = callback;
            active = true;
            t = 0;
            this.duration = duration;
            percent = 0;
            from = positions.clone();
            calculateTo(positions, moves);
        }
    }

    private void calculateTo(Vector3[] positions, int[] moves) {
        // Targets are new vectors copied before any position changes, so later updates can't shift
        // them; z is set to 0.
        to = new Vector3[positions.length];
        // report the array sizes before rethrowing
        try {
            for (int i = 0; i < positions.length; i++) {
                to[i] = new Vector3(positions[moves[i]].x, positions[moves[i]].y, 0);
            }
        } catch (IndexOutOfBoundsException e) {
            // A bad index, for example moves.length 5 with 6 positions or a move value of 6, is
            // reported with the three lengths and then rethrown out of start.
            reporter.reportException(e, String.format("to.length=%d, positions.length=%d, moves.length=%d", to.length, positions.length, moves.length));
            throw e;
        }
    }

    public void update(float delta) {
        if (active) {
            t += delta;
            // Clamped to 1 so the last frame lands exactly on the targets.
            percent = Math.min(t / duration, 1);
            for (int i = 0; i < positions.length; i++) {
                positions[i].x = from[i].x + (to[i].x - from[i].x) * percent;
                positions[i].y = from[i].y + (to[i].y - from[i].y) * percent;
            }

            // The callback runs before active is cleared, so a start made inside it is ignored.
            if (t >= duration) {
                if (callback != null) {
                    callback.onAnimationEnd();
                }
                active = false;
            }
        }
    }

    public boolean isActive() {
        return active;
    }

    public interface Callback {
        void onAnimationEnd();
    }
}
