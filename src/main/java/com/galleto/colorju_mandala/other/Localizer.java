package com.galleto.colorju_mandala.other;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

/**
 * Strings for the device's language from lang/strings*.properties, and the font that shows them
 */
public class Localizer {

    private final I18NBundle bundle = I18NBundle.createBundle(Gdx.files.internal("lang/strings"));

    public String getFontFile() {
        return "lang/SouciSansNF.ttf";
    }

    public String getLocalizedString(String key) {
        return bundle.get(key);
    }
}
