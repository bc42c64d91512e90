/*
 * Keeps one shared instance whose show call passes the splash key as both the first and the last
 * argument, with the app id and splash unit id read from the settings at the time of each call.
 */
package adsdk.core.nativead.proxy;

import ad.floatingicon.NativeAdBean;
import app.ui.splash.AdEventListener;

/**
 * The splash ad trigger of the game Activity's lifecycle delegate and of the engine: it asks the ad
 * hub for the splash of the ad unit that the settings name ("ad_app_id", "splash_unit_id").
 */
public class SplashAd {

    static final String SPLASH_KEY = "splash";
    private static final SplashAd instance = new SplashAd();

    public static SplashAd getInstance() {
        return instance;
    }

    public void show() {
        AdEventListener settings = AdEventListener.getInstance();
        NativeAdBean.getInstance().openSplash(SPLASH_KEY, settings.getValue("ad_app_id"),
                settings.getValue("splash_unit_id"), SPLASH_KEY);
    }
}
