/*
 * Exercises the GameSdk facade the game engine calls. It covers payments and orders, closing a
 * payment, the monthly pay limit, shipping paid orders, fee-point orders through a registered pay
 * plugin, and platform calls such as the store, the exit page and the game mode. Before each test
 * a UnityGameActivity is set up and the purchase callback and close listener are registered,
 * filling the per-test results and closes lists. Registry keeps orders by trade number.
 * showUserAgreement() gives the paid orders still waiting to ship, and a findPage lookup there
 * ships an order and removes it.
 */
package com.branefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.uf.plugin.SdkPlugin;
import com.unity.bridge.UnityGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.asset.cipher.KeyValueStore;
import app.pay.order.ConfigSettings;
import app.pay.order.LifecycleProxy;
import app.pay.order.Registry;
import app.pay.order.XmlConfigLoader;
import app.sdk.game.api.AppBootstrap;

@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {

    /**
     * Every result that reaches the purchase callback, in arrival order; last() reads the newest.
     */
    private final List<ConfigSettings> results = new ArrayList<>();
    /**
     * One entry per onClose call of the close listener.
     */
    private final List<String> closes = new ArrayList<>();

    @Before
    public void engineStarts() {
        // The game Activity hosts the engine stand-in, whose start sets up the game's callbacks.
        Robolectric.buildActivity(UnityGameActivity.class).setup();
        GameSdk.setPurchaseCallback(new AppBootstrap.PayResultCallback() {
            @Override
            public void onPluginReady(SdkPlugin plugin) {
            }

            @Override
            public void onPayResult(ConfigSettings result) {
                results.add(result);
            }
        });
        GameSdk.setCloseListener(new AppBootstrap.TradeIdListener() {
            @Override
            public void onTradeId(ConfigSettings settings) {
            }

            @Override
            public void onClose() {
                closes.add("closed");
            }
        });
    }

    // The engine stand-in of every test registers the game's callbacks again with the facade, which
    // the tests share: a result may come more than once, the last one is this test's.
    private ConfigSettings last() {
        // Fails with a clear assertion when no result arrived, instead of an index error on the
        // empty list.
        assertFalse(results.isEmpty());
        return results.get(results.size() - 1);
    }

    @Test
    public void aPaymentFromTheEngineEndsUnpaidAndIsRecorded() {
        HashMap<String, String> order = new HashMap<>();
        order.put("product", "gems");
        // No payment completes here, so the result must be error -1 with the order map passed back
        // as its extras.
        GameSdk.startPayment(order);

        ConfigSettings result = last();
        assertEquals(-1, result.getErrorCode());
        assertEquals("gems", result.getExtras().get("product"));
    }

    @Test
    public void anOrderFromItsPartsCarriesThemToTheResultAndTheOrderRecords() {
        // The arguments read back below: 600 as offset, 2 as count, and "trade-42" as tag and as
        // the key the order is recorded under.
        GameSdk.orderPay(600, 2, 0, "trade-42", "cp-7");

        ConfigSettings result = last();
        assertEquals(600, result.getOffset());
        assertEquals(2, result.getCount());
        assertEquals("trade-42", result.getTag());
        assertEquals(-1, Registry.getInstance().find("trade-42").getErrorCode());
        // An unpaid order is not waiting to be shipped.
        assertTrue(Registry.showUserAgreement().getDocuments().isEmpty());
        assertNull(Registry.showUserAgreement().findPage("trade-42"));
    }

    @Test
    public void closingThePaymentReportsAnErrorToTheEngine() {
        // Closing must call the close listener once and send the purchase callback a result with
        // error -1.
        GameSdk.closePayment();

        assertEquals(1, closes.size());
        assertEquals(-1, results.get(0).getErrorCode());
    }

    @Test
    public void aPaymentPastTheMonthsLimitIsStoppedWithATip() {
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Setting pay_limit to "true" in the package's meta-data turns on the limit check for the
        // orders below.
        shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("pay_limit", "true");
        // The pay tier is stored under a hidden key, which comes out empty: tier 10 allows 50 a call.
        // An order's amount (in cents) is its count.
        KeyValueStore.putString("", "10");

        // A count of 600 cents is 6.00, within the 50 allowed per call at tier 10, so no tip
        // dialog shows and the order is recorded under "small".
        GameSdk.orderPay(1, 600, 0, "small", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(Registry.getInstance().find("small"));
        // A count of 6000 cents is 60.00, above 50, so the order is refused with -1, a tip dialog
        // shows and nothing is recorded under "large".
        GameSdk.orderPay(1, 6000, 0, "large", "");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-1, last().getErrorCode());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(Registry.getInstance().find("large"));
    }

    @Test
    public void paidOrdersAreShippedOnce() {
        // A paid order (error code 0) put straight into the registry is one waiting to ship.
        ConfigSettings paid = new ConfigSettings();
        paid.setLink("trade-9");
        paid.setOffset(300);
        paid.setErrorCode(0);
        Registry.getInstance().put(paid);

        assertEquals("trade-9", Registry.showUserAgreement().getDocuments().get(0).getTitle());
        // The first findPage ships the order and returns its amount 300. The second finds nothing,
        // so an order ships at most once, and the waiting list is then empty.
        assertEquals(300, Registry.showUserAgreement().findPage("trade-9").getNumber());
        assertNull(Registry.showUserAgreement().findPage("trade-9"));
        assertTrue(Registry.showUserAgreement().getDocuments().isEmpty());
    }

    @Test
    public void aFeePointOrderLooksUpItsFeeAndKeepsItsPayMapUnderTheTradeNumber() {
        final XmlConfigLoader fees = new XmlConfigLoader();
        XmlConfigLoader.Item item = new XmlConfigLoader.Item();
        item.setId(3);
        // A one-row fee table: fee point 3 with amount 1200.
        item.setRow(1200);
        fees.items.add(item);
        // The plugin reports itself done and hands out the fee table, so the order below can look
        // up fee point 3.
        AppBootstrap.getRegistry().register(new SdkPlugin() {
            public String getSdkName() {
                return "test-pay";
            }

            public XmlConfigLoader getSdk() {
                return fees;
            }

            public int getPriority() {
                return 0;
            }

            public int getLoadTimeout() {
                return 0;
            }

            public boolean isDone() {
                return true;
            }
        });

        LifecycleProxy proxy = AppBootstrap.getGameSdk();
        // Fee point 3 and amount 1200 go in with "trade-77" as the trade number under which the
        // pay map is filed.
        proxy.orderPay(3, 1200, 0, "cp-1", "pid", 1, "extra", "param", "trade-77", "attr");

        // The fee table gave the amount; the trade number came back and filed the order's details.
        assertEquals(3, last().getOffset());
        assertEquals(1200, last().getCount());
        // Asked with true, the lookup returns the map filed under the trade number; asked with
        // false right after, it returns null.
        HashMap<String, String> payMap = proxy.getPayGiftParam("trade-77", true);
        assertNotNull(payMap);
        assertNull(proxy.getPayGiftParam("trade-77", false));
    }

    @Test
    public void platformCallsReachThePlatformAndTheStore() {
        // openMarket returns true and starts a market details Intent for the given package, which
        // is seen on the Application.
        assertTrue(GameSdk.openMarket("com.example.other"));
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.other", market.getDataString());

        final boolean[] exited = new boolean[1];
        // The exit callback only sets a flag, so the test can see that the dialog's positive
        // button reached it.
        AppBootstrap.getInstance().setGameExitCallback(() -> exited[0] = true);
        assertTrue(GameSdk.hasExitGame());
        GameSdk.openExitPage();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exited[0]);

        GameSdk.setGameMode(3);
        // The mode set through the facade is kept in KeyValueStore under "game_mode".
        assertEquals(3, KeyValueStore.getInt("game_mode", 0));
        assertFalse(GameSdk.getMarketType2() != 0);
    }
}
