/*
 * Base for screens with a back action. It puts a square back image in the stage's top-left corner
 * and sends both taps on it and the device back key to the subclass's onBackPressed. On show it
 * catches the back key, makes the stage the input processor and asks the subclass to add its
 * premium button.
 */
package com.galleto.colorju_mandala.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galleto.colorju_mandala.ColorjuMandala;
import com.galleto.colorju_mandala.other.MyAssetManager;

public abstract class SuperBackableScreen extends SuperCommonScreen {

    private final Image backButton;

    public SuperBackableScreen() {
        MyAssetManager assetManager = ColorjuMandala.getMyAssetManager();
        assetManager.load("buttons/buttons.atlas", TextureAtlas.class);
        assetManager.finishLoadingAsset("buttons/buttons.atlas");

        backButton = new Image(assetManager.get("buttons/buttons.atlas", TextureAtlas.class)
            .findRegion("back"));
        // The side length comes from EditingScreen.toolBarHeight, and the y value puts the image's
        // top edge at the top of the screen.
        backButton.setSize(EditingScreen.toolBarHeight, EditingScreen.toolBarHeight);
        backButton.setPosition(0, Gdx.graphics.getHeight() - backButton.getHeight());
        stage.addActor(backButton);

        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onBackPressed();
            }
        });
        // The device back key reaches the stage's root as a key event
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Returning false leaves other keys unhandled; returning true marks the back key
                // as handled.
                if (keycode != Input.Keys.BACK)
                    return false;
                onBackPressed();
                return true;
            }
        });
    }

    @Override
    public void show() {
        // Unless the back key is caught, the device acts on it itself instead of passing it to the
        // stage.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(stage);
        addPremiumButton();
    }

    public abstract void onBackPressed();

    public abstract void addPremiumButton();

    @Override
    public void dispose() {
        stage.dispose();
    }
}
