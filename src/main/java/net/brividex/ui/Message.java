/*
 * Shows one line of white text centered horizontally, either for a set time, until hidden, or
 * after sliding in from the right screen edge. showMessage places the text at once and stops any
 * slide, while showAnimatedMessage hands the slide to a TranslationAnimation and commits the final
 * x only when it ends. update counts elapsed time against timeShowing, where zero means the
 * message stays, and also advances the slide.
 */
package net.brividex.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import net.brividex.animation.TranslationAnimation;
import net.brividex.font.FontLoader;
import net.brividex.log.Log;
import net.brividex.texture.TextureLoader;

public class Message {

    /**
     * Fractions of screen width for the font size and the reported band height.
     */
    public static final float FONT_HEIGHT = 0.09f;
    public static final float BACKGROUND_HEIGHT = 0.13f;
    private boolean visible;
    private BitmapFont font;
    private String message;
    private float timeShowing;
    /**
     * Seconds since the current timed message appeared.
     */
    private float t;
    private final float y;
    private final float height;
    private final float maxWidth;
    private final float fontHeight;
    private GlyphLayout bounds;
    private final float initialX;
    private float x;
    private final TranslationAnimation translation;

    public Message(float x,
                   float y,
                   float maxWidth,
                   TextureLoader textureLoader,
                   FontLoader fontLoader) {
        this.initialX = x;
        this.y = y;
        this.maxWidth = maxWidth;
        fontHeight = Gdx.graphics.getWidth() * FONT_HEIGHT;
        height = Gdx.graphics.getWidth() * BACKGROUND_HEIGHT;
        translation = new TranslationAnimation();
        font = fontLoader.getFont("fonts/Montserrat-Bold.ttf", (int) fontHeight, Color.WHITE);
    }

    public void showSuccess(String message, float time) {
        showMessage(message, time);
    }

    public void showError(String message) {
        // A time of 0 turns off auto-hide, so this error stays until hide or setVisible(false).
        showError(message, 0);
    }

    public void showError(String message, float time) {
        showMessage(message, time);
    }

    private void showMessage(String message, float time) {
        t = 0;
        timeShowing = time;
        showMessage(message);
    }

    private void showMessage(String message) {
        // Ends a running slide, so its end cannot move this message.
        translation.stop();
        this.message = message;
        bounds = new GlyphLayout(font, message);
        // Centered in maxWidth: with initialX 0, maxWidth 1000 and text 400 wide, x is 300.
        x = initialX + maxWidth / 2 - bounds.width / 2;
        visible = true;
    }

    public void showAnimatedMessage(String message) {
        Log.log("showAnimatedMessage");
        this.message = message;
        bounds = new GlyphLayout(font, message);
        final float toX = initialX + maxWidth / 2 - bounds.width / 2;
        timeShowing = 0;
        visible = true;
        // Slides from the right screen edge to the centered x; timeShowing 0 keeps the message up
        // after it arrives.
        translation.start(Gdx.graphics.getWidth(), toX, 0.7f, new TranslationAnimation.Callback() {
            @Override
            public void onEnd() {
                x = toX;
            }
        });
    }

    public void draw(SpriteBatch batch) {
        if (visible) {
            // During the slide x is stale, so the animation's current position is drawn instead.
            if (translation.isActive()) {
                font.draw(batch, message, translation.getPosition(), y);
            } else {
                font.draw(batch, message, x, y);
            }
        }
    }

    public void hide() {
        visible = false;
    }

    public void update(float deltaTime) {
        if (timeShowing > 0) {
            t += deltaTime;
            // The test is strict: with time 2 and frames of 0.5, the message hides on the fifth
            // update at t 2.5. Zeroing timeShowing stops further counting.
            if (t > timeShowing) {
                visible = false;
                timeShowing = 0;
            }
        }

        translation.update(deltaTime);
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public float getY() {
        return y;
    }

    public float getHeight() {
        return height;
    }
}
