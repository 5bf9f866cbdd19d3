package com.galleto.colorju_mandala.screens;

import com.badlogic.gdx.Gdx;

/**
 * Built and disposed with the other screens; back returns to the main screen. Its sizes are read
 * by the other screens while they are built, so they come from the screen size at class load
 */
public class EditingScreen extends CategoriesScreen {

    public static final float UNIT_WIDTH = Gdx.graphics.getWidth() / 10f;
    public static final float toolBarHeight = UNIT_WIDTH * 1.5f;
}
