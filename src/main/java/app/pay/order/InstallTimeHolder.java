/*
 * Places aggregated-pay orders and keeps a per-trade record of each one. The ten-argument orderPay
 * builds the order map with buildReport, adds a start timestamp, sends an analytics event with
 * device and order attributes, and registers a trade-ID listener before handing off to
 * orderPay(feeId, tradeNo). When a trade ID arrives, putPayMap stores a copy of the order map
 * under that ID and rewrites the whole stored set as JSON. The shorter orderPay overloads fill in
 * the count or pay type and end in the abstract four-argument orderPay. The remaining setters pass
 * callbacks on to AppBootstrap or GameSdk.
 */
package app.pay.order;

import android.util.Log;
import com.talmetec.dispatch.AnalyticsDispatcher;
import com.device.DeviceInfo;
import java.util.HashMap;
import app.asset.cipher.Logger;
import app.ads.sdk.core.AdManager;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import com.branefen.GameSdk;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;
import app.asset.cipher.MainThreadRunner;
import app.asset.cipher.AnalyticsUtils;
import app.asset.dialog.DialogHolder;
import app.asset.dialog.view.ApproveDialog;
import stringguard.runtime.core.codec.impl.StringTable;
import app.sdk.game.api.AppBootstrap;

/**
 * 聚合支付
 */
public abstract class InstallTimeHolder extends app.sdk.pay.order.InstallTimeHolder {




    /**
     * Order matters here: orderParams must be built before the listener can read it, and the
     * listener is registered before orderPay(feeId, tradeNo) starts the purchase, so a trade ID
     * reported during that purchase reaches it.
     */
    public void orderPay(int feeId, int ruleCharge, final int payType, final String orderId, final String pid, int channelId, String extraData, String extraParam, String tradeNo, String extraAttribute) {
        Log.d(StringDecoder2.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 1));
        //存放每一次支付的订单信息
        orderParams = buildReport(feeId, ruleCharge, payType, orderId, pid, channelId, extraData, extraParam);

        // 上报聚合支付的订单信息
        HashMap<String, String> attributes = new HashMap<>();
        String pkgName = DeviceInfo.getAppVersion();
        attributes.put(StringDecoder.decode(new byte[]{}, 188), pkgName);
        String deviceId = DeviceInfo.getSettingsId();
        attributes.put(StringDecoder2.decode(new byte[]{}, 93), deviceId);
        attributes.put(StringDecoder.decode(new byte[]{}, 253), orderId);
        attributes.put(StringDecoder.decode(new byte[]{}, 62), pid);
        // The attribute map holds only strings, so numeric arguments are concatenated with an
        // empty string; for example, a ruleCharge of 6 becomes "6".
        attributes.put(StringDecoder2.decode(new byte[]{}, 73), "" + ruleCharge);
        attributes.put(StringDecoder2.decode(new byte[]{}, 78), "" + channelId);
        attributes.put(StringDecoder.decode(new byte[]{}, 50), extraParam);
        attributes.put(StringDecoder2.decode(new byte[]{}, 107), "" + payType);
        attributes.put(StringDecoder2.decode(new byte[]{}, 14), extraData);
        attributes.put(StringDecoder.decode(new byte[]{}, 110), extraAttribute);
        String send_time = String.valueOf(System.currentTimeMillis()); // 开始下单的时间

        // The start time is added only to orderParams, not to the analytics attributes, so it ends
        // up in the record that putPayMap saves.
        orderParams.put(StringDecoder.decode(new byte[]{}, 101), send_time);
        AnalyticsDispatcher.getInstance().event(AdManager.getInstance().getContext(),
                StringDecoder.decode(new byte[]{}, 20), attributes);

        //聚合支付返回交易号时记录订单信息
        setTradeIdListener(new AppBootstrap.TradeIdListener() {
            @Override
            public void onTradeId(ConfigSettings overlayView) {
                String tradeId = overlayView.getTag();

                //获取订单号进行打印
                String msg = StringDecoder2.decode(new byte[]{}, 33) + tradeId;
                Logger.log(StringDecoder2.decode(new byte[]{}, 35), msg);
                // A null, empty or one-character trade ID is logged and then ignored, with nothing
                // stored.
                if (tradeId != null && tradeId.length() > 1) {
                    Logger.log(StringDecoder2.decode(new byte[]{}, 17), StringDecoder2.decode(new byte[]{}, 132));
                    // Without a non-empty map from getValues there is no order to attach the trade
                    // ID to, so the callback stops.
                    if (getValues(InstallTimeHolder.this) == null || getValues(InstallTimeHolder.this).isEmpty()) {
                        return;
                    }
                    //每一次的交易号放到map
                    getValues(InstallTimeHolder.this).put(StringDecoder2.decode(new byte[]{}, 51), tradeId);
                    String trade_msg = StringDecoder2.decode(new byte[]{}, 3) + tradeId;
                    Logger.log(StringDecoder2.decode(new byte[]{}, 251), trade_msg);
                    // The trade ID is both a value inside the map and the key the map is saved
                    // under.
                    putPayMap(tradeId, getValues(InstallTimeHolder.this));
                }
            }

            @Override
            public void onClose() {

            }
        });
        Logger.log(StringDecoder2.decode(new byte[]{}, 244), StringDecoder2.decode(new byte[]{}, 134));
        orderPay(feeId, tradeNo);
    }


    /**
     * Uses the default pay type with the caller's count.
     */
    public void orderPay(int feeId, int ruleCharge, String trade_id) {
        orderPay(feeId, ruleCharge, getDefaultPayType(), trade_id);
    }

    /**
     * The count comes from the row of the fee config item matching feeId. If either the config or
     * the item is missing, no order is placed and no error is raised.
     */
    public void orderPay(int feeId, String trade_id) {

        XmlConfigLoader xmlConfigLoader = getDefaultFeeInfo();
        if (xmlConfigLoader != null) {
            XmlConfigLoader.Item item = xmlConfigLoader.findItemById(feeId);
            if (item != null) {
                orderPay(feeId, item.getRow(), getDefaultPayType(), trade_id);
            }
        }
    }


    /**
     * A null map is skipped. Otherwise the caller's map is changed in place when the default pay
     * type is added, then sent to GameSdk as a JSON string.
     */
    public void orderPay(Map<String, Object> info) {
        if (info != null) {
            if (!info.containsKey(StringDecoder.decode(new byte[]{}, 9))) {
                Integer payType = getDefaultPayType();
                info.put(StringTable.decode(new byte[]{}, 167), payType);
            }
            String extra = new JSONObject(info).toString();
            GameSdk.submitOrder(extra);
        }

    }




    /**
     * Keeps every trade's order info in payMaps and writes the full set to storage on each call.
     */
    public void putPayMap(String key, HashMap<String, String> info) {
        Logger.d(StringTable.decode(new byte[]{}, 87), StringTable.decode(new byte[]{}, 10));
        // Reload the stored pay maps when nothing is cached in memory yet
        if (this.payMaps == null || this.payMaps != null && this.payMaps.isEmpty()) {
            Logger.d(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 81));
            this.payMaps = AnalyticsUtils.loadPayMaps(StringTable.decode(new byte[]{}, 22));
            if (this.payMaps == null) {
                Logger.d(StringTable.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 180));
                this.payMaps = new HashMap();
            } else {
                Logger.d(StringTable.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 166));
            }
        }

        Logger.d(StringTable.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 39));
        // HashMap.clone makes a shallow copy, so later puts into the caller's map do not change
        // the saved entry.
        HashMap<String, String> copyOne = (HashMap)info.clone();
        // Putting an existing trade ID again replaces its earlier entry.
        this.payMaps.put(key, copyOne);
        HashMap<String, JSONObject> infoMaps = new HashMap();
        // Every entry is converted, not only the new one. For example, two loaded trades plus one
        // new trade means three JSON objects are saved.
        Iterator keyIterator = this.payMaps.keySet().iterator();

        while(keyIterator.hasNext()) {
            String keyOne = (String)keyIterator.next();
            HashMap<String, String> map = (HashMap)this.payMaps.get(keyOne);
            JSONObject object = new JSONObject(map);
            infoMaps.put(keyOne, object);
        }

        if (!infoMaps.isEmpty()) {
            AnalyticsUtils.savePayMaps(StringTable.decode(new byte[]{}, 32), infoMaps);
        }

    }

    public void setCCertificationListener(AppBootstrap.CertificationListener listener) {
        AppBootstrap.getInstance().setCCertificationListener(listener);
    }

    public void setGameExitCallback(Runnable exitCallback) {
        AppBootstrap.getInstance().setGameExitCallback(exitCallback);
    }

    public void setOpenExitGameCallback(Runnable onExitCallback) {
        AppBootstrap.getInstance().setOpenExitGameCallback(onExitCallback);
    }

    public void setPayResultCallback(AppBootstrap.PayResultCallback payCallback) {
        GameSdk.setPurchaseCallback(payCallback);
    }

    public void setTradeIdListener(AppBootstrap.TradeIdListener tradeIdListener) {
        GameSdk.setCloseListener(tradeIdListener);
    }

    /**
     * Only stores the callback in the listener field; nothing in this class calls it.
     */
    public void setUnshippedCallback(OrderCallback listener) {
        this.listener = listener;
    }

    public void setvivoPrivilegeGame(final Runnable action) {
        // The AppBootstrap call is posted to the main thread, so this method may be called from
        // any thread.
        MainThreadRunner.runOnMainThread(new Runnable() {
            public void run() {
                AppBootstrap.getInstance().setvivoPrivilegeGame(action);
            }
        });
    }



    /**
     * Shows the shared approve dialog only if DialogHolder already holds one; otherwise nothing
     * happens.
     */
    public void showApproveCommonDialog() {
        ApproveDialog dialog = DialogHolder.approveDialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    /** An order of a fee point through a pay channel. */
    public abstract void orderPay(int feeId, int count, int payType, String orderNumber);
}
