package com.galleto.colorju_mandala.buttons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Disposable;
import com.galleto.colorju_mandala.other.Util;

/**
 * A label with a font of its own, made from the TTF at the given size and colours
 */
public class SuperLabel extends Label implements Disposable {

    public SuperLabel(String fontFile, String text, int size, Color color, Color borderColor, float borderWidth) {
        super(text, new LabelStyle(Util.getFont(fontFile, size, color, borderColor, borderWidth), null));
    }

    @Override
    public void dispose() {
        getStyle().font.dispose();
    }
}
