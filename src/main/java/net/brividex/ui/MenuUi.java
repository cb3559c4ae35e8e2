/*
 * Builds the main menu: a full-screen texture background, a centered start label, difficulty and
 * language labels, a hidden loading label, and sound and leaderboards icon buttons in the bottom
 * corners. A click on each control is relayed to the single Listener, which is checked for null at
 * click time. Touches, per-frame updates and drawing are passed on to the controls, and draw lets
 * the background open and close the batch before drawing every control in one batch pass. The
 * difficulty and language labels get their text and position only from setDifficultyText and
 * setLanguageText, which the owner has to call.
 */
package net.brividex.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Timer;

import net.brividex.font.FontLoader;
import net.brividex.game.Difficulty;
import net.brividex.texture.TextureLoader;

public class MenuUi {

    private IconButton leaderboardsButton;
    private Listener listener;
    private TextureLoader textureLoader;
    private FontLoader fontLoader;
    private I18NBundle texts;
    private final OrthographicCamera camera;
    private Label loadingLabel;
    private final TextureBackground background;
    private Label newGameLabel;
    private Label difficultyLabel;
    private Label languageLabel;
    private IconButton soundButton;

    private float bottomMargin;

    public MenuUi(OrthographicCamera camera,
                  Color textColor,
                  TextureLoader textureLoader,
                  FontLoader fontLoader,
                  I18NBundle texts) {
        this.camera = camera;
        this.textureLoader = textureLoader;
        this.fontLoader = fontLoader;
        this.texts = texts;
        // Margin and icon size scale with screen width at 5% and 10%, so a 1080 pixel wide screen
        // gives 54 and 108.
        bottomMargin = Gdx.graphics.getWidth() * 0.05f;
        background = new TextureBackground(this.textureLoader.getTexture(TextureLoader.BACKGROUND));
        // The start label is created first because createDifficulty and createLanguage receive it.
        createNewGameButton(textColor);
        createLoadingLabel();
        createDifficulty(newGameLabel);
        createLanguage(newGameLabel);
        float iconWidth = Gdx.graphics.getWidth() * 0.1f;
        createSoundButton(iconWidth, bottomMargin);
        createLeaderboardsButton(iconWidth, bottomMargin);
    }

    private void createLeaderboardsButton(float iconWidth, float buttonMargin) {
        leaderboardsButton = new IconButton(TextureLoader.LEADERBOARDS, iconWidth, iconWidth, textureLoader);
        leaderboardsButton.setListener(new IconButton.Listener() {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onLeaderboardsTouched();
                }
            }
        });
        // Inset from the right edge by the margin: x = screen width - button width - margin.
        leaderboardsButton.setPosition(Gdx.graphics.getWidth() - leaderboardsButton.getWidth() - buttonMargin, buttonMargin);
    }

    private void createSoundButton(float iconWidth, float buttonMargin) {
        soundButton = new IconButton(TextureLoader.SOUND_ON, iconWidth, iconWidth, textureLoader);
        soundButton.setListener(new IconButton.Listener() {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onSoundTouched();
                }
            }
        });
        soundButton.setPosition(buttonMargin, buttonMargin);
    }

    private void createDifficulty(Label newGameLabel) {
        // The label gets no text or position here; setDifficultyText supplies both, since the
        // position depends on the text width.
        difficultyLabel = new Label((int)(Gdx.graphics.getWidth() * 0.1f), "fonts/Montserrat-Regular.ttf", fontLoader);
        difficultyLabel.setListener(new Label.Listener() {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onDifficultyTouched();
                }
            }
        });
    }

    private void createLanguage(Label newGameLabel) {
        languageLabel = new Label((int)(Gdx.graphics.getWidth() * 0.1f), "fonts/Montserrat-Regular.ttf", fontLoader);
        languageLabel.setListener(new Label.Listener() {
            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onLanguageTouched();
                }
            }
        });
    }

    private void createLoadingLabel() {
        loadingLabel = new Label((int) (Gdx.graphics.getWidth() * 0.06f), "fonts/Montserrat-Regular.ttf", fontLoader);
        loadingLabel.setText(texts.get("loading_words"));
        // Centered on screen; getWidth() / 2 is integer division, so on an odd width the center
        // rounds down.
        loadingLabel.setPosition(Gdx.graphics.getWidth() / 2 - loadingLabel.getWidth() / 2,
                Gdx.graphics.getHeight() / 2 - loadingLabel.getHeight() / 2);
        loadingLabel.setVisible(false);
    }

    private void createNewGameButton(Color textColor) {
        newGameLabel = new Label((int)(Gdx.graphics.getWidth() * 0.12f), "fonts/Montserrat-Bold.ttf", fontLoader);
        newGameLabel.setText(texts.get("start"));
        newGameLabel.setPosition(Gdx.graphics.getWidth() / 2 - newGameLabel.getWidth() / 2,
                Gdx.graphics.getHeight() / 2 - newGameLabel.getHeight() / 2);
        newGameLabel.setListener(new Label.Listener() {
            @Override
            public void onClick() {
                if (listener != null) {
                    // The loading label replaces the menu at once, and the 0.2 second Timer delay
                    // lets frames showing it render before onNewGameTouched runs.
                    showLoading();
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            listener.onNewGameTouched();
                        }
                    }, 0.2f);
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void handleTouch(Vector3 touch) {
        // Every touch is forwarded to all five controls in this order.
        newGameLabel.handleTouch(touch);
        difficultyLabel.handleTouch(touch);
        languageLabel.handleTouch(touch);
        soundButton.handleTouch(touch);
        leaderboardsButton.handleTouch(touch);
    }

    public void update(float delta) {
        background.update(delta);
        soundButton.update(delta);
        leaderboardsButton.update(delta);
    }

    public void draw(SpriteBatch batch) {
        // The background clears the screen and begins and ends the batch itself, so it must run
        // before batch.begin here.
        background.draw(batch);

        batch.begin();
        newGameLabel.draw(batch);
        difficultyLabel.draw(batch);
        languageLabel.draw(batch);
        loadingLabel.draw(batch);
        soundButton.draw(batch);
        leaderboardsButton.draw(batch);
        batch.end();
    }

    public void setDifficultyText(Difficulty difficulty) {
        // Any difficulty other than HARD shows the easy text.
        String text = texts.get("easy");
        if (difficulty == Difficulty.HARD) {
            text = texts.get("hard");
        }
        difficultyLabel.setText(text);
        // Re-centered horizontally after the text changes, at a quarter of the screen height.
        difficultyLabel.setPosition(Gdx.graphics.getWidth() / 2 - difficultyLabel.getWidth() / 2,
                Gdx.graphics.getHeight() * 0.25f - difficultyLabel.getHeight() / 2);
    }

    public void setLanguageText(String language) {
        // The key is built from the language code, so "en" looks up language_en.
        String text = texts.get("language_" + language);
        languageLabel.setText(text);
        // Re-centered horizontally, at three quarters of the screen height.
        languageLabel.setPosition(Gdx.graphics.getWidth() / 2 - languageLabel.getWidth() / 2,
                Gdx.graphics.getHeight() * 0.75f - languageLabel.getHeight() / 2);
    }

    public void showLoading() {
        // Every control but the loading label is hidden, and nothing in this class shows them
        // again.
        loadingLabel.setVisible(true);
        newGameLabel.setVisible(false);
        difficultyLabel.setVisible(false);
        languageLabel.setVisible(false);
        soundButton.setVisible(false);
        leaderboardsButton.setVisible(false);
    }

    public void setSoundState(boolean enabled) {
        if (enabled) {
            soundButton.setIcon(TextureLoader.SOUND_ON);
        } else {
            soundButton.setIcon(TextureLoader.SOUND_OFF);
        }
    }

    public interface Listener {
        void onNewGameTouched();

        void onDifficultyTouched();

        void onLanguageTouched();

        void onSoundTouched();

        void onLeaderboardsTouched();
    }
}
