/*
 * libGDX game root that holds the platform services from the launcher and the app-wide objects,
 * exposing them through static getters that cast Gdx.app's listener back to this class. create
 * shows a splash screen whose three loader stages run in order: data access, localizer and tools;
 * then screens and premium button; then ad setup. When ad setup hands back control, the main
 * screen is set and the check for earlier purchases follows two posted hops later. Each getter
 * returns null until the stage that creates its object has run.
 */
package com.galleto.colorju_mandala;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.galleto.colorju_mandala.brushes.Tools;
import com.galleto.colorju_mandala.buttons.PremiumButton;
import com.galleto.colorju_mandala.converter.ConverterScreen;
import com.galleto.colorju_mandala.other.AdShowable;
import com.galleto.colorju_mandala.other.DataAccess;
import com.galleto.colorju_mandala.other.FileHandlable;
import com.galleto.colorju_mandala.other.Localizer;
import com.galleto.colorju_mandala.other.MyAssetManager;
import com.galleto.colorju_mandala.other.Purchasable;
import com.galleto.colorju_mandala.other.PurchaseListener;
import com.galleto.colorju_mandala.other.Shareable;
import com.galleto.colorju_mandala.screens.Screens;
import com.galleto.colorju_mandala.screens.SplashScreen;

public class ColorjuMandala extends Game {

	private final FileHandlable fileHandlable;
	private final Shareable shareable;
	private final AdShowable adShowable;
	private final Purchasable purchasar;

	/**
	 * Pixels per centimetre; null means the platform supplied none, and create then falls back to
	 * libGDX's vertical ppc.
	 */
	private Float dpc = null;
	private PremiumButton premiumButton;
	private MyAssetManager myAssetManager;
	private SplashScreen splashScreen;
	private Screens screens;
	private Tools tools;
	private DataAccess dataAccess;
	private Localizer localizer;

	public ColorjuMandala(FileHandlable fileHandlable, Shareable shareable, AdShowable adShowable, Purchasable purchasar, Float dpc) {

		this.fileHandlable = fileHandlable;
		this.shareable = shareable;
		this.adShowable = adShowable;
		this.purchasar = purchasar;
		this.dpc = dpc;

	}

	@Override
	public void create() {

		if ( Gdx.app.getType().equals(Application.ApplicationType.Android)) {
			System.err.println("width:" + Gdx.graphics.getWidth());
			System.err.println("height:" + Gdx.graphics.getHeight());
		}
		else {
			// Non-Android backends get a fixed 285x500 window, a portrait phone-like shape.
			Gdx.graphics.setWindowedMode(285, 500);
		}
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		if ( dpc == null )
			dpc = Gdx.graphics.getPpcY();

		myAssetManager = new MyAssetManager();

		splashScreen = new SplashScreen();

		setSplashScreen();

	}

	private void setConverterTest() {
		setScreen(new ConverterScreen());
	}

	private void setSplashScreen() {
		// The stages must keep this order: screens and premiumButton are assigned in the second
		// stage and read in the third.
		splashScreen.setLoader(new Runnable() {
			@Override
			public void run() {
				dataAccess = new DataAccess();
				localizer = new Localizer();
				tools = new Tools();
			}
		}, new Runnable() {
			@Override
			public void run() {
				screens = new Screens(ColorjuMandala.this,fileHandlable,shareable);
				premiumButton = new PremiumButton();
			}
		}, new Runnable() {
			@Override
			public void run() {
				// The continuation runs on the render thread after ad setup has started, so the
				// main screen appears without waiting for the ad SDK to finish initializing.
				adShowable.initAds(new Runnable() {
					@Override
					public void run() {
						screens.setScreen(screens.mainScreen);
						// Each postRunnable runs at the start of a later frame, so the purchase
						// check happens at least one rendered frame after the main screen is set.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										// premiumButton is passed as the PurchaseListener, so a
										// premium purchase that is found is reported to the
										// button.
										purchasar.checkOldPurchases(premiumButton);
									}
								});

							}
						});
					}
				});

			}
		});
		setScreen(splashScreen);
	}

    /**
     * Each object is null-checked because dispose can run before the splash loader has created it;
     * myAssetManager is built directly in create.
     */
    @Override
	public void dispose () {
		System.err.println("start disposing all");
		if ( screens != null )
			screens.dispose();

		if ( premiumButton != null )
			premiumButton.dispose();

		if ( splashScreen != null )
			splashScreen.dispose();

		if ( tools != null )
			tools.dispose();

		myAssetManager.dispose();
		System.err.println("end disposing all");
	}

	public static MyAssetManager getMyAssetManager() {
		// Every static accessor works only while this class is the running application listener;
		// otherwise the cast throws ClassCastException.
		return ((ColorjuMandala) Gdx.app.getApplicationListener()).myAssetManager;
	}

	public static DataAccess getDataAccess() {
		return ((ColorjuMandala)Gdx.app.getApplicationListener()).dataAccess;
	}

	public static Screens getScreens() {
		return ((ColorjuMandala)Gdx.app.getApplicationListener()).screens;
	}

	public static Tools getTools() {
		return ((ColorjuMandala)Gdx.app.getApplicationListener()).tools;
	}

	public static Localizer getLocalizer() {
		return ((ColorjuMandala)Gdx.app.getApplicationListener()).localizer;
	}

	public static PremiumButton getPremiumButton() {
		return ((ColorjuMandala)Gdx.app.getApplicationListener()).premiumButton;
	}

	/**
	 * Purchasable's purchase method is called directly; Purchaser turns the request away with a
	 * toast while another billing helper is still active.
	 */
	public static void purchase(PurchaseListener purchaseListener) {
		((ColorjuMandala) Gdx.app.getApplicationListener()).purchasar.purchase(purchaseListener);
	}

	public static Float getdpc() {
		return ((ColorjuMandala)Gdx.app.getApplicationListener()).dpc;
	}

	public static void showVideoAd() {

		// Requires the splash's first stage to have run, since getDataAccess is dereferenced here;
		// premium users never reach the ad call.
		if ( getDataAccess().isPremium() ) {
			System.out.println("No Ads For Premium...");
		}
		else
			((ColorjuMandala)Gdx.app.getApplicationListener()).adShowable.showVideoAd();

	}

	/**
	 * Network state comes from the AdShowable, which on Android checks for an active network.
	 */
	public static boolean isNetworkConnected() {
		return ((ColorjuMandala)Gdx.app.getApplicationListener()).adShowable.isNetworkConnected();
	}
}
