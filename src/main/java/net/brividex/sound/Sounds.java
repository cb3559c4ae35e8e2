/*
 * Loads every mp3 in the internal sounds folder into a map keyed by file name without extension,
 * and plays them by that key while sound is enabled. The enabled flag is read from Preferences at
 * construction and written back on each change, so the choice persists; dispose releases every
 * loaded sound.
 */
package net.brividex.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;

import net.brividex.game.Preferences;

public class Sounds {
    private boolean soundsEnabled;
    /**
     * Keys for playSound; each must match an mp3 file name in the sounds folder, without its
     * extension.
     */
    public static final String WRONG = "wrong";
    public static final String TICK = "tick";
    public static final String TICK2 = "tick2";
    public static final String RIGHT = "right";
    public static final String END = "end";
    public static final String SWOOSH = "swoosh";

    private final static String DIR_SOUNDS = "sounds/";
    private ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
    private final Preferences preferences = new Preferences();

    public Sounds() {
        loadSoundsFromDir(DIR_SOUNDS, sounds);
        loadSoundsEnabled();
    }

    private void loadSoundsEnabled() {
        soundsEnabled = preferences.getSoundsEnabled();
    }

    private void loadSoundsFromDir(String dir, ObjectMap<String, Sound> sounds) {
        FileHandle[] files = Gdx.files.internal(dir).list();
        for (FileHandle file : files) {
            // The check ignores case, so .MP3 files load too; any other extension is skipped.
            if (file.extension().equalsIgnoreCase("mp3"))
                sounds.put(file.nameWithoutExtension(), Gdx.audio.newSound(file));
        }
    }

    public void playSound(String sound) {
        // An unknown key or disabled sound is silently ignored.
        if (soundsEnabled && sounds.containsKey(sound))
            sounds.get(sound).play(1f);
    }

    public void dispose() {
        for (Sound sound : sounds.values()) {
            sound.dispose();
        }
    }

    public void setSoundsEnabled(boolean value) {
        soundsEnabled = value;
        preferences.saveSoundsEnabled(soundsEnabled);
    }
}
