/*
 * Gives one full turn of rotation in a chosen direction, advanced by frame deltas until the
 * duration passes.
 */
package net.brividex.animation;

import net.brividex.log.Log;

public class RotationAnimation {

    public enum Orientation {
        CLOCKWISE, COUNTERCLOCKWISE
    }

    private Orientation orientation;
    private float duration;
    private float t;
    private float percent;

    private boolean active;

    public void startRotation(Orientation orientation, float duration) {
        // A start while running is ignored, keeping the current direction and duration.
        if (!active) {
            this.orientation = orientation;
            this.duration = duration;
            t = 0;
            active = true;
            Log.log("RotationAnimation: start");
        }
    }

    public void update(float delta) {
        if (active) {
            t += delta;
            // Clamped so the final frame ends at exactly one full turn.
            percent = Math.min(t / duration, 1);
            if (t >= duration) {
                active = false;
                Log.log("RotationAnimation: end");
            }
        }
    }

    public float getAngle() {
        if (active) {
            if (orientation == Orientation.CLOCKWISE) {
                // Clockwise counts down from 360 to 0, so percent 0.25 gives 270; counterclockwise
                // counts up and gives 90.
                return 360 - (360 * percent);
            } else {
                return 360 * percent;
            }
        } else {
            // Idle returns 0, the same angle as either end of a full turn, so finishing causes no
            // visible jump.
            return 0;
        }
    }

    public boolean isActive() {
        return active;
    }
}
