/*
 * Static facade that game code calls to reach the SDK object returned by
 * AppBootstrap.getGameSdk(), covering game mode and level, banner, splash, exit and more-game
 * pages, market links and payments. Orders given as a map, a JSON string or separate fields are
 * each turned into a ConfigSettings and sent through one private startPayment, which tells
 * closeListener before the SDK starts the payment. The static closeListener and purchaseCallback
 * fields are shared state filled by their setters. initCallbacks registers a listener with the SDK
 * that reports plugin readiness and pay results to native methods before passing them on to
 * purchaseCallback.
 */
package com.branefen;

import android.widget.Toast;

import com.uf.plugin.SdkPlugin;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import app.ads.sdk.core.AdManager;
import app.asset.cipher.MainThreadRunner;
import app.sdk.game.api.AppBootstrap;
import app.version.VersionTracker;
import app.pay.order.ConfigSettings;

public class GameSdk {

    /**
     * Set by setCloseListener and notified of each trade before it starts and of closePayment;
     * while null, both notices are skipped.
     */
    public static AppBootstrap.TradeIdListener closeListener;
    /**
     * Set by setPurchaseCallback; gets results forwarded by the listener from initCallbacks and
     * the -1 result built by closePayment.
     */
    public static AppBootstrap.PayResultCallback purchaseCallback;


    public static native void WonNFcQqOBYwHnxXS(int id, String name);

    public static native void vdwQORqqPzKIQD(int gameType, int defaultPay, int marketType, String deviceId, String numbers);

    public static native void xpYYAVbF(String amount);

    public static native void tuNqjNOU();

    public static native void AvYjmV(HashMap<String, String> map);

    public static native void SdYfPOBTycgDJi(HashMap<String, String> map);

    public static void setGameMode(int gameMode) {
        AppBootstrap.getGameSdk().setGameMode(gameMode);
    }

    /**
     * The level change is posted to the main thread, so callers may be on any thread, but the
     * level is applied after this method returns.
     */
    public static void setLevelOnUiThread(final int level) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppBootstrap.getGameSdk().setGameLevel(level);
            }
        });
    }

    public static int getVersionCode() {
        return (int) VersionTracker.getVersionCode(AdManager.getInstance().getApplication());
    }

    public static void showToast(final String str) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AdManager.getInstance().getContext(), str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static int getMarketType2() {
        return AppBootstrap.getGameSdk().getMarketType();
    }

    public static int getDefaultPayType2() {
        return AppBootstrap.getGameSdk().getDefaultPayType();
    }

    public static void showSplash() {
        AppBootstrap.getGameSdk().showSplash();
    }

    public static void setBannerVisible(boolean b) {
        // The SDK takes an int flag, so true becomes 1 and false becomes 0.
        AppBootstrap.getGameSdk().setBannerVisible(b ? 1 : 0);
    }

    public static void showUserCenter() {
        AppBootstrap.getGameSdk().showUserCenter();
    }

    public static boolean hasExitGame() {
        return AppBootstrap.getGameSdk().isExitGame();
    }

    public static void openExitPage() {
        AppBootstrap.getGameSdk().openExitGame();
    }

    public static boolean hasMoreGame() {
        return AppBootstrap.getGameSdk().isMoreGame();
    }

    public static void openMoreGamePage() {
        AppBootstrap.getGameSdk().openMoreGame();
    }

    public static boolean openAppraise() {
        return AppBootstrap.getGameSdk().openAppraise();
    }

    public static boolean openMarket(String str) {
        return AppBootstrap.getGameSdk().openMarket(str);
    }

    public static void setScreenMode(int screenMode) {
        AppBootstrap.getGameSdk().setScreenMode(screenMode);
    }

    // Splits the separated info string into nine fields and forwards them
    public static void parseInfoString(String info) {
        String[] parts;
        // Null input, or input of nine characters or fewer, is ignored before any split.
        if (info == null || info.length() <= 9) {
            return;
        }
        // The separator is decoded at run time, and String.split treats it as a regular
        // expression.
        final String separator = StringDecoder.decode(new byte[]{50}, 76);
        // A limit of -1 keeps trailing empty fields, so an empty last field still counts toward
        // the nine.
        parts = info.split(separator, -1);
        // Fewer than nine parts returns without sending; parts past the ninth are ignored.
        if(parts.length < 9) {
            return;
        }
        // Fields 2, 6 and 7 must parse as integers; a NumberFormatException is caught here and
        // nothing is sent.
        try {
            String name = parts[0];
            String step = parts[1];
            int direction = Integer.parseInt(parts[2]);
            String typeStr = parts[3];
            String stickerId = parts[4];
            String likeCount = parts[5];
            int unreadCount = Integer.parseInt(parts[6]);
            int layerType = Integer.parseInt(parts[7]);
            String optionsStr = parts[8];
            GameSdk.sendInfo(name, step, direction, typeStr, stickerId, likeCount, unreadCount, layerType, optionsStr);
        }  catch (Exception e) {
        }
    }

    public static void sendInfo(String name, String step, int direction, String typeStr, String stickerId, String likeCount, int unreadCount, int layerType, String optionsStr) {
        AppBootstrap.getGameSdk().sendInfo(name, step, direction, typeStr, stickerId, likeCount, unreadCount, layerType, optionsStr);
    }

    public static void startPayment(HashMap<String, String> map) {
        // Wrapping the map lets map-based orders share the same path as orderPay and submitOrder.
        startPayment(new ConfigSettings(map));
    }

    private static void startPayment(ConfigSettings settings) {
        // The listener sees the settings before the SDK begins the payment.
        if(closeListener != null) {
            closeListener.onTradeId(settings);
        }
        AppBootstrap.getGameSdk().startPayment(settings);
    }

    /**
     * An order from its parts: the amount and count, the pay channel, the order's trade number and
     * the game's own order data.
     */
    public static void orderPay(int rmb, int count, int payType, String userId, String customOrder) {
        // Each argument goes into a ConfigSettings field: rmb as offset, count as count, payType
        // as pageIndex, userId as link and customOrder as body.
        ConfigSettings settings = new ConfigSettings();
        settings.setOffset(rmb);
        settings.setCount(count);
        settings.setPageIndex(payType);
        settings.setLink(userId);
        settings.setBody(customOrder);
        startPayment(settings);
    }

    /** The pay page of an order through another pay channel. */
    public static void showPayPage(int rmb, int count, int payType, String userId, String customOrder) {
        // Takes exactly the orderPay path, with no separate page handling here.
        orderPay(rmb, count, payType, userId, customOrder);
    }

    /** An order given as a JSON object of its parameters. */
    public static void submitOrder(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject order = new JSONObject(json);
            Iterator<String> keys = order.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString stores each value as text, so {"count":2} puts "2" under the key
                // "count".
                map.put(key, order.optString(key));
            }
        } catch (JSONException e) {
            // Malformed JSON returns without starting any payment.
            return;
        }
        startPayment(map);
    }

    public static void setPurchaseCallback(AppBootstrap.PayResultCallback callback) {
        purchaseCallback = callback;
    }

    public static void setCloseListener(AppBootstrap.TradeIdListener listener) {
        closeListener = listener;
    }

    public static void closePayment() {
        // closeListener is told first, then purchaseCallback gets a fresh result whose error code
        // is -1.
        if(closeListener != null) {
            closeListener.onClose();
        }
        if(purchaseCallback != null) {
            ConfigSettings result = new ConfigSettings();
            result.setErrorCode(-1);
            purchaseCallback.onPayResult(result);
        }
    }

    public static void initCallbacks() {
        // Without an application from AdManager no listener is registered, so pay results from the
        // SDK are not forwarded.
        if (AdManager.getInstance().getApplication() == null) {
            return;
        }
        AppBootstrap.getGameSdk().registerListener(new AppBootstrap.PayResultCallback() {
            @Override
            public void onPluginReady(SdkPlugin plugin) {
                String name = plugin.getSdkName();
                // Only a named plugin is reported to native code, but every plugin is still passed
                // to purchaseCallback.
                if (name != null) {
                    WonNFcQqOBYwHnxXS(plugin.getPriority(), name);
                }
                if (GameSdk.purchaseCallback != null) {
                    GameSdk.purchaseCallback.onPluginReady(plugin);
                }
            }

            @Override
            public void onPayResult(ConfigSettings result) {
                // Native code gets the result as a map before the Java callback sees it.
                AvYjmV(ConfigSettings.toMap(result));
                if (GameSdk.purchaseCallback != null) {
                    GameSdk.purchaseCallback.onPayResult(result);
                }
            }
        });
    }

}
