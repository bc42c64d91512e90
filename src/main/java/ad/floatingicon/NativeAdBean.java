/*
 * Routes ad requests for one ad SDK to per-format managers (banner, native, native express,
 * floating icon, splash, interstitial and reward video) by matching the slot's type name. init()
 * must run first: it creates the managers, forwards pause, resume and destroy of the host's
 * current activity to them, and installs the SDK init callback. Any load or splash request made
 * before the SDK reports success is parked in splashParam or adParamMap. The init callback later
 * replays the parked requests. openAD, closeAD and clearTimeOutAd dispatch to the same managers
 * once they exist.
 */
package ad.floatingicon;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.ads.sdk.core.AdManager;
import app.asset.cipher.Logger;
import adsdk.core.nativead.proxy.AdHost;
import adsdk.core.nativead.proxy.AdSettings;
import adsdk.core.nativead.proxy.AdSlot;
import adsdk.core.nativead.proxy.ExtraParams;
import app.ads.vivo.VivoAdInitializer;
import app.ads.channel.core.VivoNativeAdManager;
import app.ads.vivo.nativead.NativeExpressAdManager;

public class NativeAdBean {

    public static String TAG = StringDecoder2.decode(new byte[]{}, 126);
    /**
     * Created lazily by getInstance(); the public constructor still lets callers build separate
     * instances that share none of this state.
     */
    private static NativeAdBean mInstance;
    private BannerAdManager mVivoAgent;
    private VivoNativeAdManager mVivoNativeAgent;
    private NativeExpressAdManager mVivoNativeMAgent;
    private adsdk.core.floatingicon.nativead.FloatingIconAdManager mVivoIconAgent;
    private VivoSplashAdManager mVivoSplashAgent;
    private InterstitialAdManager mVivoPlaqueAgent;
    private RewardVideoManager mVivoVideoAgent;
    /**
     * Splash request waiting for SDK init; the callback consumes it and sets it back to null. Only
     * one is held, so a later request replaces an earlier one.
     */
    private AdSlot splashParam;
    private final int RESUME = 1;
    private boolean isFirstSplash = true;
    /**
     * Load requests made before SDK init, keyed by slot key. A second request with the same key
     * replaces the first, so each key is replayed at most once.
     */
    private Map<String, AdSlot> adParamMap = new HashMap<>();

    public static NativeAdBean getInstance() {
        if (mInstance == null) {
            mInstance = new NativeAdBean();
        }
        return mInstance;
    }

    public NativeAdBean() {
    }

    /**
     * Forwards the slot to every manager; init() must have run, since all seven manager fields
     * stay null until then.
     */
    public void clearTimeOutAd(AdSlot adData) {
        mVivoAgent.clearTimeOutAd(adData);
        mVivoSplashAgent.clearTimeOutAd(adData);
        mVivoNativeAgent.clearTimeOutAd(adData);
        mVivoNativeMAgent.clearTimeOutAd(adData);
        mVivoIconAgent.clearTimeOutAd(adData);
        mVivoPlaqueAgent.removeAd(adData);
        mVivoVideoAgent.removeAd(adData);
    }


    //手动关广告
    public void closeAD(AdSlot ctrlParam) {
        // Calling hashCode on the type means a null type throws here rather than being ignored.
        String type = ctrlParam.getType();
        Log.i(StringDecoder.decode(new byte[]{},249), TAG + StringDecoder.decode(new byte[]{},247)
                + type + StringDecoder2.decode(new byte[]{},136) + ctrlParam.getId());
        // The hash selects a candidate type name, equals confirms it
        int index;
        switch (type.hashCode()) {
            case -1396342996:
                index = type.equals(StringDecoder2.decode(new byte[]{},203)) ? 0 : -1;
                break;
            case -985760068:
                index = type.equals(StringDecoder.decode(new byte[]{},188)) ? 1 : -1;
                break;
            case 3226745:
                index = type.equals(StringDecoder2.decode(new byte[]{},206)) ? 4 : -1;
                break;
            case 112202875:
                index = type.equals(StringDecoder.decode(new byte[]{},85)) ? 3 : -1;
                break;
            case 433879839:
                index = type.equals(StringDecoder2.decode(new byte[]{},92)) ? 2 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Two different type names (index 1 and 2) both destroy through the interstitial manager.
        // Unknown types, or a hash match whose string differs, land on -1 and close nothing.
        switch (index) {
            case 0:
                mVivoAgent.closeBanner(ctrlParam);
                break;
            case 1:
            case 2:
                mVivoPlaqueAgent.destroyAd(ctrlParam);
                break;
            case 3:
                mVivoVideoAgent.closeAd(ctrlParam);
                break;
            case 4:
                mVivoIconAgent.closeIconAd(ctrlParam);
                break;
            default:
                break;
        }
    }


    /**
     * Always returns true; the SDK itself is not started here but by initSDK() or openSplash().
     */
    public boolean init() {
        mVivoAgent = new BannerAdManager();
        mVivoNativeAgent = new VivoNativeAdManager();
        mVivoNativeMAgent = new NativeExpressAdManager();
        mVivoIconAgent = new adsdk.core.floatingicon.nativead.FloatingIconAdManager();
        mVivoSplashAgent = new VivoSplashAdManager();
        mVivoPlaqueAgent = new InterstitialAdManager();
        mVivoVideoAgent = new RewardVideoManager();
        AdManager.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Lifecycle events are forwarded only for the activity AdManager currently
                // reports, so other activities in the app do not pause or resume the ads.
                if (AdManager.getInstance().getActivity() == activity) {
                    NativeAdBean.this.onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (AdManager.getInstance().getActivity() == activity) {
                    NativeAdBean.this.onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (AdManager.getInstance().getActivity() == activity) {
                    NativeAdBean.this.onDestroy();
                }
            }
        });
        VivoAdInitializer.getInstance().setInitCallback(new VivoAdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                // The pending splash is replayed before the queued loads. Its type picks the
                // splash manager for one name and the native express manager for any other, as in
                // the four-argument openSplash.
                if (splashParam != null) {
                    if (TextUtils.equals(splashParam.getType(),
                            StringDecoder2.decode(new byte[]{},52))) {
                        mVivoSplashAgent.loadSplash(splashParam.getKey(), splashParam,
                                null);
                    } else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    splashParam = null;
                }
                Set<Map.Entry<String, AdSlot>> mSet = adParamMap.entrySet();
                for (Iterator it = mSet.iterator(); it.hasNext(); ) {
                    Map.Entry<String, AdSlot> entry = (Map.Entry<String, AdSlot>) it.next();
                    AdSlot adParam = entry.getValue();
                    if (adParam != null) {
                        // Replays through loadAD, which now dispatches directly when the SDK
                        // reports itself initialized instead of queueing again.
                        loadAD(adParam);
                    }
                }
                // Cleared after the loop so each parked request is replayed once per success
                // callback.
                adParamMap.clear();
            }
        });
        return true;
    }

    public void initSDK(ExtraParams extraParams) {
        // Repeated calls after a successful init are no-ops, so the app id from a later call is
        // ignored.
        if (VivoAdInitializer.getInstance().isInitSuccess()){
            return;
        }

        String appId = extraParams.getPrimaryValue();
        VivoAdInitializer.getInstance().init(AdSettings.getContext()
                .getApplication(), appId);
    }

    public void loadAD(final AdSlot adSlot) {
        if(adSlot == null){
            return;
        }
        // Before init the slot is parked under its key and replayed by the init callback, so
        // callers need not wait for initialization.
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            Log.i(StringDecoder2.decode(new byte[]{},95),
                    TAG + StringDecoder2.decode(new byte[]{},184)
                            + adSlot.getType());
            adParamMap.put(adSlot.getKey(), adSlot);
            return;
        }
        String type = adSlot.getType();
        Log.i(StringDecoder.decode(new byte[]{},20),
                TAG + StringDecoder2.decode(new byte[]{},114) + type);
        // The hash selects a candidate type name, equals confirms it
        int index;
        switch (type.hashCode()) {
            case -2143881299:
                index = type.equals(StringDecoder2.decode(new byte[]{},10)) ? 4 : -1;
                break;
            case -1733298371:
                index = type.equals(StringDecoder.decode(new byte[]{},181)) ? 3 : -1;
                break;
            case -1643404568:
                index = type.equals(StringDecoder2.decode(new byte[]{},196)) ? 6 : -1;
                break;
            case -1396342996:
                index = type.equals(StringDecoder.decode(new byte[]{},165)) ? 1 : -1;
                break;
            case -985760068:
                index = type.equals(StringDecoder2.decode(new byte[]{},142)) ? 7 : -1;
                break;
            case -895866265:
                index = type.equals(StringDecoder.decode(new byte[]{},238)) ? 0 : -1;
                break;
            case 108417:
                index = type.equals(StringDecoder2.decode(new byte[]{},139)) ? 2 : -1;
                break;
            case 3226745:
                index = type.equals(StringDecoder.decode(new byte[]{},181)) ? 11 : -1;
                break;
            case 112202875:
                index = type.equals(StringDecoder.decode(new byte[]{},205)) ? 9 : -1;
                break;
            case 115328330:
                index = type.equals(StringDecoder.decode(new byte[]{},248)) ? 5 : -1;
                break;
            case 433879839:
                index = type.equals(StringDecoder2.decode(new byte[]{},116)) ? 8 : -1;
                break;
            case 2027751386:
                index = type.equals(StringDecoder.decode(new byte[]{},194)) ? 10 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Index 0 loads nothing through a manager; the slot is prepared and marked loaded
        // directly. Three type names share the native manager, two the native express manager and
        // two the interstitial manager. An index with no case, or -1, does nothing.
        switch (index) {
            case 0:
                adSlot.prepare();
                adSlot.markLoaded();
                break;
            case 1:
                mVivoAgent.loadBanner(adSlot);
                break;
            case 2:
            case 3:
            case 4:
                mVivoNativeAgent.loadAD(adSlot);
                break;
            case 5:
            case 6:
                mVivoNativeMAgent.loadMsg(adSlot);
                break;
            case 7:
            case 8:
                mVivoPlaqueAgent.loadAd(adSlot);
                break;
            case 9:
                mVivoVideoAgent.loadAd(adSlot);
                break;
            case 11:
                mVivoIconAgent.loadIconAD(adSlot);
                break;
            default:
                break;
        }
    }


    /**
     * Returns whether the reward video manager reports itself ready; the value is not combined
     * with any other manager.
     */
    public boolean onBackPressed() {
        return mVivoVideoAgent.isReady();
    }


    /**
     * Only the native and floating icon managers receive destroy; the others keep their state.
     */
    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();

    }

    public void onPause() {
        Logger.log(StringDecoder.decode(new byte[]{},215),TAG + StringDecoder.decode(new byte[]{},187));
        // The reward video manager is reset before the splash, native and native express managers
        // are paused.
        mVivoVideoAgent.reset();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }


    public void onResume() {
        Logger.log(StringDecoder.decode(new byte[]{},191),TAG + StringDecoder.decode(new byte[]{},42));
        // The reward video manager is released before the other three managers resume, mirroring
        // the order in onPause.
        mVivoVideoAgent.release();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }


    public void openAD(AdSlot adData, AdHost controller) {
        String type = adData.getType();
        Log.i(StringDecoder2.decode(new byte[]{},70),
                TAG + StringDecoder2.decode(new byte[]{},110)
                        + type + StringDecoder.decode(new byte[]{},216) + adData.getId());
        // The hash selects a candidate type name, equals confirms it
        int index;
        // Unlike loadAD, no init check is made, so the managers must already exist.
        switch (type.hashCode()) {
            case -1643404568:
                index = type.equals(StringDecoder.decode(new byte[]{},59)) ? 1 : -1;
                break;
            case -1396342996:
                index = type.equals(StringDecoder.decode(new byte[]{},211)) ? 2 : -1;
                break;
            case -985760068:
                index = type.equals(StringDecoder.decode(new byte[]{},132)) ? 3 : -1;
                break;
            case -895866265:
                index = type.equals(StringDecoder.decode(new byte[]{},5)) ? 0 : -1;
                break;
            case 3226745:
                index = type.equals(StringDecoder2.decode(new byte[]{},221)) ? 6 : -1;
                break;
            case 112202875:
                index = type.equals(StringDecoder2.decode(new byte[]{},253)) ? 5 : -1;
                break;
            case 433879839:
                index = type.equals(StringDecoder.decode(new byte[]{},44)) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            // For the splash type, opening means a fresh loadSplash with the caller's host rather
            // than showing a slot loaded earlier.
            case 0:
                mVivoSplashAgent.loadSplash(adData.getKey(), adData,
                        controller);
                break;
            case 1:
                mVivoNativeMAgent.openSplash(adData, controller);
                break;
            case 2:
                mVivoAgent.openBanner(adData, controller);
                break;
            case 3:
            case 4:
                // Two interstitial type names both show through showAd, matching the pairing used
                // in loadAD and closeAD.
                mVivoPlaqueAgent.showAd(adData, controller);
                break;
            case 5:
                mVivoVideoAgent.showAd(adData, controller);
                break;
            case 6:
                mVivoIconAgent.openIconAd(adData, controller);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when the SDK is not yet initialized: the slot becomes the pending splash, gets an
     * extra entry, and init starts with the slot's own app id. When the SDK is already initialized
     * this overload does nothing.
     */
    public void openSplash(AdSlot splashParam, String imagePath) {
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            this.splashParam = splashParam;
            splashParam.putExtra(StringDecoder2.decode(new byte[]{},219),
                    StringDecoder2.decode(new byte[]{},8));
            VivoAdInitializer.getInstance().init(AdSettings.getContext()
                    .getApplication(), splashParam.getAppId());
        }
    }

    public void openSplash(String key, String appId, String posId, String type) {
        // Builds the six-entry map the AdSlot constructor reads: key, app id, position id and type
        // from the arguments plus two fixed entries.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put(StringDecoder2.decode(new byte[]{},152), key);
        paramMap.put(StringDecoder.decode(new byte[]{},245), appId);
        paramMap.put(StringDecoder.decode(new byte[]{},32), posId);
        paramMap.put(StringDecoder2.decode(new byte[]{},65), type);
        paramMap.put(StringDecoder.decode(new byte[]{},156), StringDecoder2.decode(new byte[]{},208));
        paramMap.put(StringDecoder.decode(new byte[]{},35), StringDecoder2.decode(new byte[]{},96));
        AdSlot adSlot = new AdSlot(paramMap);
        // Without init the slot replaces any pending splash and init starts with this app id; the
        // callback later performs the same type-based routing as the else branch.
        if (!VivoAdInitializer.getInstance().isInitSuccess()) {
            splashParam = adSlot;
            VivoAdInitializer.getInstance()
                    .init(AdSettings.getContext().
                            getApplication(), appId);
        } else {
            // Calling equals on type means a null type throws here once the SDK is initialized.
            if (type.equals(StringDecoder.decode(new byte[]{},231))) {
                mVivoSplashAgent.loadSplash(key, adSlot, null);
            } else {
                // The manager is created on demand so this path also works when init() has not yet
                // run; the splash manager in the other branch gets no such guard.
                if (mVivoNativeMAgent == null) {
                    mVivoNativeMAgent = new NativeExpressAdManager();
                }
                mVivoNativeMAgent.loadMsg(adSlot);
            }
        }
    }
}
