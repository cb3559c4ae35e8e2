/*
 * Draws a fixed-size textured icon at a set position and reports taps inside its bounds to a
 * Listener. Visibility gates both drawing and touch handling. Switching from hidden to visible
 * starts a fade from 0 to 1 alpha, which advances only when the owner calls update each frame.
 */
package net.brividex.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

import net.brividex.animation.AlphaAnimation;
import net.brividex.constant.Constants;
import net.brividex.texture.TextureLoader;

public class IconButton {
    public interface Listener {
        void onClick();
    }

    private Listener listener;
    private final float width;
    private final float height;
    private TextureRegion texture;
    private float x;
    private float y;
    private TextureLoader textureLoader;
    private boolean visible;
    private final AlphaAnimation alphaAnimation;

    public IconButton(String icon, float width, float height, TextureLoader textureLoader) {
        this.width = width;
        this.height = height;
        this.textureLoader = textureLoader;
        this.visible = true;
        this.alphaAnimation = new AlphaAnimation();
        loadTexture(icon);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void loadTexture(String texture) {
        this.texture = textureLoader.getTexture(texture);
    }

    public void draw(SpriteBatch batch) {
        if (visible) {
            // Tints by the animation's current alpha, then restores opaque white so later draws in
            // the same batch aren't faded.
            batch.setColor(1, 1, 1, alphaAnimation.getAlpha());
            batch.draw(texture, x, y, width, height);
            batch.setColor(1, 1, 1, 1);
        }
    }

    public float getWidth() {
        return width;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void handleTouch(Vector3 touch) {
        if (visible) {
            // Bounds use strict comparisons, so a touch exactly on an edge misses; coordinates
            // must be in the same space as x and y.
            if (listener != null && touch.x > x && touch.x < x + width && touch.y > y && touch.y < y + height) {
                listener.onClick();
            }
        }
    }

    public void setVisible(boolean visible) {
        if (visible) {
            // The fade starts only on a hidden-to-visible change, so repeated setVisible(true)
            // calls don't restart it; the button starts visible, so that first call never fades.
            if (this.visible != visible)
                alphaAnimation.start(0, 1, Constants.BUTTON_FADE_DURATION, new AlphaAnimation.Callback() {
                    @Override
                    public void onEnd() {

                    }
                });
            this.visible = true;
        } else {
            // Hiding is immediate, with no fade-out.
            this.visible = false;
        }
    }

    public void update(float delta) {
        alphaAnimation.update(delta);
    }

    public float getHeight() {
        return height;
    }

    /**
     * Swaps the texture only; width and height stay as built.
     */
    public void setIcon(String icon) {
        loadTexture(icon);
    }
}
