package com.galleto.colorju_mandala.buttons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.galleto.colorju_mandala.ColorjuMandala;
import com.galleto.colorju_mandala.other.Localizer;
import com.galleto.colorju_mandala.other.PurchaseListener;
import com.galleto.colorju_mandala.screens.EditingScreen;

/**
 * The corner button that offers premium, and its popup with the buy button. The screens' theme
 * texture and the buttons atlas are already loaded when it is made
 */
public class PremiumButton implements PurchaseListener, Disposable {

    private final SuperImageButton button;
    private final Group popup;
    private final SuperLabel premiumLabel;
    private final SuperTextButton buyButton;
    private Group popupGroup;

    public PremiumButton() {
        float width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
        button = new SuperImageButton("buttons/buttons.atlas", "premium", "premium",
            EditingScreen.toolBarHeight, EditingScreen.toolBarHeight) {
            @Override
            public void onClick() {
                popupGroup.addActor(popup);
            }
        };

        popup = new Group();
        Texture theme = ColorjuMandala.getMyAssetManager().get("themes/theme.png", Texture.class);
        // The dimmed backdrop closes the popup when tapped
        Image blackBox = new Image(new TextureRegion(theme, 6, 0, 1, 1));
        blackBox.setSize(width, height);
        blackBox.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                popup.remove();
            }
        });
        popup.addActor(blackBox);

        Image containerBg = new Image(new TextureRegion(theme, 3, 0, 1, 1));
        containerBg.setSize(width, width * 0.6f);
        containerBg.setY((height - containerBg.getHeight()) * 0.5f);
        popup.addActor(containerBg);

        Localizer localizer = ColorjuMandala.getLocalizer();
        premiumLabel = new SuperLabel(localizer.getFontFile(), "Premium: no more ads",
            (int) (width * 0.07f), new Color(-503322369), null, 0);
        premiumLabel.setWidth(width);
        premiumLabel.setAlignment(Align.center);
        premiumLabel.setY(containerBg.getY() + containerBg.getHeight() * 0.65f);
        popup.addActor(premiumLabel);

        buyButton = new SuperTextButton(localizer.getFontFile(), "Buy", "buttons/buttons.atlas",
            "button_two", "button_on", (int) (width * 0.08f), new Color(-503322369), null, 0) {
            @Override
            public void onClick() {
                ColorjuMandala.purchase(PremiumButton.this);
            }
        };
        buyButton.setWidth(width * 0.5f);
        buyButton.setPosition((width - buyButton.getWidth()) * 0.5f,
            containerBg.getY() + containerBg.getHeight() * 0.2f);
        popup.addActor(buyButton);
    }

    /**
     * Puts the button in the given corner of a width x height area, unless the user is premium.
     * Its popup opens in popupGroup
     */
    public void addToGroup(Group group, float width, float height, boolean top, boolean right, Group popupGroup) {
        this.popupGroup = popupGroup;
        if (ColorjuMandala.getDataAccess().isPremium())
            return;
        button.setPosition(right ? width - button.getWidth() : 0, top ? height - button.getHeight() : 0);
        group.addActor(button);
    }

    /**
     * Closes the popup and says whether it was open
     */
    public boolean removePopup() {
        return popup.remove();
    }

    /**
     * May come from the billing thread, so the work is handed to the game thread
     */
    @Override
    public void onPurchase() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                ColorjuMandala.getDataAccess().setPremium();
                button.remove();
                popup.remove();
            }
        });
    }

    @Override
    public void dispose() {
        premiumLabel.dispose();
        buyButton.dispose();
    }
}
