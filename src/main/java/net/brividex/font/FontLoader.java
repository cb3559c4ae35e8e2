package net.brividex.font;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Makes bitmap fonts from TrueType assets with FreeType, once for each path, size and colour.
 */
public class FontLoader {

    private final ObjectMap<String, BitmapFont> fonts = new ObjectMap<String, BitmapFont>();

    public BitmapFont getFont(String ttfPath, int size, Color color) {
        String key = ttfPath + ":" + size + ":" + color;
        BitmapFont font = fonts.get(key);
        if (font == null) {
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(ttfPath));
            FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
            parameter.size = size;
            parameter.color = color;
            // Adds the accented letters of the five languages to the default characters.
            parameter.characters = FreeTypeFontGenerator.DEFAULT_CHARS + "ÁÀÂÃÄÇÉÈÊËÍÌÎÏÑÓÒÔÕÖÚÙÛÜŒáàâãäçéèêëíìîïñóòôõöúùûüœ";
            font = generator.generateFont(parameter);
            generator.dispose();
            fonts.put(key, font);
        }
        return font;
    }

    public void dispose() {
        for (BitmapFont font : fonts.values()) {
            font.dispose();
        }
        fonts.clear();
    }
}
