/*
 * Singleton whose two methods pass the Activity that AdManager currently holds to RemoteConfig,
 * with argument 0. The user agreement opens through openBackup and the privacy policy through
 * openPrimary.
 */
package app.lifecycle.tracker;

import app.ads.sdk.core.AdManager;
import app.net.RemoteConfig;

/** Opens the app's agreement pages over the current Activity, as the privacy gate's links do. */
public final class DeeplinkManager {

    private static final DeeplinkManager instance = new DeeplinkManager();

    public static DeeplinkManager getInstance() {
        return instance;
    }

    public void openUserAgreement() {
        RemoteConfig.getInstance().openBackup(AdManager.getInstance().getActivity(), 0);
    }

    public void openPrivacyPolicy() {
        RemoteConfig.getInstance().openPrimary(AdManager.getInstance().getActivity(), 0);
    }
}
