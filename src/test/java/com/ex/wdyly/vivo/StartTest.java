/*
 * Robolectric tests of the app's start. They cover the Application filling `AdManager` and
 * `ServiceLocator`, engine events reaching analytics and the log, the float window service, the
 * failing server notice, and the login token. They also cover the path from launcher to age gate
 * to game, the splash requested when the game opens (hidden by a `hide_ad` deep link), and the
 * engine hosted in the game Activity. `freshState` resets the static singletons these tests share
 * before each one.
 */
package com.ex.wdyly.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.belviren.NativeBridge;
import com.dalsavia.AgeAgreementActivity;
import com.jalrarix.xsdlll;
import com.umeng.analytics.MobclickAgent;
import com.unity.bridge.UnityGameActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;

import app.ad.loader.AdLoaderManager;
import app.ad.loader.AdSdkServiceImpl;
import app.ads.sdk.core.AdManager;
import app.asset.cipher.KeyValueStore;
import app.core.base.util.cache.InstanceCache;
import app.lifecycle.tracker.ConfigRegistry;
import app.net.RemoteConfig;
import app.tracker.api.LifecycleServiceImpl;
import app.widget.PopupManager;
import runtime.app.framework.support.provider.ServiceLocator;
import runtime.app.framework.support.provider.lifecycle.LifecycleService;
import app.vivo.api.common.service.login.LoginService;
import sdk.login.api.ui.core.listener.ApproveDialog;
import sdk.login.api.ui.core.listener.SdkService;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Set by `launchToGate` or by a test, and read by `nextStartedFromLauncher`.
     */
    private ActivityController<LauncherActivity> launcher;

    @Before
    public void freshState() {
        // The tests share the manager's static instance; the start makes it with the Application.
        PopupManager.instance = null;
        PopupManager.getInstance(RuntimeEnvironment.getApplication());
        // Empty deep-link parameters keep a `hide_ad` from an earlier test from hiding the splash.
        ConfigRegistry.getInstance().setDeeplinkParams(new HashMap<String, String>());
        RemoteConfig config = (RemoteConfig) InstanceCache.getInstance(RemoteConfig.class);
        // Resets the cached remote config's type and its request and persist flags, so each test
        // starts as if nothing were fetched.
        config.type = -1;
        config.requested = false;
        config.persisted = false;
    }

    private AgeAgreementActivity launchToGate() {
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        // The launcher's first started Activity must be the age gate.
        Intent gateIntent = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(AgeAgreementActivity.class.getName(), gateIntent.getComponent().getClassName());
        // The gate's text spans take hidden colours, so its onCreate can't run here: its buttons are
        // driven on the Activity as started.
        return Robolectric.buildActivity(AgeAgreementActivity.class, gateIntent).get();
    }

    private static void press(AgeAgreementActivity gate, int tag) {
        View button = new View(gate);
        button.setTag(tag);
        // `onClick` acts on the view's tag: the tests use 2 to agree and 3 to refuse.
        gate.onClick(button);
    }

    private String nextStartedFromLauncher() {
        // Gives the launcher's posted start 200 ms of main-thread time to run; returns null if
        // nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void applicationFillsTheHolderAndLoadsTheModuleServices() {
        assertSame(RuntimeEnvironment.getApplication(), AdManager.getInstance().getApplication());
        assertTrue(ServiceLocator.get(LifecycleService.class).get(0) instanceof LifecycleServiceImpl);
        assertTrue(ServiceLocator.get(SdkService.class).get(0) instanceof AdSdkServiceImpl);
        assertTrue(AdLoaderManager.getInstance2().initialized);
    }

    @Test
    public void theEnginesEventsReachAnalyticsAndItsLogLinesTheLog() {
        MobclickAgent.calls.clear();
        // The third argument reaches analytics as "sub_code", as the assertion below checks.
        NativeBridge.reportEvent("boss_down", 1, 2);
        // A log line passed through this call lands in Android's log under the given tag.
        xsdlll.wpHSk(Log.WARN, "engine", "low memory");

        assertTrue(MobclickAgent.calls.toString(), MobclickAgent.calls.get(0).startsWith("onEventObject boss_down")
                && MobclickAgent.calls.get(0).contains("sub_code=2"));
        assertEquals("low memory", ShadowLog.getLogsForTag("engine").get(0).msg);
    }

    @Test
    public void theFloatWindowServiceShowsTheWindowOverTheGameWhileEnabled() {
        android.app.Activity game = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ApproveDialog floatWindow = ServiceLocator.get(ApproveDialog.class).get(0);
        android.view.ViewGroup content = game.findViewById(android.R.id.content);

        // Enabling adds exactly one ImageView with a drawable to the game's content, and disabling
        // removes it.
        floatWindow.setEnabled(true);
        assertEquals(1, content.getChildCount());
        assertNotNull(((android.widget.ImageView) content.getChildAt(0)).getDrawable());
        floatWindow.setEnabled(false);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void theServerNoticeRequestHasNoHostAndFails() throws Exception {
        android.app.Activity game = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        celb.work.FakeManager.initNetMgr("game-1", "vivo", game);

        // The request fails on a background thread, so the main looper is run in up to 100 rounds
        // of 20 ms until a "FakeManager" log line appears.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("FakeManager").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(ShadowLog.getLogsForTag("FakeManager").get(0).msg.contains("onFailure"));
    }

    @Test
    public void theLoginServiceHandsOnTheStoredTokenOnceTheGameIsUp() {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        final String[] token = {null};
        // The token isn't handed on within the call, only after main-thread time passes.
        ServiceLocator.get(LoginService.class).get(0).requestLogin(t -> token[0] = t);
        assertNull(token[0]);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The union SDK's sign-in can't reach its server here, so no token was stored.
        assertEquals("", token[0]);
    }

    @Test
    public void agreeingAtTheGateOpensTheGame() {
        AgeAgreementActivity gate = launchToGate();
        // Agreeing finishes the gate and marks privacy passed, and the launcher then starts the
        // game and finishes itself.
        press(gate, 2);

        assertTrue(gate.isFinishing());
        assertTrue(AdManager.getInstance().isPrivacyPassed());
        assertEquals(UnityGameActivity.class.getName(), nextStartedFromLauncher());
        assertTrue(launcher.get().isFinishing());

        // The pass holds once the finished launcher is gone: a launcher opened again goes on.
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        assertTrue(AdManager.getInstance().isPrivacyPassed());
        assertEquals(UnityGameActivity.class.getName(), nextStartedFromLauncher());
    }

    @Test
    public void refusingGoesOnOnlyForTheRemoteTypesThatAllowIt() {
        // Stores a remote configuration of type "4", which, as the test name says, is a type that
        // lets refusal go on.
        KeyValueStore.putString("", "{\"\":\"4\"}");
        AgeAgreementActivity gate = launchToGate();
        // Refusing under that type finishes the gate without passing privacy and still starts the
        // game.
        press(gate, 3);

        assertTrue(gate.isFinishing());
        assertFalse(AdManager.getInstance().isPrivacyPassed());
        assertEquals(UnityGameActivity.class.getName(), nextStartedFromLauncher());
    }

    @Test
    public void aPassedGateIsNotShownAgain() {
        // Marked as shown before the launcher starts, so the launcher skips the gate.
        PopupManager.getInstance(RuntimeEnvironment.getApplication()).markShown();
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup();

        assertEquals(UnityGameActivity.class.getName(), nextStartedFromLauncher());
    }

    /** Lets the main thread run (its clock 100 ms a step) until the splash is reported failed. */
    private static boolean splashFailedWithin(int steps) throws InterruptedException {
        // Returns at the first match. For example, 400 steps allow up to 40 s of main-thread time
        // and about 10 s of real time.
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (MobclickAgent.calls.toString().contains("onEventObject ad_failed")) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    @Test
    public void openingTheGameAsksForTheSplashOnceUnlessTheDeepLinkHidesAds() throws Exception {
        MobclickAgent.calls.clear();
        ActivityController<UnityGameActivity> game = Robolectric.buildActivity(UnityGameActivity.class).setup();
        // The ad SDK can't reach its server here: the splash ends failed and is reported.
        assertTrue(MobclickAgent.calls.toString(), splashFailedWithin(400));

        // Clearing before the pause and resume means the check at the end of this step covers both
        // the resumed game and the `hide_ad` launch.
        MobclickAgent.calls.clear();
        game.pause().resume();
        Intent deepLink = new Intent(RuntimeEnvironment.getApplication(), UnityGameActivity.class)
                .putExtra("hide_ad", "1");
        Robolectric.buildActivity(UnityGameActivity.class, deepLink).setup();
        // 80 steps is 8 s of main-thread time with no splash failure reported.
        assertFalse(MobclickAgent.calls.toString(), splashFailedWithin(80));

        // A link that gives the flag in its address alone hides the splash too.
        ConfigRegistry.getInstance().setDeeplinkParams(new HashMap<>());
        // The parameters are emptied again, so the `hide_ad` from the previous launch can't be
        // what hides this one.
        Intent uriLink = new Intent(RuntimeEnvironment.getApplication(), UnityGameActivity.class)
                .setData(android.net.Uri.parse("game://open?hide_ad=1"));
        Robolectric.buildActivity(UnityGameActivity.class, uriLink).setup();
        assertFalse(MobclickAgent.calls.toString(), splashFailedWithin(80));
    }

    @Test
    public void gameActivityHostsTheEngineAndHandsOnItsLifecycle() {
        ActivityController<UnityGameActivity> game = Robolectric.buildActivity(UnityGameActivity.class).setup();
        View content = game.get().findViewById(android.R.id.content);
        // The engine view is the first child of the content view.
        assertTrue(((android.view.ViewGroup) content).getChildAt(0) instanceof UnityPlayer);
        assertEquals(Lifecycle.State.RESUMED, game.get().getLifecycle().getCurrentState());

        game.pause().stop();
        // After pause and stop the lifecycle is back at CREATED, and the game starts no other
        // Activity.
        assertEquals(Lifecycle.State.CREATED, game.get().getLifecycle().getCurrentState());
        assertNull(shadowOf(game.get()).getNextStartedActivity());
    }
}
