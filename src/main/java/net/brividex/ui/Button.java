/*
 * A text button drawn as a stretched nine-patch background with centred text, sized from its
 * height: the font scales with the height and the width follows the measured text. Callers set its
 * position, pass touches in the same coordinates to handleTouch, and call update each frame so the
 * fade started by setVisible advances; draw reads the current alpha from that animation.
 */
package net.brividex.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import net.brividex.animation.AlphaAnimation;
import net.brividex.constant.Constants;
import net.brividex.font.FontLoader;
import net.brividex.texture.TextureLoader;

public class Button {
    private NinePatchDrawable background;
    private Listener listener;
    private float width, height;
    private float x = 0, y = 0;
    private final String text;
    private final TextureLoader textureLoader;
    private BitmapFont font;
    private final GlyphLayout textBounds;
    private boolean visible;
    private AlphaAnimation alphaAnimation;

    public Button(final String text, final float height, final Color textColor,
                  final TextureLoader textureLoader, final FontLoader fontLoader) {
        this.text = text;
        this.height = height;
        this.textureLoader = textureLoader;
        visible = true;
        alphaAnimation = new AlphaAnimation();

        loadSprites();

        // Font height is 60% of the button height, truncated: a button 51 high gives 30.6, so a 30
        // px font.
        int fontHeight = (int) (height * .6f);
        font = fontLoader.getFont("fonts/Montserrat-Regular.ttf", fontHeight, textColor);
        textBounds = new GlyphLayout(font, text);

        calcWidth(height, fontHeight);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void calcWidth(float height, float fontHeight) {
        // The height left over after the font becomes the total horizontal padding: height 100
        // with font 60 leaves 40, so the width is text width plus 40, 20 on each side.
        float padding = height - fontHeight;
        this.width = this.textBounds.width + padding;
    }

    private void loadSprites() {
        background = new NinePatchDrawable(textureLoader.getNinePatch(TextureLoader.BUTTON_BACKGROUND));
    }

    public float getWidth() {
        return width;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The fade is applied through the batch and font colours. Both are reset to opaque afterwards
     * so later draws are not faded.
     */
    public void draw(SpriteBatch sb) {
        if (visible) {
            sb.setColor(1f, 1f, 1f, alphaAnimation.getAlpha());
            background.draw(sb, x, y, width, height);
            font.setColor(1f, 1f, 1f, alphaAnimation.getAlpha());
            // Centred horizontally on the measured text width; vertically, the font draws down
            // from the given y at the text's top, so adding half the text height to the midline
            // centres it.
            font.draw(sb, text, x + width / 2 - textBounds.width / 2,
                    y + (height / 2) + textBounds.height / 2);
            font.setColor(1f, 1f, 1f, 1f);
            sb.setColor(1f, 1f, 1f, 1f);
        }
    }

    public float getY() {
        return y;
    }

    public float getHeight() {
        return height;
    }

    public void handleTouch(Vector3 touch) {
        if (visible && listener != null) {
            // Strict comparisons, so a touch exactly on an edge does not count.
            if (touch.x > x && touch.x < x + width
                    && touch.y > y && touch.y < y + height) {
                listener.onClick();
            }
        }
    }

    public void setVisible(boolean toVisible) {
        if (toVisible) {
            // Fades in only on a change from hidden to visible; showing an already visible button
            // leaves its alpha as is, and hiding is immediate with no fade out.
            if (visible != toVisible) {
                alphaAnimation.start(0f, 1f, Constants.BUTTON_FADE_DURATION, new AlphaAnimation.Callback() {
                    @Override
                    public void onEnd() {

                    }
                });
            }

            visible = true;
        } else {
            visible = false;
        }
    }

    public void update(float delta) {
        alphaAnimation.update(delta);
    }

    public interface Listener {
        void onClick();
    }
}
