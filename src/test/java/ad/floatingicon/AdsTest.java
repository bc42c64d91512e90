/*
 * Robolectric tests that drive the game's ad paths against an ad server that can't be reached, and
 * the ad SDK's supporting parts. Each ad kind is requested through its manager on an `AdSlot`.
 * `answered` then lets the SDK's threads work while it runs the main looper, until the slot has
 * failed or analytics has recorded "ad_failed" in the static `MobclickAgent.calls`. Other tests
 * check the disk and URL caches, delayed worker tasks, the image loader, the activity monitor, the
 * device-id service binding and the id store. These tests start `AdManager2` with the Application
 * and the app id "ad-app" first.
 */
package ad.floatingicon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.branefen.GameSdk;
import com.vivo.mobilead.antifraud.device.provider.ServiceIdProvider;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdStore;
import com.vivo.mobilead.antifraud.deviceid.DeviceInfoCollector;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.diskcache.CacheEntry;
import com.vivo.mobilead.diskcache.CacheListener;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.image.cache.callback.LoadListener;
import com.vivo.mobilead.util.imagecache.ImageLoader;
import com.vivo.mobilead.util.thread.ThreadUtils;
import com.vivo.mobilead.monitor.ActivityMonitor;
import com.vivo.mobilead.oaid.manager.IdentifierManager;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.parser.AdObjectParser;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import adsdk.core.nativead.proxy.AdSlot;
import adsdk.core.nativead.proxy.GameAdHost;
import app.ads.channel.core.VivoNativeAdManager;
import app.ads.vivo.nativead.NativeExpressAdManager;

/**
 * The tests share static singletons, such as `MobclickAgent.calls`, `AdManager2` and the caches,
 * so what one test leaves in them can be seen by the next.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The SDK's request task fails with its code 40216; its message is a hidden string. */
    private static final String UNREACHABLE = "40216: ";

    /**
     * Every test starts with a set-up Activity in front, which the ad SDK can show into.
     */
    @Before
    public void gameIsOnScreen() {
        Robolectric.buildActivity(Activity.class).setup();
        // Without this clear, an "ad_failed" recorded by an earlier test would make
        // `reportedFailed` true at once.
        MobclickAgent.calls.clear();
    }

    /**
     * Builds a slot from its id, ad type and a unit id derived from the id; for example, `slot(2,
     * "banner")` gives id "2", type "banner" and unit "unit-2".
     */
    private static AdSlot slot(int id, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdSlot.KEY_ID, String.valueOf(id));
        params.put(AdSlot.KEY_TYPE, type);
        params.put(AdSlot.KEY_UNIT_ID, "unit-" + id);
        return new AdSlot(params);
    }

    /**
     * The request runs on the ad SDK's threads and its answer is posted to the main thread: waits,
     * letting the main thread run, until the answer is there (10 s at most).
     */
    private static void answered(BooleanSupplier arrived) {
        // At most 400 rounds, each sleeping 25 ms of real time, gives the 10 s limit. Each round
        // also moves the main looper's clock 100 ms, so up to 40 s of main-thread time can pass.
        // On timeout it returns quietly and the caller's assertions report the failure.
        for (int i = 0; i < 400 && !arrived.getAsBoolean(); i++) {
            try {
                // The sleep gives the SDK's worker threads real time, because idling the looper
                // only runs main-thread work.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Runs whatever the workers have posted to the main thread, including delayed posts
            // due within the next 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Waits until every given slot is `STATUS_FAILED`; the check gives up on the first slot that
     * isn't. With no slots it is true at once, and a slot that loads instead waits out the full
     * limit.
     */
    private static void answered(final AdSlot... slots) {
        answered(() -> {
            for (AdSlot slot : slots) {
                if (slot.getStatus() != AdSlot.STATUS_FAILED) {
                    return false;
                }
            }
            return true;
        });
    }

    private static boolean reportedFailed() {
        // The match runs on the whole list's text, so an "ad_failed" event from any recorded call
        // counts.
        return MobclickAgent.calls.toString().contains("onEventObject ad_failed");
    }

    private static void assertUnreachable(AdSlot slot) {
        // Both the state and the exact error text are checked, so an error with another code or
        // message fails here.
        assertEquals(AdSlot.STATUS_FAILED, slot.getStatus());
        assertEquals(UNREACHABLE, slot.getError());
    }

    @Test
    public void theEnginesSplashGoesThroughTheHubToTheAdSdkAndFailsThere() {
        // The splash is requested from the engine's entry point with no slot in the test's hands,
        // so the reported event is the only sign of its outcome.
        GameSdk.showSplash();
        answered(AdsTest::reportedFailed);

        assertTrue(MobclickAgent.calls.toString(), MobclickAgent.calls.toString().contains("onEventObject ad_failed"));
    }

    @Test
    public void aBannerFailsAtTheUnreachableServerAndIsReported() {
        AdSlot banner = slot(2, "banner");
        new BannerAdManager().openBanner(banner, new GameAdHost());
        // Waits for both the report and the slot's state, because the two may arrive in either
        // order.
        answered(() -> reportedFailed() && banner.getStatus() == AdSlot.STATUS_FAILED);

        assertUnreachable(banner);
        assertTrue(MobclickAgent.calls.toString(), MobclickAgent.calls.toString().contains("onEventObject ad_failed"));
    }

    @Test
    public void anInterstitialThatFailedToLoadCantBeShown() {
        InterstitialAdManager manager = new InterstitialAdManager();
        AdSlot interstitial = slot(3, "plaque");
        manager.loadAd(interstitial);
        answered(interstitial);
        assertUnreachable(interstitial);

        // Showing after a failed load leaves the slot failed and puts nothing in the manager's
        // `ads`, as the next assertions check.
        manager.showAd(interstitial, new GameAdHost());
        assertEquals(AdSlot.STATUS_FAILED, interstitial.getStatus());
        assertEquals(0, manager.ads.size());
    }

    @Test
    public void aRewardVideoClosedWithoutItsRewardEndsFailed() {
        RewardVideoManager manager = new RewardVideoManager();
        AdSlot video = slot(4, "video");
        manager.loadAd(video);
        answered(video);
        assertUnreachable(video);

        final int[] dismissed = {0};
        video.setDismissListener(new AdSlot.DismissListener() {
            @Override
            public void onDismiss() {
                dismissed[0]++;
            }
        });
        // Clearing here makes `get(0)` at the next assertion the first event sent by `closeAd`,
        // not the load failure that was recorded earlier.
        MobclickAgent.calls.clear();
        manager.closeAd(video);
        assertTrue(MobclickAgent.calls.toString(), MobclickAgent.calls.get(0).startsWith("onEventObject ad_failed"));
        // A second close must not call the dismiss listener again: the count stays at 1.
        manager.closeAd(video);
        assertEquals(1, dismissed[0]);
    }

    @Test
    public void aFloatingIconFailsToLoadAndCantBeOpened() {
        adsdk.core.floatingicon.nativead.FloatingIconAdManager manager = new adsdk.core.floatingicon.nativead.FloatingIconAdManager();
        AdSlot icon = slot(5, "icon");
        manager.loadIconAD(icon);
        answered(icon);
        assertUnreachable(icon);

        // Opening the failed icon, with null as the second argument, leaves its state failed.
        manager.openIconAd(icon, null);
        assertEquals(AdSlot.STATUS_FAILED, icon.getStatus());
    }

    @Test
    public void nativeAdsOfBothKindsFailAtTheUnreachableServer() {
        AdSlot express = slot(6, "nativeExpress");
        new NativeExpressAdManager().loadMsg(express);
        AdSlot native1 = slot(7, "native");
        // The self-rendered ad skips a slot whose format (a hidden key, which comes out empty) is empty.
        native1.setParam("", "image");
        new VivoNativeAdManager().loadAD(native1);
        // Both requests run at once and are awaited together.
        answered(express, native1);

        assertUnreachable(express);
        assertUnreachable(native1);
    }

    @Test
    public void anAdAnswerWithAnErrorCodeBecomesTheRequestError() throws Exception {
        // The answer's keys are hidden strings, which come out empty.
        try {
            // The parser turns an answer that carries the code 5 into a `RequestException` with
            // code 5 and the message "5". `fail()` is reached only if nothing is thrown.
            new AdObjectParser().parse(new JSONObject().put("", 5));
            fail();
        } catch (RequestException e) {
            assertEquals(5, e.getErrorCode());
            assertEquals("5", e.getErrorMsg());
        }
    }

    @Test
    public void theStartedAdSdksDiskCacheKeepsWhatItIsGiven() {
        AdManager2.getInstance().init(RuntimeEnvironment.getApplication(), "ad-app");
        CacheManager cache = CacheManager.getInstance();
        byte[] image = {1, 2, 3, 4};

        // `putMain` reports true once stored. `getBytes` must give the same four bytes back, and
        // `containsMain` is true only for the stored URL.
        assertTrue(cache.putMain("http://localhost/a.png", new ByteArrayInputStream(image)));
        assertArrayEquals(image, cache.getBytes("http://localhost/a.png"));
        assertTrue(cache.containsMain("http://localhost/a.png"));
        assertFalse(cache.containsMain("http://localhost/b.png"));

        assertTrue(cache.putMain("http://localhost/empty.png", new ByteArrayInputStream(new byte[0])));
        // The empty entry is read on another thread with a 5 s limit, so a read that hangs on
        // zero-length data fails the test instead of stopping it. A timeout or any exception goes
        // to `fail` with its cause.
        java.util.concurrent.Future<byte[]> empty = java.util.concurrent.Executors.newSingleThreadExecutor()
                .submit(() -> cache.getBytes("http://localhost/empty.png"));
        try {
            assertArrayEquals(new byte[0], empty.get(5, java.util.concurrent.TimeUnit.SECONDS));
        } catch (Exception e) {
            fail("an empty entry isn't read: " + e);
        }
    }

    @Test
    public void theStartedAdSdksUrlCacheKeepsAPagesText() throws Exception {
        AdManager2.getInstance().init(RuntimeEnvironment.getApplication(), "ad-app");
        // A local file's `file:` URI is the page source, so caching it needs no network.
        File page = File.createTempFile("page", ".html");
        java.nio.file.Files.write(page.toPath(), "<p>ad</p>".getBytes());
        String url = page.toURI().toString();
        final List<String> kept = new CopyOnWriteArrayList<>();
        com.vivo.mobilead.cache3.CacheManager urlCache = com.vivo.mobilead.cache3.CacheManager.getInstance();
        // Before anything is cached, `getText` gives "" rather than null.
        assertEquals("", urlCache.getText(url));

        // Both callbacks add to `kept`, so the wait below ends on success or failure, and a
        // failure shows up in the assertion's list.
        urlCache.put(url, new CacheListener() {
            @Override
            public void onCached(CacheEntry entry) {
                kept.add(entry.url);
            }

            @Override
            public void onFailed(String failed, Exception error) {
                kept.add("failed " + error);
            }
        });
        answered(() -> !kept.isEmpty());

        assertEquals(List.of(url), kept);
        assertEquals("<p>ad</p>", urlCache.getText(url));
    }

    @Test
    public void theDownloadRetriesOfTwoAppsBothRun() {
        final List<String> ran = new CopyOnWriteArrayList<>();
        // Two tasks posted with the same 500 ms delay must both run, and in the order they were
        // posted.
        ThreadUtils.postWorkerDelayed(() -> ran.add("first app"), 500);
        ThreadUtils.postWorkerDelayed(() -> ran.add("second app"), 500);
        answered(() -> ran.size() >= 2);

        assertEquals(List.of("first app", "second app"), ran);
    }

    @Test
    public void anImageInTheDiskCacheIsServedFromItAndAnUncachedOneFailsToDownload() {
        AdManager2.getInstance().init(RuntimeEnvironment.getApplication(), "ad-app");
        CacheManager.getInstance().putMain("http://localhost/cached.gif", new ByteArrayInputStream(new byte[]{7, 7, 7}));
        final List<String> answers = new CopyOnWriteArrayList<>();
        LoadListener listener = new LoadListener() {
            @Override
            public void onFileLoaded(String url, byte[] data, File file) {
                // A loaded file is recorded with its length, so the cached three-byte image shows
                // as "... 3".
                answers.add(url + " " + file.length());
            }

            @Override
            public void onError(com.vivo.mobilead.model.VivoAdError error) {
                // An error delivered off the main thread gets a suffix, so the exact "error 40214"
                // match below also requires the error to arrive on the main thread.
                answers.add("error " + error.getCode() + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
            }
        };

        ImageLoader.getInstance().loadImage("http://localhost/cached.gif", listener);
        ImageLoader.getInstance().loadImage("http://localhost/uncached.gif", listener);
        answered(() -> answers.size() >= 2);

        assertTrue(answers.toString(), answers.contains("http://localhost/cached.gif 3"));
        assertTrue(answers.toString(), answers.contains("error 40214"));
        // Exactly two answers means each load was answered once.
        assertEquals(2, answers.size());
    }

    @Test
    public void releasingASlotDestroysItsViewOnce() {
        AdSlot slot = slot(8, "banner");
        final int[] destroyed = {0};
        slot.setDestroyCallback(new AdSlot.DismissListener() {
            @Override
            public void onViewDestroy() {
                destroyed[0]++;
            }
        });
        // Releasing must call the destroy callback exactly once and leave the slot
        // `STATUS_RELEASED`.
        slot.release();

        assertEquals(AdSlot.STATUS_RELEASED, slot.getStatus());
        assertEquals(1, destroyed[0]);
    }

    @Test
    public void theStartedAdSdkFollowsWhetherTheGameIsInFront() {
        AdManager2.getInstance().init(RuntimeEnvironment.getApplication(), "ad-app");
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        ActivityMonitor monitor = ActivityMonitor.getInstance();
        // The monitor names the current page by the Activity's simple class name and follows its
        // resume and pause.
        assertEquals("Activity", monitor.getCurrentPageName());
        assertTrue(monitor.isResumed());

        game.pause();
        assertTrue(monitor.isPaused());
        // The OAID was asked of the device's id provider, which has no answer here.
        assertEquals(2, IdentifierManager.getInstance().getSupportState());
    }

    @Test
    public void theDeviceIdServiceIsUnboundWhenItsAnswerFails() throws Exception {
        // Any service the app binds gets a Binder whose every transaction throws
        // `RemoteException`.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("", ""), new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                        throw new RemoteException("service died");
                    }
                });
        // `getId` runs on a worker, which leaves the main looper free for `answered` to deliver
        // the service connection.
        java.util.concurrent.Future<String> id = java.util.concurrent.Executors.newSingleThreadExecutor()
                .submit(() -> new ServiceIdProvider(RuntimeEnvironment.getApplication()).getId());
        answered(id::isDone);

        // A failed answer gives an empty id, and the connection is unbound exactly once.
        assertEquals("", id.get());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void theStartedAdSdkSendsAFingerprintUntilTheDeviceIdIsKept() throws Exception {
        // Clears a static left behind by earlier tests so that the start begins without a kept
        // server id.
        AppContextHolder.serverId = null;
        AdManager2.getInstance().init(RuntimeEnvironment.getApplication(), "ad-app");
        // The anti-fraud start collects the fingerprint for its device-id request off the main thread.
        answered(() -> DeviceInfoCollector.getInstance().getCachedInfo() != null);
        String fingerprint = DeviceIdManager.getInstance().getDeviceId();
        // Before an id is kept, the device id is a JSON fingerprint whose "namedId" is empty.
        assertEquals("", new JSONObject(fingerprint).getString("namedId"));

        // Once "server-42" is persisted, the named id, any id and `getDeviceId` all return it
        // instead of the fingerprint.
        DeviceIdStore.getInstance().persist("server-42");

        assertEquals("server-42", DeviceIdStore.getInstance().getNamedId());
        assertEquals("server-42", DeviceIdStore.getInstance().getAnyId());
        assertEquals("server-42", DeviceIdManager.getInstance().getDeviceId());
    }
}
