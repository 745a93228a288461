/*
 * Displays a full-screen logo while assets load, then finishes setup and hands over to the main
 * menu. show() starts the asset load and each render() polls it. The showLoading flag gives one
 * more logo frame after loading completes, and the follow-up work runs on a later frame.
 */
package com.zalvarix.jewelrypop.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zalvarix.jewelrypop.helpers.AssetLoader;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.helpers.Shared;

public class LoadingScreen implements Screen, Constants {
    boolean showLoading = true;
    int gameWidth, gameHeight;
    int midPointX, midPointY;
    Texture zalvarix_logo;
    OrthographicCamera cam;
    SpriteBatch batcher;

    public LoadingScreen(int gameWidth, int gameHeight, int midPointX, int midPointY) {

        this.gameWidth = gameWidth;
        this.gameHeight = gameHeight;
        this.midPointX = midPointX;
        this.midPointY = midPointY;

        // We load the logo and associate a linear filter to it.
        zalvarix_logo = new Texture(Gdx.files.internal("graphics/logo/Zalvarix_logo.png"));
        zalvarix_logo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        cam = new OrthographicCamera();
        cam.setToOrtho(false, gameWidth, gameHeight);
        batcher = new SpriteBatch();
        batcher.setProjectionMatrix(cam.combined);
    }

    @Override
    public void show() {
        AssetLoader.loadAssets();
    }

    @Override
    public void render(float delta) {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        // Polled every frame. The setup below runs only after this reports that loading has
        // finished, and only on a frame after the extra logo draw.
        if(AssetLoader.manager.update()) {
            if (showLoading) {
                // Do one extra render of the logo before taking any further action
                showLoading = false;
                drawLogo();
            } else {

                AssetLoader.load();
                if (AssetLoader.getMusicActive()) {
                    AssetLoader.musicMenu.play();
                }
                // The saved audio preferences are copied into the game object before the main menu
                // is created.
                Shared.jewelryPop.setMusicEnabled(AssetLoader.getMusicActive());
                Shared.jewelryPop.setSoundEnabled(AssetLoader.getSoundActive());

                Shared.jewelryPop.gotoMainMenuScreen(null);
                // Add the next level entry if the last one isn't marked 4 and fewer than 90 levels exist.
                int[][] levels = AssetLoader.getLevels();
                // This indexes the last row, so it relies on getLevels() returning at least one
                // entry. Example: with 12 rows whose last second value is 2, a row for level 13
                // marked 4 is added.
                if(levels[levels.length - 1][1] != 4 && levels.length < maxLevels) {
                    AssetLoader.setNewLevel(levels.length + 1, 4);
                }
            }
        }

        // Once showLoading is cleared the logo is no longer drawn here, which avoids a second draw
        // on the frame that cleared it.
        if (showLoading) {
            drawLogo();
        }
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

        if (batcher != null)
            batcher.dispose();

        if(zalvarix_logo != null)
            zalvarix_logo.dispose();
    }

    private void drawLogo() {
        batcher.begin();
        // Blending is turned off for the full-screen logo draw and turned back on before end().
        batcher.disableBlending();
        batcher.draw(zalvarix_logo, 0, 0, gameWidth, gameHeight);
        batcher.enableBlending();
        batcher.end();
    }
}
