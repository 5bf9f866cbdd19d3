package com.galleto.colorju_mandala.screens;

/**
 * Built and disposed with the other screens; back returns to the main screen
 */
public class AfterEffectsScreen extends CategoriesScreen {
}
