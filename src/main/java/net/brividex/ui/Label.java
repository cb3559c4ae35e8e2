package net.brividex.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import net.brividex.font.FontLoader;
import net.brividex.screen.GameScreen;

/**
 * A line of text in the screens' text colour, placed by its bottom-left corner, that can be
 * tapped.
 */
public class Label {
    private final BitmapFont font;
    private final GlyphLayout bounds;
    private Listener listener;
    private String text = "";
    private float x, y;
    private boolean visible = true;

    public Label(int size, String fontPath, FontLoader fontLoader) {
        font = fontLoader.getFont(fontPath, size, Color.valueOf(GameScreen.TEXT_COLOR));
        bounds = new GlyphLayout(font, text);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The width and height follow the new text.
     */
    public void setText(String text) {
        this.text = text;
        bounds.setText(font, text);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getWidth() {
        return bounds.width;
    }

    public float getHeight() {
        return bounds.height;
    }

    public float getY() {
        return y;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * BitmapFont draws downward from y, so the text is drawn from its top edge.
     */
    public void draw(SpriteBatch batch) {
        if (visible) {
            font.draw(batch, text, x, y + bounds.height);
        }
    }

    /**
     * Hidden labels ignore touches; edges are excluded as in Button.
     */
    public void handleTouch(Vector3 touch) {
        if (visible && listener != null) {
            if (touch.x > x && touch.x < x + bounds.width
                    && touch.y > y && touch.y < y + bounds.height) {
                listener.onClick();
            }
        }
    }

    public interface Listener {
        void onClick();
    }
}
