package com.galleto.colorju_mandala.other;

import com.badlogic.gdx.assets.AssetManager;

/**
 * The game's one asset manager, reading from the internal assets
 */
public class MyAssetManager extends AssetManager {
}
