/*
 * A text button whose subclasses only supply onClick. The constructor generates a fresh font for
 * its style and forwards each click, and dispose frees that font, so each instance must be
 * disposed by whoever made it.
 */
package com.galleto.colorju_mandala.buttons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.galleto.colorju_mandala.other.Util;

/**
 * Text on the atlas's up and down regions, in a font of its own made from the TTF
 */
public abstract class SuperTextButton extends TextButton implements Disposable {

    public SuperTextButton(String fontFile, String text, String atlas, String upRegion, String downRegion,
                           int fontSize, Color fontColor, Color borderColor, float borderWidth) {
        // The checked drawable is null, so only up and down looks exist; the font comes from
        // Util.getFont.
        super(text, new TextButtonStyle(Util.getDrawable(atlas, upRegion), Util.getDrawable(atlas, downRegion),
            null, Util.getFont(fontFile, fontSize, fontColor, borderColor, borderWidth)));
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onClick();
            }
        });
    }

    public abstract void onClick();

    @Override
    public void dispose() {
        // Only the font is freed; the atlas regions stay owned by the asset manager.
        getStyle().font.dispose();
    }
}
