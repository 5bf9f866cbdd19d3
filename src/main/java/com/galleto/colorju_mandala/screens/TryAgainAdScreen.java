/*
 * Gate run before an action that needs a video ad: show(next, back) either lets the action go
 * ahead at once or, when the device is offline, switches to a no-internet page with a retry
 * button. Premium users skip the ad. Other users get showVideoAd, and the action continues if the
 * network is connected. The runnables passed to show are kept, so retry runs the same check again
 * and back runs the caller's back task.
 */
package com.galleto.colorju_mandala.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.galleto.colorju_mandala.ColorjuMandala;
import com.galleto.colorju_mandala.buttons.SuperLabel;
import com.galleto.colorju_mandala.buttons.SuperTextButton;
import com.galleto.colorju_mandala.other.Localizer;

public class TryAgainAdScreen extends SuperBackableScreen {

    private final float red = 0.5647059f, green = 0.7490196f, blue = 0.5372549f;
    private final SuperTextButton tryAgainButton;
    private final SuperLabel reasonLabel, headingLabel;
    private Runnable nextRunnable, onBackPressedRunnable;

    public TryAgainAdScreen() {
        // The layout is built bottom-up from this padding, half of EditingScreen.UNIT_WIDTH. The
        // retry button sits at twice the padding, the reason text one padding above the button,
        // and the heading directly on top of the reason text.
        float paddingWidth = EditingScreen.UNIT_WIDTH * 0.5f;

        Localizer localizer = ColorjuMandala.getLocalizer();
        tryAgainButton = new SuperTextButton(localizer.getFontFile(),
            "Try Again", "buttons/buttons.atlas",
            "button_two", "button_on", (int) (Gdx.graphics.getWidth() * 0.1f),
            new Color(-503322369), null, 0) {

            @Override
            public void onClick() {
                // Retry runs the whole check again with the stored runnables, so for non-premium
                // users each press calls showVideoAd again.
                TryAgainAdScreen.this.show(nextRunnable, onBackPressedRunnable);
            }
        };
        tryAgainButton.setWidth(tryAgainButton.getWidth() + Gdx.graphics.getWidth() * 0.1f);
        tryAgainButton.setPosition((Gdx.graphics.getWidth() - tryAgainButton.getWidth()) * 0.5f,
            paddingWidth * 2);
        group.addActor(tryAgainButton);

        reasonLabel = new SuperLabel("lang/SouciSansNF.ttf",
            "Please connect to\nthe internet and", (int) (Gdx.graphics.getWidth() * 0.1f), new Color(-503322369),
            null, 0f);
        reasonLabel.setWidth(Gdx.graphics.getWidth() * 0.9f);
        reasonLabel.setAlignment(Align.center);
        reasonLabel.setX((Gdx.graphics.getWidth() - reasonLabel.getWidth()) * 0.5f);
        reasonLabel.setY(tryAgainButton.getY() + tryAgainButton.getHeight() + paddingWidth);
        group.addActor(reasonLabel);
        // The reason label is laid out before its height is read to place the heading.
        reasonLabel.layout();

        headingLabel = new SuperLabel("lang/SouciSansNF.ttf",
            "No Internet", (int) (Gdx.graphics.getWidth() * 0.15f), new Color(-503322369),
            null, 0f);
        headingLabel.setWidth(Gdx.graphics.getWidth() * 0.9f);
        headingLabel.setAlignment(Align.center);
        headingLabel.setX((Gdx.graphics.getWidth() - headingLabel.getWidth()) * 0.5f);
        headingLabel.setY(reasonLabel.getY() + reasonLabel.getHeight() + paddingWidth * 0);
        group.addActor(headingLabel);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(red, green, blue, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
    }

    /**
     * A premium user gets next posted with no ad and no screen change. Anyone else triggers
     * showVideoAd, and when connected, next is posted. Only when offline does this screen become
     * current. postRunnable runs next on the render thread at a later frame, not inside this call.
     */
    public void show(Runnable nextRunnable, Runnable onBackPressedRunnable) {
        this.onBackPressedRunnable = onBackPressedRunnable;
        this.nextRunnable = nextRunnable;

        if (ColorjuMandala.getDataAccess().isPremium()) {
            Gdx.app.postRunnable(nextRunnable);
            return;
        }

        ColorjuMandala.showVideoAd();

        if (ColorjuMandala.isNetworkConnected()) {
            Gdx.app.postRunnable(nextRunnable);
            return;
        }

        // Each element starts transparent and fades in over 0.3 s after a 0.3 s delay. Clearing
        // actions first stops repeated retries from stacking fades.
        headingLabel.clearActions();
        headingLabel.setColor(1, 1, 1, 0);
        headingLabel.addAction(Actions.sequence(Actions.delay(0.3f), Actions.fadeIn(0.3f)));

        reasonLabel.clearActions();
        reasonLabel.setColor(1, 1, 1, 0);
        reasonLabel.addAction(Actions.sequence(Actions.delay(0.3f), Actions.fadeIn(0.3f)));

        tryAgainButton.clearActions();
        tryAgainButton.setColor(1, 1, 1, 0);
        tryAgainButton.addAction(Actions.sequence(Actions.delay(0.3f), Actions.fadeIn(0.3f)));

        ColorjuMandala.getScreens().setScreen(this);
    }

    @Override
    public void onBackPressed() {
        // The stored back task goes through postRunnable, so it runs on a later frame, not inside
        // the key or click handler.
        Gdx.app.postRunnable(onBackPressedRunnable);
    }

    /**
     * Left empty, so no premium button appears on this screen.
     */
    @Override
    public void addPremiumButton() {
    }

    @Override
    public void dispose() {
        super.dispose();
        tryAgainButton.dispose();
    }
}
