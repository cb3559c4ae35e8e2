/*
 * Root libGDX application that builds shared loaders, texts and sounds, then creates two screens
 * that switch to each other through listener callbacks. Platform services come in through the
 * constructor and are handed on to the screens, so this core code never creates them. The menu
 * screen is shown first, and dispose releases the screens before the shared resources.
 */
package net.brividex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import net.brividex.achievement.Achievements;
import net.brividex.ad.AdService;
import net.brividex.analytics.EventTracker;
import net.brividex.browser.DefinitionBrowser;
import net.brividex.constant.Constants;
import net.brividex.error.ExceptionReporter;
import net.brividex.font.FontLoader;
import net.brividex.screen.GameScreen;
import net.brividex.screen.MenuScreen;
import net.brividex.share.Share;
import net.brividex.sound.Sounds;
import net.brividex.texture.TextureLoader;

public class Game extends com.badlogic.gdx.Game {
    private TextureLoader textureLoader;
    private FontLoader fontLoader;
    private I18NBundle texts;
    private Sounds sounds;
    private MenuScreen menuScreen;
    private GameScreen gameScreen;

    private WordProvider wordProvider;
    private DefinitionBrowser definitionBrowser;
    private EventTracker eventTracker;
    private Share share;
    private AdService adService;
    private Achievements achievements;
    private ExceptionReporter reporter;

    public Game(WordProvider wordProvider, DefinitionBrowser definitionBrowser, EventTracker eventTracker,
                Share share, AdService adService, Achievements achievements, ExceptionReporter reporter) {
        this.wordProvider = wordProvider;
        this.definitionBrowser = definitionBrowser;
        this.eventTracker = eventTracker;
        this.share = share;
        this.adService = adService;
        this.achievements = achievements;
        this.reporter = reporter;
    }

    @Override
    public void create() {
        textureLoader = new TextureLoader();
        fontLoader = new FontLoader();

        // Texts come from the internal file base named by TEXTS_PATH, with libGDX choosing the
        // bundle for the default locale.
        texts = I18NBundle.createBundle(Gdx.files.internal(Constants.TEXTS_PATH));

        sounds = new Sounds();

        gameScreen = new GameScreen(wordProvider, definitionBrowser, textureLoader, fontLoader, texts,
                sounds, eventTracker, share, adService, achievements, reporter, new GameScreen.Listener() {
            @Override
            public void onExitTouched() {
                // menuScreen is still null when this listener is built; it is read only when exit
                // is touched, after create has assigned it.
                setScreen(menuScreen); //go to menu
            }
        });

        menuScreen = new MenuScreen(wordProvider, textureLoader, fontLoader, texts,
                sounds, eventTracker, achievements, new MenuScreen.Listener() {
            @Override
            public void onNewGameTouched() {
                setScreen(gameScreen); //go to game
            }
        });

        // Both screens exist by now, so either listener can switch screens from here on.
        setScreen(menuScreen);
    }

    @Override
    public void dispose() {
        // The screens go first because they were built on the loaders and sounds released below.
        menuScreen.dispose();
        gameScreen.dispose();

        textureLoader.dispose();
        fontLoader.dispose();

        sounds.dispose();
    }
}
