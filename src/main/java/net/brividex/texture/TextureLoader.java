/*
 * Opens one packed texture atlas from the internal graphics folder and hands out its regions and
 * nine-patches by name; the string constants are those region names. dispose releases the atlas
 * textures, after which regions and patches obtained from it should no longer be drawn.
 */
package net.brividex.texture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureLoader {

    private final TextureAtlas atlas;

    public static final String GRAPHICS_DIR = "graphics/";

    public TextureLoader() {
        atlas = new TextureAtlas(Gdx.files.internal(GRAPHICS_DIR + "packed.atlas"));
    }

    public TextureRegion getTexture(String name) {
        // TextureAtlas.findRegion returns null when no region has the given name.
        return atlas.findRegion(name);
    }

    public NinePatch getNinePatch(String name) {
        // The patch is built from the named region's nine-patch split data.
        return atlas.createPatch(name);
    }

    public void dispose() {
        atlas.dispose();
    }

    public static final String SHUFFLE_ICON = "shuffle";
    public static final String CLEAR_ICON = "clear";
    public static final String BACKGROUND = "background";
    public static final String MESSAGE_BACKGROUND = "message_background";
    public static final String BUTTON_BACKGROUND = "button_background";
    public static final String LETTER_BACKGROUND_SQUARE = "letter_background_square";
    public static final String LETTER_BACKGROUND = "letter_background";
    public static final String SHARE_ICON = "share";
    public static final String EXIT_ICON = "exit";
    public static final String SOUND_ON = "sound_on";
    public static final String SOUND_OFF = "sound_off";
    public static final String LEADERBOARDS = "trophy";
}
