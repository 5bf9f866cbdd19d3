package com.galleto.colorju_mandala.converter;

import com.badlogic.gdx.ScreenAdapter;

/**
 * A screen that only ColorjuMandala's unused setConverterTest makes
 */
public class ConverterScreen extends ScreenAdapter {
}
