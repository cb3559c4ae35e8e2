/*
 * Runs the main menu. show builds the batch, a pixel-sized camera and the menu UI, loads the
 * stored difficulty, language and sound setting into that UI, and wires the UI's buttons to
 * handlers. The difficulty, language and sound handlers save the new value and update the UI. The
 * language handler also passes the value to the word provider, and the sound handler passes it to
 * the sound player. Touches are unprojected through the camera into the UI, and each frame logs
 * the frame rate, updates the UI and draws it.
 */
package net.brividex.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.I18NBundle;

import net.brividex.achievement.Achievements;
import net.brividex.analytics.EventTracker;
import net.brividex.font.FontLoader;
import net.brividex.game.Difficulty;
import net.brividex.game.Preferences;
import net.brividex.game.WordProvider;
import net.brividex.language.Language;
import net.brividex.sound.Sounds;
import net.brividex.texture.TextureLoader;
import net.brividex.ui.MenuUi;

public class MenuScreen implements Screen {

	public interface Listener {
		void onNewGameTouched();
	}

	public static final String TEXT_COLOR = "333333";

	private SpriteBatch batch;
	private OrthographicCamera camera;
	private FPSLogger fpsLogger;
	private Color textColor;
	private MenuUi ui;
	/**
	 * Shared by every touch event and overwritten in place by unproject.
	 */
	final Vector3 touch = new Vector3();

	private WordProvider wordProvider;
	private final TextureLoader textureLoader;
	private final FontLoader fontLoader;
	private final I18NBundle texts;
	private Sounds sounds;
	private EventTracker eventTracker;
	private Achievements achievements;
	private Listener listener;
	private final Preferences preferences;

	public MenuScreen(WordProvider wordProvider, TextureLoader textureLoader, FontLoader fontLoader,
					  I18NBundle texts, Sounds sounds, EventTracker eventTracker,
					  Achievements achievements, Listener listener) {
		this.wordProvider = wordProvider;
		this.textureLoader = textureLoader;
		this.fontLoader = fontLoader;
		this.texts = texts;
		this.sounds = sounds;
		this.eventTracker = eventTracker;
		this.achievements = achievements;
		this.listener = listener;
		// Created once with the screen, so every later show and handler reads and writes through
		// this same object.
		this.preferences = new Preferences();
	}

	private void initInputProcessor() {
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				camera.unproject(touch.set(screenX, screenY, 0));
				ui.handleTouch(touch);
				return true;
			}
		});
	}

	@Override
	public void show() {
		batch = new SpriteBatch();
		fpsLogger = new FPSLogger();
		camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0f);
		camera.update();
		textColor = Color.valueOf(TEXT_COLOR);
		ui = new MenuUi(camera, textColor, textureLoader, fontLoader, texts);
		// Seeds the UI from the stored settings so the menu shows them as soon as it appears.
		ui.setDifficultyText(preferences.getDifficulty());
		ui.setLanguageText(preferences.getLanguage());
		ui.setSoundState(preferences.getSoundsEnabled());
		ui.setListener(new MenuUi.Listener() {
			@Override
			public void onNewGameTouched() {
				// Without a listener the touch is ignored entirely, including the tick sound.
				if (listener != null) {
					sounds.playSound(Sounds.TICK);
					listener.onNewGameTouched();
				}
			}

			@Override
			public void onDifficultyTouched() {
				sounds.playSound(Sounds.TICK2);
				// Toggles between two levels: EASY becomes HARD, and any other stored value
				// becomes EASY.
				Difficulty newDifficulty = Difficulty.EASY;
				if (preferences.getDifficulty() == Difficulty.EASY)
					newDifficulty = Difficulty.HARD;
				preferences.saveDifficulty(newDifficulty);
				ui.setDifficultyText(newDifficulty);
			}

			@Override
			public void onLanguageTouched() {
				sounds.playSound(Sounds.TICK2);
				String current = preferences.getLanguage();
				// Cycles the stored code, so "fr" becomes "it" and "pt" wraps back to "en"; the
				// UI, the preferences and the word provider all receive the same code.
				String next = Language.getNext(current);
				ui.setLanguageText(next);
				preferences.saveLanguage(next);
				wordProvider.setLanguage(next);
			}

			@Override
			public void onSoundTouched() {
				// Inverts the stored flag, saves it, then applies it to both the UI and the sound
				// player; unlike the other buttons, this handler plays no tick.
				boolean newSetting = !preferences.getSoundsEnabled();
				preferences.saveSoundsEnabled(newSetting);
				ui.setSoundState(newSetting);
				sounds.setSoundsEnabled(newSetting);
			}

			@Override
			public void onLeaderboardsTouched() {
				achievements.goToLeaderboards();
			}
		});


		// Installed only after camera and ui exist, because the touch handler uses both.
		initInputProcessor();
		eventTracker.sendMenuScreen();
	}

	@Override
	public void render(float delta) {
		fpsLogger.log();
		ui.update(delta);
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		ui.draw(batch);
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void dispose() {
		// Only the batch is released here; the null check covers disposal without a prior show.
		if (batch != null)
			batch.dispose();
	}

}
