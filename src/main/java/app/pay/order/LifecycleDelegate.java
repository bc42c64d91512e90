/*
 * Singleton that the Application hooks give the application context, and that game code calls for
 * platform features. Real-name checks, the exit dialog and the game center go through
 * VivoUnionSDK. The store page opens through a market: intent, plugins come from AppBootstrap's
 * registry, and order records go to Registry. The real-name status is kept here and passed both to
 * the caller's listener and to the one AppBootstrap holds. Calls that need an Activity use
 * AdManager's current one, so one must be set first.
 */
package app.pay.order;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.uf.plugin.BasePlugin;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import app.ads.sdk.core.AdManager;
import app.asset.cipher.DeviceUtils;
import app.net.RemoteConfig;
import app.sdk.game.api.AppBootstrap;

/**
 * The pay core: the platform's pages (real name, exit, game center, store) through the union SDK,
 * the pay channels, and the orders it records. At the start it gives the union SDK's app id, kept
 * in the manifest's application meta-data under the key the caller names.
 */
public class LifecycleDelegate {

    /**
     * get and getInstance both return this one object.
     */
    private static final LifecycleDelegate instance = new LifecycleDelegate();
    private static final String MARKET_URL = "market://details?id=";
    private static final int REAL_NAME_VERIFIED = 0;

    /**
     * Set by whichever Application hook calls init first; until then context() falls back to
     * AdManager's context.
     */
    private Context context;
    /**
     * -1 until the union SDK reports a status, so isCertificationed answers false before any check
     * has run.
     */
    private int realNameStatus = -1;

    public static LifecycleDelegate get() {
        return instance;
    }

    public static LifecycleDelegate getInstance() {
        return instance;
    }

    /**
     * Reads a manifest meta-data value through AdManager's context, not the stored one, so it
     * works even before init.
     */
    public String fetch(String key) {
        return DeviceUtils.getMetaData(AdManager.getInstance().getContext(), key);
    }

    public void init(Context context) {
        // Keeps only the application context, even when given an Activity, so the singleton holds
        // no Activity.
        this.context = context.getApplicationContext();
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        // Both Application hooks call init with the Application, so either order of the two hooks
        // gives the same context.
        init(application);
    }

    public void applicationOnCreate(Application application) {
        init(application);
    }

    private Context context() {
        return context != null ? context : AdManager.getInstance().getContext();
    }

    // The platform pages open over the Activity on screen, which the context holder follows.
    public void activityOnCreate(Activity activity) {
    }

    public void activityOnStart(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
    }

    public void activityOnNewIntent(Intent intent) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** The player's real name has been verified. */
    public boolean isCertificationed() {
        // Only status 0 counts as verified; any other status, or -1 when no check has run, gives
        // false.
        return realNameStatus == REAL_NAME_VERIFIED;
    }

    public void openCertification(final CertificationListener listener) {
        VivoUnionSDK.fillRealName(AdManager.getInstance().getActivity(), new FillRealNameCallback() {
            @Override
            public void onRealNameStatus(int status) {
                // The status is stored before the listeners run, so isCertificationed already
                // matches the result when either listener asks.
                realNameStatus = status;
                if (listener != null) {
                    listener.onCertificationResult(status);
                }
                // The game's listener from AppBootstrap is told after the caller's; either one may
                // be null and is then skipped.
                AppBootstrap.CertificationListener gameListener = AppBootstrap.getInstance().getCertificationListener();
                if (gameListener != null) {
                    gameListener.onCertificationResult(status);
                }
            }
        });
    }

    /** The platform has an exit page. */
    public boolean isExitGame() {
        // Always true, so callers offer an exit entry, which openExitGame serves.
        return true;
    }

    public void openExitGame() {
        // The game's open callback runs before the dialog appears; only a confirm runs the game's
        // exit callback, and a cancel does nothing.
        Runnable onOpen = AppBootstrap.getInstance().getOpenExitGameCallback();
        if (onOpen != null) {
            onOpen.run();
        }
        VivoUnionSDK.showExitDialog(AdManager.getInstance().getActivity(), new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                Runnable onExit = AppBootstrap.getInstance().getGameExitCallback();
                if (onExit != null) {
                    onExit.run();
                }
            }

            @Override
            public void onExitCancel() {
            }
        });
    }

    /** The remote config offers the platform's other games. */
    public boolean isMoreGame() {
        // Only type 1 from RemoteConfig enables the more-games entry; any other value turns it
        // off.
        return RemoteConfig.getInstance().getMoreGameType() == 1;
    }

    public void openMoreGame() {
        VivoUnionSDK.openGameCenter(AdManager.getInstance().getActivity());
    }

    /** Opens this app's page in the app store, where the player can rate it. */
    public boolean openAppraise() {
        // Passes this app's own package name, so the store opens on this app's page.
        return openMarket(context().getPackageName());
    }

    /** Opens the app store's page of a package; false when no store is there. */
    public boolean openMarket(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + packageName));
        // NEW_TASK is needed because context() is usually the application context, not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public BasePlugin getPlugin(int id) {
        // Looks the id up in AppBootstrap's plugin registry; the result is whatever findPlugin
        // returns for an unknown id.
        return AppBootstrap.getRegistry().findPlugin(id);
    }

    /** Records the state of an order. */
    public void register(ConfigSettings settings) {
        // Stores the order in Registry under its link, so recording an order with the same link
        // again replaces the earlier state.
        Registry.getInstance().put(settings);
    }

    public void recordSettings(ConfigSettings settings) {
        // Does the same as register.
        Registry.getInstance().put(settings);
    }

    /** The game's listener for the real-name result, under the pay core's name. */
    public interface CertificationListener extends AppBootstrap.CertificationListener {
    }
}
