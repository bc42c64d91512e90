/*
 * Robolectric tests for the union game SDK: how start picks its back end, the fallback from the
 * remote adapter, and how payment, login and retry pages end when they close. Further tests cover
 * the exit dialog, the remote config cache, the relay of recharge results and cookie checks.
 * Before each test, sdkStarts builds a host game activity and starts the SDK through the
 * SdkInitManager singleton. sdk() reads the current adapter from that singleton on every call,
 * because the tests change it. openPage builds a ContainerActivity from a params map and returns
 * its controller, so a test can destroy the page. Callbacks record their names in the heard list,
 * and the asserts check those names in order.
 */
package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.vivo.sdkplugin.model.PayParams;
import com.vivo.unionsdk.config.ConfigCache;
import com.vivo.unionsdk.config.ConfigLoadListener;
import com.vivo.unionsdk.config.ConfigParser;
import com.vivo.unionsdk.actions.CookieSyncer;
import com.vivo.unionsdk.actions.SdkInitManager;
import com.vivo.unionsdk.actions.SdkManager;
import com.vivo.unionsdk.impl.ChannelAdapter;
import com.vivo.unionsdk.impl.GameSdkImpl;
import com.vivo.unionsdk.impl.LegacyChannelAdapter;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.payment.InstallTask;
import com.vivo.unionsdk.payment.PayResultStub;
import com.vivo.unionsdk.ui.ContainerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionSdkTest {

    /**
     * JUnit makes a new instance for each test, so heard starts empty in every test.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity game;

    @Before
    public void sdkStarts() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        // The SDK starts with app id "105", and the first test checks both that id and local mode.
        SdkInitManager.getInstance().start(game.getApplicationContext(), "105", false, config);
    }

    private ChannelAdapter sdk() {
        // The adapter can be replaced after start, so the tests ask for it on each use instead of
        // keeping it.
        return SdkInitManager.getInstance().getAdapter();
    }

    /** The SDK's page in its container; the page reads its mode under a hidden key, which is empty. */
    private ActivityController<ContainerActivity> openPage(String moduleType, String mode) {
        HashMap<String, String> params = new HashMap<>();
        // The params map goes in as one extra under EXTRA_PARAMS: KEY_MODULE_TYPE picks the page,
        // and the mode sits under the empty key.
        params.put(ContainerActivity.KEY_MODULE_TYPE, moduleType);
        params.put("", mode);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.EXTRA_PARAMS, params);
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup();
    }

    @Test
    public void startChoosesTheLocalBackEndAndChecksItsArguments() {
        // Under Robolectric, start chooses local mode with a GameSdkImpl adapter.
        assertTrue(SdkInitManager.getInstance().isLocalMode());
        assertTrue(sdk() instanceof GameSdkImpl);
        assertEquals("105", sdk().getAppId());

        try {
            // A null options object throws IllegalArgumentException, and fail is reached only when
            // nothing is thrown.
            SdkInitManager.getInstance().start(game, "105", false, null);
            fail("a start without options is refused");
        } catch (IllegalArgumentException expected) {
        }
        try {
            SdkInitManager.getInstance().start(game, "", false, new VivoConfigInfo());
            fail("a start without app id is refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void theRemoteBackEndFallsBackToTheLocalOneWithoutTheServiceApp() {
        ChannelAdapter before = sdk();
        // Initialising the legacy adapter posts its fallback to the main thread, so the looper is
        // idled before the adapter is checked.
        new LegacyChannelAdapter().init(game, "105", false, new VivoConfigInfo());
        shadowOf(Looper.getMainLooper()).idle();

        // The current adapter is a new GameSdkImpl, not the one that start created.
        assertNotSame(before, sdk());
        assertTrue(sdk() instanceof GameSdkImpl);
        assertEquals(3, SdkManager.getAccountHelper(SdkManager.getInstance()).getState());
    }

    @Test
    public void aPaymentEndsUnpaidWithTheOrdersFieldsWhenItsPageCloses() {
        final List<OrderResultInfo> results = new ArrayList<>();
        // code starts at 1, so a -1 can only come from the callback.
        final int[] code = {1};
        VivoPayInfo order = new VivoPayInfo.Builder().setCpOrderNo("cp-1").setOrderAmount("600")
                .setProductDesc("gems").build();
        sdk().pay(game, order, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo info) {
                code[0] = resultCode;
                results.add(info);
            }
        });
        // The order is marked as paying, and no result arrives until its page ends.
        assertTrue(PayManager.getInstance().isPaying());
        assertTrue(results.isEmpty());

        // Destroying page 1001 in mode "1" without paying reports -1 with the order's cp number
        // and clears the paying flag.
        openPage("1001", "1").destroy();

        assertEquals(-1, code[0]);
        assertEquals("cp-1", results.get(0).getCpOrderNumber());
        assertFalse(PayManager.getInstance().isPaying());
    }

    @Test
    public void aLoginPageClosedWithoutSigningInCancelsTheLogin() {
        sdk().registerAccountCallback(game, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openId, String name, String token) {
                heard.add("login");
            }

            @Override
            public void onVivoAccountLogout(int code) {
                heard.add("logout");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                heard.add("cancel");
            }
        });

        // The same module in mode "0" is the login page, and destroying it without signing in
        // reports a cancel.
        openPage("1001", "0").destroy();

        // Only the last entry is checked, so other entries before it are allowed.
        assertEquals("cancel", heard.get(heard.size() - 1));
    }

    @Test
    public void theExitDialogConfirmsAndCancels() {
        VivoExitCallback callback = new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                heard.add("confirm");
            }

            @Override
            public void onExitCancel() {
                heard.add("cancel");
            }
        };
        sdk().showExitDialog(game, callback);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second dialog is the latest one, so its negative button is the one clicked.
        sdk().showExitDialog(game, callback);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // One callback per click, in click order.
        assertEquals(List.of("confirm", "cancel"), heard);
    }

    @Test
    public void theRemoteConfigIsParsedKeptAndAnnouncedToWhoWaitsForIt() throws Exception {
        // fetch registers a waiting listener before any data arrives, and that listener is told
        // once the data is loaded.
        ConfigCache.getInstance().fetch("", () -> heard.add("loaded"));
        // The answer's envelope keys are hidden strings, which come out empty.
        JSONObject answer = new JSONObject().put("", new JSONObject().put("", "{\"pay_min\":\"600\"}"));

        new ConfigLoadListener(ConfigCache.getInstance())
                .onDataLoadSucceeded(new ConfigParser(game).parseData(answer));
        shadowOf(Looper.getMainLooper()).idle();

        // The stored value comes back, because the null default applies only to a missing key.
        assertEquals("600", ConfigCache.getInstance().getConfig("pay_min", null));
        assertEquals(List.of("loaded"), heard);
    }

    @Test
    public void theServiceAppsRechargeAnswerReachesTheOrdersPayCallback() {
        final int[] code = {1};
        // The pay callback is stored under trans number "t-1", and it takes the result code only
        // when the info carries that same number.
        SdkManager.getPayCallbacks(SdkManager.getInstance()).put("t-1",
                (VivoPayCallback) (resultCode, info) -> code[0] = "t-1".equals(info.getTransNo()) ? resultCode : 1);
        // The InstallTask serves only as the channel for PayResultStub, and its state listener
        // does nothing.
        InstallTask channel = new InstallTask(game, "", 0, 0, state -> { });

        // A failed recharge whose message is the hidden "finished" marker (empty) ends the order unpaid.
        new PayResultStub(channel).rechargeResult("t-1", false, "", null, null);
        shadowOf(Looper.getMainLooper()).idle();

        // A failed recharge with that message turns into result code -1 on the order's callback.
        assertEquals(-1, code[0]);
    }

    @Test
    public void aSavedSessionIsAcceptedForItsUserOnly() {
        CookieSyncer syncer = CookieSyncer.init(game);
        PayParams user = new PayParams();
        user.setDisplayName("u-1");
        PayParams other = new PayParams();
        other.setDisplayName("u-2");

        // A user's display name given as the value is refused.
        assertFalse(syncer.verifyCookie(user, "u-1"));
        // The app signature is accepted for "u-1" but refused for "u-2", so the check ties the
        // value to the user as well.
        assertTrue(syncer.verifyCookie(user, syncer.getAppSignature()));
        assertFalse(syncer.verifyCookie(other, syncer.getAppSignature()));
    }

    @Test
    public void theRetryDialogPageClosesWithItsDialog() {
        // Page 1002 with an empty mode shows a dialog during setup.
        ActivityController<ContainerActivity> page = openPage("1002", "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel();

        // Cancelling that dialog finishes the page.
        assertTrue(page.get().isFinishing());
    }
}
