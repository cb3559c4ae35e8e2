/*
 * Hosts the word game: show builds the sprite batch, a pixel-sized camera, the game UI and then
 * the game logic, and routes every touch through the camera into the UI. Each frame updates the
 * UI, refreshes the camera and draws the UI with the batch. Exit requests from the game logic are
 * passed on to this screen's listener. Rendering and input depend on show having run, because
 * these objects are only created there.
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
import net.brividex.ad.AdService;
import net.brividex.analytics.EventTracker;
import net.brividex.browser.DefinitionBrowser;
import net.brividex.error.ExceptionReporter;
import net.brividex.font.FontLoader;
import net.brividex.game.GameLogic;
import net.brividex.game.WordProvider;
import net.brividex.share.Share;
import net.brividex.sound.Sounds;
import net.brividex.texture.TextureLoader;
import net.brividex.ui.GameUi;

public class GameScreen implements Screen {

	public interface Listener {

		void onExitTouched();
	}

	public static final String TEXT_COLOR = "333333";

	private SpriteBatch batch;
	private OrthographicCamera camera;
	private FPSLogger fpsLogger;
	private Color textColor;
	private GameUi ui;
	private GameLogic logic;
	/**
	 * Reused for every touch, so no vector is allocated per event; unproject overwrites it in
	 * place.
	 */
	final Vector3 touch = new Vector3();

	private Listener listener;

	private WordProvider wordProvider;
	private DefinitionBrowser definitionBrowser;
	private final TextureLoader textureLoader;
	private final FontLoader fontLoader;
	private final I18NBundle texts;
	private Sounds sounds;
	private EventTracker eventTracker;
	private Share share;
	private AdService adService;
	private Achievements achievements;
	private ExceptionReporter reporter;

	public GameScreen(WordProvider wordProvider, DefinitionBrowser definitionBrowser,
					  TextureLoader textureLoader, FontLoader fontLoader,
					  I18NBundle texts, Sounds sounds, EventTracker eventTracker,
					  Share share, AdService adService, Achievements achievements, ExceptionReporter reporter, Listener listener) {
		this.wordProvider = wordProvider;
		this.definitionBrowser = definitionBrowser;
		this.textureLoader = textureLoader;
		this.fontLoader = fontLoader;
		this.texts = texts;
		this.sounds = sounds;
		this.eventTracker = eventTracker;
		this.share = share;
		this.adService = adService;
		this.achievements = achievements;
		this.reporter = reporter;
		this.listener = listener;
	}

	private void initInputProcessor() {
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				// unproject turns y-down screen pixels into y-up world coordinates, so a tap near
				// the top edge maps to a world y near the viewport height.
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
		// Centring the camera on half the viewport puts world (0, 0) at the bottom-left corner, so
		// one world unit is one pixel; an 800x480 screen puts the camera at (400, 240).
		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0f);
		camera.update();
		textColor = Color.valueOf(TEXT_COLOR);
		ui = new GameUi(camera, textColor, textureLoader, fontLoader, texts, reporter);
		// The UI is built first because the logic receives it. The wrapper listener checks for a
		// null outer listener, so exit touches are then ignored.
		logic = new GameLogic(ui, wordProvider, definitionBrowser, sounds, eventTracker,
				share, adService, achievements, new GameLogic.Listener() {
			@Override
			public void onExitTouched() {
				if (listener != null)
					listener.onExitTouched();
			}
		});

		// Installed only after camera and ui are set, because the touch handler dereferences both.
		initInputProcessor();
		eventTracker.sendGameScreen();
	}

	@Override
	public void render(float delta) {
		ui.update(delta);
		camera.update();
		// The projection is reapplied after camera.update so the batch draws with the current
		// camera matrix.
		batch.setProjectionMatrix(camera.combined);
		ui.draw(batch);
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {
		ui.invalidateFoundWords();
	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void dispose() {
		// The null checks cover a screen that is disposed without show ever having created these
		// objects.
		if (batch != null)
			batch.dispose();
		if (ui != null)
			ui.dispose();
	}
}
