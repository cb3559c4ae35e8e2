/*
 * Typed wrapper over the libGDX preferences store named by Constants.TAG. Each save flushes at
 * once so the value survives an exit, and each getter supplies a default when its key is missing.
 */
package net.brividex.game;

import com.badlogic.gdx.Gdx;

import net.brividex.constant.Constants;
import net.brividex.language.Language;

public class Preferences {
    private final com.badlogic.gdx.Preferences prefs;

    public Preferences() {
        prefs = Gdx.app.getPreferences(Constants.TAG);
    }

    public void saveHiScore(int hiScore) {
        prefs.putInteger(Constants.PREFS_HI_SCORE, hiScore);
        prefs.flush();
    }

    public int getHiScore() {
        // Returns zero until a first high score is saved.
        return prefs.getInteger(Constants.PREFS_HI_SCORE, 0);
    }

    public boolean getSoundsEnabled() {
        return prefs.getBoolean(Constants.PREFS_SOUND_ENABLED, true);
    }

    public void saveSoundsEnabled(boolean enabled) {
        prefs.putBoolean(Constants.PREFS_SOUND_ENABLED, enabled);
        prefs.flush();
    }

    public String getLanguage() {
        // Falls back to Language.getCurrentLanguage() until a language has been saved.
        return prefs.getString(Constants.PREFS_LANGUAGE, Language.getCurrentLanguage());
    }

    public void saveLanguage(String language) {
        prefs.putString(Constants.PREFS_LANGUAGE, language);
        prefs.flush();
    }

    public Difficulty getDifficulty() {
        // Stored as the enum name with EASY as the default; a stored string that names no constant
        // makes valueOf throw IllegalArgumentException.
        return Difficulty.valueOf(prefs.getString(Constants.PREFS_DIFFICULTY, Difficulty.EASY.toString()));
    }

    public void saveDifficulty(Difficulty difficulty) {
        prefs.putString(Constants.PREFS_DIFFICULTY, difficulty.toString());
        prefs.flush();
    }
}
