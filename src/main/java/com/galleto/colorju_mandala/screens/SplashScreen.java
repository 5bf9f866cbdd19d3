/*
 * Shows the splash image on a solid background while up to three loading tasks run one at a time
 * over later frames. setLoader hands over the tasks and resets the frame counter. Each render
 * draws the stage first and, once enough frames have passed, runs the next non-null task and
 * clears it. As a result, every blocking task starts only after a frame showing the splash has
 * been drawn.
 */
package com.galleto.colorju_mandala.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galleto.colorju_mandala.ColorjuMandala;
import com.galleto.colorju_mandala.other.MyAssetManager;
import com.galleto.colorju_mandala.other.Util;

public class SplashScreen extends SuperCommonScreen {

    private Runnable loader, loader2, loader3;
    private long startTime = 0;
    private int renderCount = 0;

    private final float red = 0.5647059f, green = 0.7490196f, blue = 0.5372549f;

    public SplashScreen() {
        MyAssetManager assetManager = ColorjuMandala.getMyAssetManager();
        assetManager.load("images/spash.png", Texture.class,
            Util.getTextureParamLinear());
        assetManager.finishLoadingAsset("images/spash.png");

        Image splash = new Image(assetManager.get("images/spash.png", Texture.class));
        float sWidth = Gdx.graphics.getWidth() * 0.72f;
        splash.setSize(sWidth, sWidth);
        splash.setPosition((Gdx.graphics.getWidth() - splash.getWidth()) * 0.5f,
            (Gdx.graphics.getHeight() - splash.getHeight()) * 0.5f);
        group.addActor(splash);
    }

    @Override
    public void show() {

    }


    /**
     * Replacing the tasks also resets renderCount, so the first task runs on the third render
     * after this call.
     */
    public void setLoader(Runnable loader, Runnable loader2, Runnable loader3) {
        this.loader = loader;
        this.loader2 = loader2;
        this.loader3 = loader3;
        startTime = System.currentTimeMillis();
        renderCount = 0;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(red, green, blue, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();

        // Run one pending loader every few frames so the splash stays visible
        ++renderCount;
        // Trace after setLoader: renders 1 and 2 only draw, and render 3 runs loader and drops the
        // count to 0. Render 6 then runs loader2 and render 9 runs loader3. A null task is passed
        // over, and once all three are null, render only draws.
        if (renderCount > 2) {
            if (loader != null) {
                loader.run();
                loader = null;
                System.err.println("loader 1 run");
                renderCount = 0;
            }
            else {
                if (loader2 != null) {
                    loader2.run();
                    loader2 = null;
                    System.err.println("loader 2 run");
                    renderCount = 0;
                }
                else {
                    if (loader3 != null) {
                        loader3.run();
                        loader3 = null;
                        System.err.println("loader 3 run");
                        renderCount = 0;


                    }
                }
            }
        }
    }


    @Override
    public void dispose() {
        super.dispose();
    }
}
