/*
 * Clears the color buffer and stretches one texture over the whole screen inside its own batch
 * begin and end, so it must be drawn while no batch is open; update does nothing.
 */
package net.brividex.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureBackground {
    private TextureRegion texture;

    public TextureBackground(TextureRegion texture) {
        this.texture = texture;
    }

    public void update(float delta) {
        
    }

    public void draw(SpriteBatch batch) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // Blending is off for the opaque backdrop and turned back on for later draws.
        batch.disableBlending();
        batch.draw(texture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        batch.enableBlending();
        batch.end();
    }
}
