/*
 * Keeps the premium flag in the game's preferences.
 */
package com.galleto.colorju_mandala.other;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * What the game keeps across starts, in its preferences
 */
public class DataAccess {

    private final Preferences preferences = Gdx.app.getPreferences("colorju_mandala");

    public boolean isPremium() {
        // False until setPremium has run once.
        return preferences.getBoolean("premium", false);
    }

    public void setPremium() {
        preferences.putBoolean("premium", true);
        // flush writes the change to storage at once, so premium survives a restart.
        preferences.flush();
    }
}
