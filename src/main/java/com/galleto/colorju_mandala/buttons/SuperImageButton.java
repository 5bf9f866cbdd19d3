/*
 * A scene2d button whose subclasses only supply onClick; the constructor sets its look and size
 * and registers a listener that forwards each click there.
 */
package com.galleto.colorju_mandala.buttons;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galleto.colorju_mandala.other.Util;

/**
 * The atlas's up and down regions at the given size
 */
public abstract class SuperImageButton extends Button {

    public SuperImageButton(String atlas, String upRegion, String downRegion, float width, float height) {
        // The checked drawable is null, so only up and down looks exist.
        super(new ButtonStyle(Util.getDrawable(atlas, upRegion), Util.getDrawable(atlas, downRegion), null));
        // An explicit size; the regions stretch to fit it.
        setSize(width, height);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onClick();
            }
        });
    }

    public abstract void onClick();
}
