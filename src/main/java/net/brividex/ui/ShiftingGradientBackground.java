/*
 * Paints a vertical gradient that keeps shifting: two ColorTransitions run between their start and
 * end colors. Each frame the screen is cleared to the first color, and a filled rectangle is drawn
 * with the first color on its bottom edge and the second on its top. update must be called every
 * frame to advance both transitions, and dispose releases the owned ShapeRenderer.
 */
package net.brividex.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import net.brividex.color.ColorTransition;

public class ShiftingGradientBackground {

    private final Color color1Start;
    private final Color color2Start;
    private final Color color1End;
    private final Color color2End;
    private final float duration;
    private final ShapeRenderer shapeRenderer;
    private float gradientPercentage;
    private ColorTransition background1;
    private ColorTransition background2;
    private boolean infinite;
    /**
     * Fraction of screen height left below the gradient rectangle; at 0 the rectangle fills the
     * screen and the clear color shows nowhere.
     */
    public static final float GRADIENT_PERCENTAGE = 0;

    public ShiftingGradientBackground(Color color1Start, Color color2Start, Color color1End, Color color2End,
                                      float duration, boolean infinite) {
        this.color1Start = color1Start;
        this.color2Start = color2Start;
        this.color1End = color1End;
        this.color2End = color2End;
        this.duration = duration;
        this.infinite = infinite;
        shapeRenderer = new ShapeRenderer();
        this.gradientPercentage = GRADIENT_PERCENTAGE ;
        this.background1 = new ColorTransition();
        this.background2 = new ColorTransition();
        resetColors();
    }

    public void update(float delta) {
        background1.update(delta);
        background2.update(delta);
    }

    public void draw(Camera camera) {
        Color color = background1.getColor();
        Gdx.gl.glClearColor(color.r, color.g, color.b, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        drawGradient(camera);
    }

    private void drawGradient(Camera camera) {
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // ShapeRenderer takes corner colors as bottom-left, bottom-right, top-right, top-left,
        // which gives the vertical blend.
        shapeRenderer.rect(0, Gdx.graphics.getHeight() * gradientPercentage, Gdx.graphics.getWidth(), Gdx.graphics.getHeight() *
                        (1 - gradientPercentage), background1.getColor(), background1.getColor(),
                background2.getColor(), background2.getColor());
        shapeRenderer.end();
    }

    /**
     * Restarts both transitions from their start colors, keeping them in step.
     */
    public void resetColors() {
        background1.start(color1Start, color1End, duration, infinite);
        background2.start(color2Start, color2End, duration, infinite);
    }

    public void dispose() {
        shapeRenderer.dispose();
    }
}
