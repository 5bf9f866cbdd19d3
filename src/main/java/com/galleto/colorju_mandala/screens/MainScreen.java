/*
 * Main menu screen: it draws a centred square splash image, an open button that switches to the
 * categories screen, and a row of five square buttons along the bottom. Four of those buttons hand
 * off to outside pages through Gdx.net or the shareable service, and the fifth opens a thanks
 * popup. One popup group, with a dimmed full-screen backdrop and a centred panel, is built once
 * and reused; addPopup swaps the panel's content between the exit prompt and the thanks text and
 * slides it in. Back closes an open popup first, then the premium popup, and only then asks to
 * exit. On each show the buttons start transparent and fade in after a short wait.
 */
package com.galleto.colorju_mandala.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galleto.colorju_mandala.ColorjuMandala;
import com.galleto.colorju_mandala.buttons.SuperImageButton;
import com.galleto.colorju_mandala.buttons.SuperLabel;
import com.galleto.colorju_mandala.buttons.SuperTextButton;
import com.galleto.colorju_mandala.other.Localizer;
import com.galleto.colorju_mandala.other.MyAssetManager;
import com.galleto.colorju_mandala.other.Util;

public class MainScreen extends SuperBackableScreen {

    /**
     * Flags read by the frame-skipping actions queued in show. They live on the screen rather than
     * in the actions, so show must reset them, or the actions would finish at once on any later
     * showing.
     */
    private boolean skip1, skip2, skip3;
    private final float red = 0.5647059f, green = 0.7490196f, blue = 0.5372549f;

    private final Group buttonContainer;
    private final SuperTextButton openButton;
    private final SuperLabel rateUsLabel;

    private final Group popup, popupContainer, popupContainerContent;
    private final SuperTextButton exitCancelButton, exitButton;
    private final Group exitContent;
    private final Group specialThanksGroup;
    private final SuperLabel specialThanksLabel;

    /**
     * Package-private, so the screen is built from within this package, as Screens does. The whole
     * layout is computed once here from the screen size at that moment, with sWidth (72% of the
     * width) as the main unit.
     */
    MainScreen() {
        MyAssetManager assetManager = ColorjuMandala.getMyAssetManager();
        // Each texture is requested and then finished before the next step, so the get calls below
        // find it already loaded.
        assetManager.load("images/spash.png", Texture.class,
            Util.getTextureParamLinear());
        assetManager.finishLoadingAsset("images/spash.png");

        assetManager.load("themes/theme.png", Texture.class);
        assetManager.finishLoadingAsset("themes/theme.png");

        Image splash = new Image(assetManager.get("images/spash.png", Texture.class));
        // On a 1080 px wide screen sWidth is 777.6 px, and the splash is a 777.6 px square centred
        // both ways.
        float sWidth = Gdx.graphics.getWidth() * 0.72f;
        splash.setSize(sWidth, sWidth);
        splash.setPosition((Gdx.graphics.getWidth() - splash.getWidth()) * 0.5f,
            (Gdx.graphics.getHeight() - splash.getHeight()) * 0.5f);
        group.addActor(splash);

        buttonContainer = new Group();
        group.addActor(buttonContainer);

        Localizer localizer = ColorjuMandala.getLocalizer();
        // The font size is 12% of sWidth, about 93 px on a 1080 px wide screen; the click handler
        // looks up the screens at click time, after construction.
        openButton = new SuperTextButton(localizer.getFontFile(), localizer.getLocalizedString("open"),
            "buttons/buttons.atlas", "button_two",
            "button_on", (int) (sWidth * 0.12f),
            new Color(-503322369), null, 0) {
            @Override
            public void onClick() {
                ColorjuMandala.getScreens().setScreen(ColorjuMandala.getScreens().categoriesScreen);
            }
        };
        // Widens the button by a fifth of sWidth beyond its own size. It is centred horizontally,
        // with its bottom a tenth of sWidth above the splash's bottom edge, so it sits over the
        // lower part of the splash.
        openButton.setWidth(openButton.getWidth() + sWidth * 0.2f);
        openButton.setPosition((Gdx.graphics.getWidth() - openButton.getWidth()) * 0.5f,
            splash.getY() + sWidth * 0.1f);
        buttonContainer.addActor(openButton);

        // Each button is a sixth of the width and the margin a sixth of that. Five
        // buttons then fill the width exactly: 5 × w/6 + 6 × w/36 = w. On a 1080 px screen the
        // buttons are 180 px wide at x 30, 240, 450, 660 and 870
        float socialBtnSize = Gdx.graphics.getWidth() / 6f,
            socialBtnMargin = socialBtnSize / 6f;
        SuperImageButton fbBtn = new SuperImageButton("buttons/buttons.atlas",
            "fb", "fb",
            socialBtnSize, socialBtnSize) {
            @Override
            public void onClick() {
                ColorjuMandala.getScreens().shareable.openFacebookPage("ExampleStudio", "FACEBOOK_PAGE_ID");
            }
        };
        fbBtn.setPosition(socialBtnMargin, socialBtnMargin);
        buttonContainer.addActor(fbBtn);

        SuperImageButton twitterBtn = new SuperImageButton("buttons/buttons.atlas",
            "twitter", "twitter",
            socialBtnSize, socialBtnSize) {
            @Override
            public void onClick() {
                Gdx.net.openURI("https://twitter.com/ExampleStudio");
            }
        };
        twitterBtn.setPosition(fbBtn.getX() + socialBtnSize + socialBtnMargin, socialBtnMargin);
        buttonContainer.addActor(twitterBtn);

        SuperImageButton instagramBtn = new SuperImageButton("buttons/buttons.atlas",
            "instagram", "instagram",
            socialBtnSize, socialBtnSize) {
            @Override
            public void onClick() {
                ColorjuMandala.getScreens().shareable.openInstagram("examplestudio");
            }
        };
        instagramBtn.setPosition(twitterBtn.getX() + socialBtnSize + socialBtnMargin, socialBtnMargin);
        buttonContainer.addActor(instagramBtn);

        SuperImageButton rateButton = new SuperImageButton("buttons/buttons.atlas",
            "rateus", "rateus",
            socialBtnSize, socialBtnSize) {
            @Override
            public void onClick() {
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.galleto.colorju_mandala");
            }
        };
        rateButton.setPosition(instagramBtn.getX() + socialBtnSize + socialBtnMargin, socialBtnMargin);
        buttonContainer.addActor(rateButton);

        rateUsLabel = new SuperLabel(localizer.getFontFile(),
            localizer.getLocalizedString("ratings"), (int) (socialBtnSize * 0.28f),
            new Color(-503322369), null, 0);
        // Zero width with centre alignment centres the text on the label's x, which is set to the
        // rate button's middle. Disabling touch lets taps on the text fall through to the rate
        // button beneath it.
        rateUsLabel.setWidth(0);
        rateUsLabel.setAlignment(Align.center);
        rateUsLabel.setTouchable(Touchable.disabled);
        rateUsLabel.setY(rateButton.getY() + socialBtnSize * 0.02f);
        rateUsLabel.setX(rateButton.getX() + socialBtnSize * 0.5f);
        buttonContainer.addActor(rateUsLabel);


        final SuperImageButton thanksButton = new SuperImageButton("buttons/buttons.atlas",
            "thanks", "thanks",
            socialBtnSize, socialBtnSize) {
            @Override
            public void onClick() {
                // specialThanksGroup is assigned later in this constructor; it is only read here
                // on click, after construction has finished
                addPopup(specialThanksGroup);
            }
        };
        thanksButton.setPosition(rateButton.getX() + socialBtnSize + socialBtnMargin, socialBtnMargin);
        buttonContainer.addActor(thanksButton);

        // Popup with a dimmed full-screen background that closes it when tapped
        popup = new Group();
        // The backdrop stretches a single texel of the theme texture over the whole screen.
        TextureRegion tr = new TextureRegion(assetManager.get("themes/theme.png",
            Texture.class));
        tr.setRegion(6, 0, 1, 1);
        Image blackBox = new Image(tr);
        blackBox.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        popup.addActor(blackBox);
        // Tapping the backdrop closes the popup. The panel is added after the backdrop, so taps
        // inside the panel hit the panel and leave the popup open.
        blackBox.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                popup.remove();
            }
        });

        popupContainer = new Group();
        tr = new TextureRegion(assetManager.get("themes/theme.png", Texture.class));
        // The panel background is another single texel of the theme texture, stretched to the full
        // width and sWidth tall.
        tr.setRegion(3, 0, 1, 1);
        Image popupContainerBg = new Image(tr);
        popupContainerBg.setWidth(Gdx.graphics.getWidth());
        popupContainerBg.setHeight(sWidth);
        popupContainer.addActor(popupContainerBg);
        popupContainer.setSize(popupContainerBg.getWidth(), popupContainerBg.getHeight());
        // The container is full width, sWidth tall and vertically centred. addPopup slides it back
        // to this same resting Y, even when an earlier slide-in was cut short
        popupContainer.setY((Gdx.graphics.getHeight() - popupContainer.getHeight()) * 0.5f);
        popup.addActor(popupContainer);

        popupContainerContent = new Group();
        popupContainer.addActor(popupContainerContent);

        // Holds the two exit-prompt buttons; it is attached to nothing until addPopup puts it into
        // the panel.
        exitContent = new Group();

        exitCancelButton = new SuperTextButton(localizer.getFontFile(), localizer.getLocalizedString("cancel"),
            "buttons/buttons.atlas", "button_two",
            "button_on", (int) (sWidth * 0.12f), new Color(-503322369)
            , null, 0) {
            @Override
            public void onClick() {
                popup.remove();
            }
        };
        // Both buttons are 80% of sWidth wide and centred. Cancel's top edge sits at 47% of the
        // panel height and exit's bottom edge at 53%, which puts exit above cancel with a gap of
        // 6% of the height. On a 1080×1920 screen the panel is 777.6 px tall, so the gap is about
        // 46.7 px.
        exitCancelButton.setWidth(sWidth * 0.8f);
        exitCancelButton.setPosition((popupContainer.getWidth() - exitCancelButton.getWidth()) * 0.5f,
            popupContainer.getHeight() * 0.47f - exitCancelButton.getHeight());
        exitContent.addActor(exitCancelButton);

        exitButton = new SuperTextButton(localizer.getFontFile(), localizer.getLocalizedString("exit"),
            "buttons/buttons.atlas", "button_two",
            "button_on", (int) (sWidth * 0.12f), new Color(-503322369), null, 0) {
            @Override
            public void onClick() {
                Gdx.app.exit();
            }
        };
        exitButton.setWidth(sWidth * 0.8f);
        exitButton.setPosition((popupContainer.getWidth() - exitButton.getWidth()) * 0.5f,
            popupContainer.getHeight() * 0.53f);
        exitContent.addActor(exitButton);

        // Content for the thanks popup: the font size is a tenth of the screen width, and the
        // label is 90% of the width, centred, with its y at the panel's middle.
        specialThanksGroup = new Group();
        specialThanksLabel = new SuperLabel("lang/SouciSansNF.ttf", "Special thanks go to\nAlex Example",
            (int) (Gdx.graphics.getWidth() * 0.1f), new Color(-503322369), null, 0f);
        specialThanksLabel.setHeight(0);
        specialThanksLabel.setWidth(Gdx.graphics.getWidth() * 0.9f);
        specialThanksLabel.setAlignment(Align.center);
        specialThanksLabel.setX((Gdx.graphics.getWidth() - specialThanksLabel.getWidth()) * 0.5f);
        specialThanksLabel.setY(popupContainer.getHeight() * 0.5f);
        specialThanksGroup.addActor(specialThanksLabel);
    }

    @Override
    public void show() {
        super.show();
        skip1 = skip2 = skip3 = false;

        // Dropping any fade left from a previous showing before setting alpha to 0 keeps two
        // sequences from running on the container at once.
        buttonContainer.clearActions();
        buttonContainer.setColor(1, 1, 1, 0);
        // Skip the first three frames before fading the buttons in
        buttonContainer.addAction(Actions.sequence(new Action() {
            @Override
            public boolean act(float delta) {
                // Returning false on the first act keeps the sequence on this action for that
                // frame; the next act returns true and lets the sequence move on.
                if (skip1)
                    return true;
                skip1 = true;
                return false;
            }
        }, new Action() {
            @Override
            public boolean act(float delta) {
                if (skip2)
                    return true;
                skip2 = true;
                return false;
            }
        }, new Action() {
            @Override
            public boolean act(float delta) {
                if (skip3)
                    return true;
                skip3 = true;
                return false;
            }
        }, Actions.delay(0.1f), Actions.fadeIn(0.8f)));
    }


    @Override
    public void render(float delta) {
        // Any delta above 0.017 s is replaced by 0.016 s before stage.act, so a long frame of,
        // say, 0.25 s advances animations by only 0.016 s. Values up to 0.017 s pass unchanged.
        float time = delta;
        if (time > 0.017f)
            time = 0.016f;

        Gdx.gl.glClearColor(red, green, blue, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(time);
        stage.draw();
    }


    @Override
    public void onBackPressed() {
        // Actor.remove returns true only if the popup had a parent, so one press closes this
        // screen's popup. Otherwise the premium button gets to close its own popup, and the exit
        // prompt appears only when neither was open.
        if (popup.remove()) {

        }
        else {
            if (ColorjuMandala.getPremiumButton().removePopup()) {

            }
            else {
                addPopup(exitContent);
            }
        }
    }

    @Override
    public void addPremiumButton() {
        // The premium button receives this screen's group, the screen size and popupGroup;
        // SuperBackableScreen.show calls this method on every show.
        ColorjuMandala.getPremiumButton().addToGroup(
            group, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
            true, true, popupGroup);
    }

    private void addPopup(Group sub) {
        // Clearing first leaves exactly one content group in the panel, so switching from the
        // thanks text to the exit prompt drops the old one.
        popupContainerContent.clear();
        popupContainerContent.addActor(sub);

        // Stopping any running slide or fade lets each opening start from the same lowered,
        // transparent state. On a 1080×1920 screen targetY is 571.2, so the panel starts at 285.6.
        // It slides up over 0.2 s with fade interpolation while its alpha rises over 0.3 s.
        popupContainer.clearActions();
        float targetY = (Gdx.graphics.getHeight() - popupContainer.getHeight()) * 0.5f;
        popupContainer.setY(targetY * 0.5f);
        popupContainer.setColor(1, 1, 1, 0);
        MoveToAction mtAction = Actions.moveTo(popupContainer.getX(), targetY, 0.2f);
        mtAction.setInterpolation(Interpolation.fade);
        popupContainer.addAction(mtAction);
        popupContainer.addAction(Actions.fadeIn(0.3f));

        // Added last, the popup draws above everything else in the group. Because addActor first
        // detaches an actor from its current parent, a second call does not duplicate it.
        group.addActor(popup);
    }


    @Override
    public void dispose() {
        // super.dispose disposes the stage; the text buttons and labels are disposed as well.
        super.dispose();
        openButton.dispose();
        exitButton.dispose();
        exitCancelButton.dispose();
        rateUsLabel.dispose();
        specialThanksLabel.dispose();
    }
}
