package com.galleto.colorju_mandala.brushes;

import com.badlogic.gdx.utils.Disposable;

/**
 * The colouring tools; none is made yet, so there is nothing to free
 */
public class Tools implements Disposable {

    @Override
    public void dispose() {
    }
}
