/*
 * Linearly blends the red, green and blue channels between two colors over a duration, and can
 * bounce back and forth forever; update advances the blend and getColor reads the working color.
 */
package net.brividex.color;

import com.badlogic.gdx.graphics.Color;

public class ColorTransition {

    private Color color;
    private Color from;
    private Color to;
    private float t;
    private float duration;
    private boolean infinite;
    private boolean active;
    private float percent;

    public void start(Color from, Color to, float seconds) {
        start(from, to, seconds, false);
    }

    public void start(Color from, Color to, float seconds, boolean infinite) {
        this.from = from;
        this.to = to;
        this.infinite = infinite;

        // This is a fresh copy, so alpha stays at from's value and the blending never writes to
        // the colors passed in.
        color = new Color(from);
        duration = seconds;
        t = 0;
        active = true;
    }

    public void update(float delta) {
        if (active) {
            t += delta;

            // The value is clamped to 1; for example, blending (1,0,0) to (0,0,1) over 2 seconds
            // gives percent 0.25 at t=0.5, so r is 0.75 and b is 0.25.
            percent = Math.min(t / duration, 1);

            color.r = from.r + (to.r-from.r)*percent;
            color.g = from.g + (to.g-from.g)*percent;
            color.b = from.b + (to.b-from.b)*percent;

            if (t >= duration) {
                if (infinite) {
                    t = 0;

                    Color tmp = from;

                    from = to;
                    to = tmp;
                } else {
                    active = false;
                }
            }
        }

    }

    public Color getColor() {
        return color;
    }

}
