/*
 * Draws a full-screen texture tinted by a ColorTransition that runs from one color to another,
 * clearing the screen first and opening and closing its own batch; update advances the tint.
 */
package net.brividex.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import net.brividex.color.ColorTransition;

public class TextureBackgroundTint {
    private TextureRegion texture;
    private final Color from;
    private final Color to;
    private final float duration;
    private final boolean infinite;
    private final ColorTransition transition;

    public TextureBackgroundTint(TextureRegion texture, Color from, Color to, float duration, boolean infinite) {
        this.texture = texture;
        this.from = from;
        this.to = to;
        this.duration = duration;
        this.infinite = infinite;
        transition = new ColorTransition();
        resetColors();
    }

    public void update(float delta) {
        transition.update(delta);
    }

    public void draw(SpriteBatch batch) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // Blending is off for the opaque backdrop, and afterwards the tint is reset to white and
        // blending restored, so later draws with this batch are neither tinted nor unblended.
        batch.disableBlending();
        batch.setColor(transition.getColor());
        batch.draw(texture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.setColor(Color.WHITE);
        batch.enableBlending();
        batch.end();
    }

    /**
     * Restarts the tint from the from color.
     */
    public void resetColors() {
        transition.start(from, to, duration, infinite);
    }
}
