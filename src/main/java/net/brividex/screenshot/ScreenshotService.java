package net.brividex.screenshot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import net.brividex.log.Log;

public class ScreenshotService {

    /**
     * Must run on the render thread. Returns the PNG's path, or null when it can't be saved.
     */
    public static String saveScreenshot() {
        try {
            FileHandle file = Gdx.files.external("screenshot.png");
            Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
            // The frame buffer's rows run bottom to top, so the image is written flipped.
            PixmapIO.writePNG(file, pixmap, -1, true);
            pixmap.dispose();
            return file.file().getAbsolutePath();
        } catch (Exception e) {
            Log.log("screenshot failed", e);
            return null;
        }
    }
}
