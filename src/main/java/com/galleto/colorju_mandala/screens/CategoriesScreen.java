package com.galleto.colorju_mandala.screens;

import com.galleto.colorju_mandala.ColorjuMandala;

/**
 * Opened from the main screen; back returns there
 */
public class CategoriesScreen extends SuperBackableScreen {

    @Override
    public void onBackPressed() {
        ColorjuMandala.getScreens().setScreen(ColorjuMandala.getScreens().mainScreen);
    }

    @Override
    public void addPremiumButton() {
    }
}
