/*
 * Holds the platform services and one instance of each screen, creates them together in the
 * constructor, disposes them together, and passes screen switches to the app object. MainScreen's
 * buttons reach it through ColorjuMandala.getScreens(), both to switch screens and to open pages
 * through shareable.
 */
package com.galleto.colorju_mandala.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.Disposable;
import com.galleto.colorju_mandala.ColorjuMandala;
import com.galleto.colorju_mandala.other.FileHandlable;
import com.galleto.colorju_mandala.other.Shareable;

public class Screens implements Disposable {

    public final FileHandlable fileHandlable;
    public final Shareable shareable;

    private final ColorjuMandala coloringApp;

    // Screens
    public final MainScreen mainScreen;
    public final EditingScreen editingScreen;
    public final CategoriesScreen categoriesScreen;
    public final AfterEffectsScreen afterEffectsScreen;
    public final TryAgainAdScreen tryAgainAdScreen;
    public final TryAgainNetScreen tryAgainNetScreen;

    /**
     * All six screens are built eagerly here. MainScreen and TryAgainAdScreen load assets in their
     * constructors (through SuperBackableScreen), so that loading happens while Screens is being
     * built.
     */
    public Screens(ColorjuMandala coloringApp, FileHandlable fileHandlable, Shareable shareable) {
        this.fileHandlable = fileHandlable;
        this.shareable = shareable;

        this.coloringApp = coloringApp;

        mainScreen = new MainScreen();
        editingScreen = new EditingScreen();
        categoriesScreen = new CategoriesScreen();
        afterEffectsScreen = new AfterEffectsScreen();
        tryAgainAdScreen = new TryAgainAdScreen();
        tryAgainNetScreen = new TryAgainNetScreen();
    }

    public void setScreen(Screen screen) {
        coloringApp.setScreen(screen);
    }

    /**
     * Compares references, so the result is true only for the exact instance the app currently
     * holds.
     */
    public boolean isScreen(Screen s) {
        return coloringApp.getScreen() == s;
    }

    @Override
    public void dispose() {
        mainScreen.dispose();
        categoriesScreen.dispose();
        editingScreen.dispose();
        afterEffectsScreen.dispose();
        tryAgainAdScreen.dispose();
        tryAgainNetScreen.dispose();
    }
}
