/*
 * A base screen that clears to a fixed colour each frame, then acts and draws its stage. resize
 * keeps the viewport in step with the window, and dispose frees the stage.
 */
package com.galleto.colorju_mandala.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * A screen drawn by its stage in screen pixels: group holds the screen's actors and popupGroup,
 * drawn above it, its popups
 */
public abstract class SuperCommonScreen implements Screen {

    /**
     * ScreenViewport maps one world unit to one pixel, so actors are placed in screen pixels.
     */
    public final Stage stage = new Stage(new ScreenViewport());
    protected final Group group = new Group();
    protected final Group popupGroup = new Group();

    public SuperCommonScreen() {
        stage.addActor(group);
        // Added after group, so popups draw on top and take touches first.
        stage.addActor(popupGroup);
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.5647059f, 0.7490196f, 0.5372549f, 1);
        // The clear must come before drawing, or the last frame's pixels would show through.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // true centres the camera, keeping the world origin at the window's bottom-left corner.
        stage.getViewport().update(width, height, true);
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
        stage.dispose();
    }
}
