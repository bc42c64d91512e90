package adsdk.core.nativead.proxy;

import app.asset.cipher.Logger;

/**
 * The splash ad trigger of the game Activity's lifecycle delegate. The ad layer's hub is not
 * in the build yet, so a request is only logged.
 */
public class SplashAd {

    private static final SplashAd instance = new SplashAd();

    public static SplashAd getInstance() {
        return instance;
    }

    public void show() {
        Logger.i("SplashAd", "splash ad requested");
    }
}
