/*
 * Static asset helpers: texture parameters with linear filtering, fonts generated from TTF files,
 * and drawables from atlases already loaded in the game's asset manager.
 */
package com.galleto.colorju_mandala.other;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galleto.colorju_mandala.ColorjuMandala;

public class Util {

    public static TextureLoader.TextureParameter getTextureParamLinear() {
        TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
        // Linear min and mag filtering smooths textures drawn larger or smaller than their size.
        parameter.minFilter = Texture.TextureFilter.Linear;
        parameter.magFilter = Texture.TextureFilter.Linear;
        return parameter;
    }

    /**
     * A font of its own, made from the TTF; whoever asks for it disposes it
     */
    public static BitmapFont getFont(String fontFile, int size, Color color, Color borderColor, float borderWidth) {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(fontFile));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = size;
        parameter.color = color;
        // Without a border colour the width argument is ignored and the parameter's default of no
        // border stays.
        if (borderColor != null) {
            parameter.borderColor = borderColor;
            parameter.borderWidth = borderWidth;
        }
        // Each call rasterises the font again, so the caller owns a new font every time.
        BitmapFont font = generator.generateFont(parameter);
        // The generator can be freed at once; the generated font keeps its own glyph textures.
        generator.dispose();
        return font;
    }

    /**
     * A region of an atlas that the asset manager has already loaded
     */
    public static TextureRegionDrawable getDrawable(String atlas, String region) {
        // AssetManager.get fails when the atlas is not loaded yet, which is why it must be loaded
        // first.
        return new TextureRegionDrawable(ColorjuMandala.getMyAssetManager().get(atlas, TextureAtlas.class)
            .findRegion(region));
    }
}
