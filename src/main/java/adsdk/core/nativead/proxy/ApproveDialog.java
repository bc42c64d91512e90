/*
 * Abstract base for an ad-network adapter that routes requests for an ad slot to per-format agents
 * held in public fields. Callers pass an AdSlot, and loadAD, openAD, clearTimeOutAd and closeAD
 * read its type string. Each one dispatches through a hash-then-equals switch to the matching
 * agent and reports through AdSlot.fail when no case returns. loadAD first defers itself on the
 * main handler while the init agent is not yet initialized or a load delay is set. Subclasses must
 * supply getName and checkAD and can override init, the lifecycle hooks and getNativeAd, which do
 * nothing or return defaults here.
 */
package adsdk.core.nativead.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import adsdk.core.nativead.agent.BannerAgent;
import adsdk.core.nativead.agent.InitAgent;
import adsdk.core.nativead.agent.IntersitialAgent;
import adsdk.core.nativead.agent.MsgAgent;
import adsdk.core.nativead.agent.RewardVideoAgent;
import adsdk.core.nativead.agent.SplashAgent;
import app.ad.overlay.AdOverlayImpl;
import app.asset.cipher.Logger;
import app.asset.cipher.MainHandler;
import stringguard.runtime.core.codec.impl.ByteStringDecoder;
import stringguard.runtime.core.codec.impl.ByteStringUnmasker;

/**
 * Subclasses are expected to fill the agent fields. Every dispatch null-checks the agent it needs,
 * so a matching type whose agent is unset returns silently instead of reaching the fail call.
 */
public abstract class ApproveDialog {

    /**
     * Set during field initialization by calling the overridable getLogTag. A subclass override
     * therefore runs before the subclass's own fields are assigned, and must not read them.
     */
    public String TAG = getLogTag();

    public BannerAgent baseBannerAgent;
    public IntersitialAgent baseIntersitialAgent;
    public RewardVideoAgent baseRewardVideoAgent;
    public SplashAgent baseSplashAgent;
    public MsgAgent baseMsgAgent;

    /**
     * Gates loading: while it is non-null and its initialized flag is false, loadAD keeps
     * rescheduling and loadAdSource starts a source load. A null value is treated the same as
     * initialized.
     */
    public InitAgent baseInitAgent;

    /**
     * Default reports success without doing any work; adapters that need setup override it.
     */
    public boolean init(Activity context) {
        return true;
    }

    /**
     * Delay in seconds before the next loadAD dispatches; loadAD multiplies it by 1000 for the
     * handler. Zero means dispatch immediately, and loadAD resets it to zero once it has been
     * waited.
     */
    private int delayLoadAdTime = 0;

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * No range check is applied. The new value affects only the next loadAD call, not a retry that
     * is already posted.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    /**
     * Default tag for log lines. It is called from the TAG initializer, so an override sees a
     * partly constructed object.
     */
    public String getLogTag() {
        return ApproveDialog.class.getSimpleName();
    }

    public abstract String getName();

    public abstract void checkAD(AdSlot spec);

    /**
     * Either defers or dispatches, never both in one call; the retry re-enters this method with
     * the same slot so every check runs again. Example: the init agent is not initialized and the
     * delay is 5. The first call posts a 2000 ms retry and keeps the delay, so retries repeat
     * every 2 s. After init completes, the next call posts a 5000 ms retry and sets the delay to
     * 0, and that retry reaches loadByType.
     */
    public void loadAD(final AdSlot productCounts) {
        Logger.d(TAG, ByteStringDecoder.decode(new byte[]{}, 208) + productCounts.getType());
        final String type = productCounts.getType();
        // Deferral is needed if the init agent exists and is not initialized, or if any non-zero
        // delay is still pending.
        if ((baseInitAgent != null && !baseInitAgent.initialized) || delayLoadAdTime != 0) {
            Logger.d(TAG, productCounts.getAdName() + ByteStringDecoder.decode(new byte[]{}, 196) + productCounts.getType());
            // retry later: after 2s while the SDK is still initializing, otherwise after the configured delay
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The retry runs from the handler queue rather than the current stack, so
                    // repeated polling does not deepen recursion.
                    loadAD(productCounts);
                }
            }, baseInitAgent != null && !baseInitAgent.initialized ? 2000 : delayLoadAdTime * 1000 );
            if (baseInitAgent == null || baseInitAgent.initialized) {
                // the configured delay is waited once; the retry loads
                delayLoadAdTime = 0;
            }
            return;
        }
        // Reached only when init is done or absent and the delay is zero.
        loadByType(type, productCounts);
    }

    /**
     * Starts a source load only during the uninitialized window, so a call after init completes,
     * or with no init agent, does nothing. The callback is an empty anonymous subclass, so nothing
     * it reports is acted on here.
     */
    public void loadAdSource(ExtraParams data) {
        if(baseInitAgent != null && !baseInitAgent.initialized) {
            baseInitAgent.loadSource(data,  new InitAgent.Callback() {});
        }
    }

    // the ad type names are decoded at runtime, so dispatch on their hash and confirm with equals
    private void loadByType(String type, AdSlot productCounts) {
        // Most types map to a single agent call, but several hashes share baseMsgAgent with
        // different operations (fetch, refresh, retry, preload, cancel). Two distinct hashes both
        // lead to preload.
        switch (type.hashCode()) {
            case -1643404568:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 202))) {
                    if (baseMsgAgent != null) {
                        baseMsgAgent.fetch(productCounts);
                    }
                    return;
                }
                // If the hash matches but equals fails, control leaves the switch and reaches the
                // fail call below rather than returning.
                break;
            case -1396342996:
                if (type.equals(ByteStringUnmasker.decode(new byte[]{}, 90))) {
                    if (baseBannerAgent != null) {
                        baseBannerAgent.load(productCounts);
                    }
                    return;
                }
                break;
            case -985760068:
                if (type.equals(ByteStringUnmasker.decode(new byte[]{}, 26))) {
                    if (baseIntersitialAgent != null) {
                        baseIntersitialAgent.load(productCounts);
                    }
                    return;
                }
                break;
            case -895866265:
                if (type.equals(ByteStringUnmasker.decode(new byte[]{}, 211))) {
                    if (baseSplashAgent != null) {
                        baseSplashAgent.load(productCounts);
                    }
                    return;
                }
                break;
            case 108417:
                if (type.equals(ByteStringUnmasker.decode(new byte[]{}, 76))) {
                    if (baseMsgAgent != null) {
                        baseMsgAgent.refresh(productCounts);
                    }
                    return;
                }
                break;
            case 3091780:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 227))) {
                    if (baseMsgAgent != null) {
                        baseMsgAgent.retry(productCounts);
                    }
                    return;
                }
                break;
            case 3226745:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 10))) {
                    if (baseMsgAgent != null) {
                        baseMsgAgent.preload(productCounts);
                    }
                    return;
                }
                break;
            case 112202875:
                if (type.equals(ByteStringUnmasker.decode(new byte[]{}, 87))) {
                    if (baseRewardVideoAgent != null) {
                        baseRewardVideoAgent.load(productCounts);
                    }
                    return;
                }
                break;
            case 115328330:
                if (type.equals(ByteStringUnmasker.decode(new byte[]{}, 146))) {
                    if (baseMsgAgent != null) {
                        baseMsgAgent.cancel(productCounts);
                    }
                    return;
                }
                break;
            case 433879839:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 27))) {
                    if (baseIntersitialAgent != null) {
                        baseIntersitialAgent.show(productCounts);
                    }
                    return;
                }
                break;
            case 797318756:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 226))) {
                    if (baseMsgAgent != null) {
                        baseMsgAgent.preload(productCounts);
                    }
                    return;
                }
                break;
            default:
                break;
        }
        // Only reached when no case returned, that is, for an unknown type or a hash collision.
        // The empty first argument is passed as the code.
        productCounts.fail("", ByteStringUnmasker.decode(new byte[]{}, 164));
    }

    /**
     * No-op by default; nothing in this class calls it.
     */
    public void loadAndShowAD(AdSlot productCounts) {
    }

    /**
     * Displays an already loaded ad for the slot's type. sessionStore is forwarded only to the
     * banner and splash agents, while the interstitial and reward cases show through showAd with
     * the slot alone.
     */
    public void openAD(final AdSlot productCounts, AdHost sessionStore) {
        Logger.d(TAG, ByteStringDecoder.decode(new byte[]{}, 59) + productCounts.getType());
        String type = productCounts.getType();
        switch (type.hashCode()) {
            case -1643404568:
                if (type.equals(ByteStringUnmasker.decode(new byte[]{}, 87))) {
                    // known type with nothing to open here
                    return;
                }
                break;
            case -1396342996:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 213))) {
                    if (baseBannerAgent != null) {
                        baseBannerAgent.show(productCounts, sessionStore);
                    }
                    return;
                }
                break;
            case -985760068:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 209))) {
                    if (baseIntersitialAgent != null) {
                        baseIntersitialAgent.showAd(productCounts);
                    }
                    return;
                }
                break;
            case -895866265:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 71))) {
                    if (baseSplashAgent != null) {
                        baseSplashAgent.show(productCounts, sessionStore);
                    }
                    return;
                }
                break;
            case 112202875:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 144))) {
                    if (baseRewardVideoAgent != null) {
                        baseRewardVideoAgent.showAd(productCounts);
                    }
                    return;
                }
                break;
            case 433879839:
                if (type.equals(ByteStringUnmasker.decode(new byte[]{}, 79))) {
                    if (baseIntersitialAgent != null) {
                        // This second interstitial hash plays the ad instead of calling showAd, so
                        // the two interstitial types follow different display paths.
                        baseIntersitialAgent.play(productCounts);
                    }
                    return;
                }
                break;
            default:
                break;
        }
        // Unmatched types fail the slot, the same as in loadByType.
        productCounts.fail("", ByteStringUnmasker.decode(new byte[]{}, 83));
    }

    /**
     * Drops a pending ad after a timeout. Every branch passes only the slot id, not the slot, so
     * the agent is expected to locate its own state by id. Its hash set differs from loadByType's,
     * so each dispatcher must be checked separately when a type is added.
     */
    public void clearTimeOutAd(AdSlot productCounts) {
        Logger.d(TAG, ByteStringDecoder.decode(new byte[]{}, 98) + productCounts.getType());
        String type = productCounts.getType();
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 42))) {
                    if (baseMsgAgent != null) {
                        // Most cases here route to baseMsgAgent.clear, so all of those
                        // message-type variants share one id-based clear.
                        baseMsgAgent.clear(productCounts.getSlotId());
                    }
                    return;
                }
                break;
            case -1733298371:
                if (type.equals(ByteStringUnmasker.decode(new byte[]{}, 104))) {
                    if (baseMsgAgent != null) {
                        baseMsgAgent.clear(productCounts.getSlotId());
                    }
                    return;
                }
                break;
            case -1396342996:
                if (type.equals(ByteStringUnmasker.decode(new byte[]{}, 205))) {
                    if (baseBannerAgent != null) {
                        baseBannerAgent.clear(productCounts.getSlotId());
                    }
                    return;
                }
                break;
            case -985760068:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 255))) {
                    if (baseIntersitialAgent != null) {
                        baseIntersitialAgent.clear(productCounts.getSlotId());
                    }
                    return;
                }
                break;
            case -895866265:
                if (type.equals(ByteStringUnmasker.decode(new byte[]{}, 63))) {
                    if (baseSplashAgent != null) {
                        baseSplashAgent.clear(productCounts.getSlotId());
                    }
                    return;
                }
                break;
            case 108417:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 4))) {
                    if (baseMsgAgent != null) {
                        baseMsgAgent.clear(productCounts.getSlotId());
                    }
                    return;
                }
                break;
            case 3091780:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 164))) {
                    if (baseMsgAgent != null) {
                        baseMsgAgent.clear(productCounts.getSlotId());
                    }
                    return;
                }
                break;
            case 3226745:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 102))) {
                    if (baseMsgAgent != null) {
                        baseMsgAgent.clear(productCounts.getSlotId());
                    }
                    return;
                }
                break;
            case 112202875:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 106))) {
                    if (baseRewardVideoAgent != null) {
                        baseRewardVideoAgent.clear(productCounts.getSlotId());
                    }
                    return;
                }
                break;
            case 115328330:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 83))) {
                    if (baseMsgAgent != null) {
                        baseMsgAgent.clear(productCounts.getSlotId());
                    }
                    return;
                }
                break;
            case 433879839:
                if (type.equals(ByteStringUnmasker.decode(new byte[]{}, 63))) {
                    if (baseIntersitialAgent != null) {
                        baseIntersitialAgent.clear(productCounts.getSlotId());
                    }
                    return;
                }
                break;
            case 797318756:
                if (type.equals(ByteStringUnmasker.decode(new byte[]{}, 248))) {
                    if (baseMsgAgent != null) {
                        baseMsgAgent.clear(productCounts.getSlotId());
                    }
                    return;
                }
                break;
            case 2027751386:
                if (type.equals(ByteStringUnmasker.decode(new byte[]{}, 225))) {
                    if (baseMsgAgent != null) {
                        baseMsgAgent.clear(productCounts.getSlotId());
                    }
                    return;
                }
                break;
            default:
                break;
        }
        // Reached only when no case matched, so a clear for an unrecognised type is reported as a
        // failure on the slot.
        productCounts.fail("", ByteStringUnmasker.decode(new byte[]{}, 36));
    }

    /**
     * Removes a shown ad. Splash dismiss takes no slot, so it acts on the splash agent's current
     * ad whichever slot is passed in.
     */
    public void closeAD(AdSlot productCounts) {
        Logger.d(TAG, ByteStringDecoder.decode(new byte[]{}, 30) + productCounts.getType());
        String type = productCounts.getType();
        switch (type.hashCode()) {
            case -1396342996:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 167))) {
                    if (baseBannerAgent != null) {
                        baseBannerAgent.dismiss(productCounts);
                    }
                    return;
                }
                break;
            case -985760068:
                if (type.equals(ByteStringDecoder.decode(new byte[]{}, 198))) {
                    if (baseIntersitialAgent != null) {
                        baseIntersitialAgent.dismiss(productCounts);
                    }
                    return;
                }
                break;
            case -895866265:
                if (type.equals(ByteStringUnmasker.decode(new byte[]{}, 13))) {
                    if (baseSplashAgent != null) {
                        baseSplashAgent.dismiss();
                    }
                    return;
                }
                break;
            case 112202875:
                if (type.equals(ByteStringUnmasker.decode(new byte[]{}, 1))) {
                    if (baseRewardVideoAgent != null) {
                        baseRewardVideoAgent.dismiss(productCounts);
                    }
                    return;
                }
                break;
            case 433879839:
                if (type.equals(ByteStringUnmasker.decode(new byte[]{}, 222))) {
                    if (baseIntersitialAgent != null) {
                        // This interstitial hash hides the ad rather than dismissing it, matching
                        // the separate play path in openAD.
                        baseIntersitialAgent.hide(productCounts);
                    }
                    return;
                }
                break;
            default:
                break;
        }
        // Failure path for types with no close handling.
        productCounts.fail("", ByteStringDecoder.decode(new byte[]{}, 49));
    }

    /**
     * Returns false by default; nothing in this class calls it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Hands the shared init agent to the splash agent before opening, so the splash path sees the
     * same initialized state that loadAD checks. The assignment is repeated on every call, so
     * replacing baseInitAgent takes effect on the next open.
     */
    public void openSplash(String mAdName, String positionID, String  applicationID, String packageName) {
        if (baseSplashAgent != null) {
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.open(mAdName, positionID, applicationID, packageName);
        } else {
            // Without a splash agent, the call only logs a warning and reports nothing back to the
            // caller.
            Logger.w(TAG, ByteStringDecoder.decode(new byte[]{}, 72));
        }
    }

    /**
     * Lifecycle hooks from here down are empty so subclasses override only those they need.
     */
    public void applicationOnCreate(Application application) {

    }

    public void applicationAttachBaseContext(Application application,
                                             Context base) {
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {
    }

    /**
     * Returns null by default, so callers must handle a null overlay from adapters that do not
     * override it.
     */
    public AdOverlayImpl getNativeAd(AdSlot productCounts) {
        return null;
    }
}
