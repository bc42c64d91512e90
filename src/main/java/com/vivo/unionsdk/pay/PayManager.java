/*
 * Runs one in-app payment at a time and delivers its result once the payment page closes. pay or
 * payWithType reset the per-order state and keep the caller's info and callback. They build a
 * parameter map from that info, any saved pay record, the device token and the debug flag, store
 * it as a query string in orderToken, and open it through AccountManager. onPayResult records a
 * result while the page is open. onPayClose hands that result, or a default -1, to the callback,
 * reports it and resets; queryOrder reopens the page, and the close that follows does not produce
 * a result.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.PayParams;
import com.vivo.unionsdk.actions.AccountManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.StatisticsReporter;
import com.vivo.unionsdk.utils.CheckUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;
import com.vivo.unionsdk.web.CookieUtil;

import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * Process-wide holder of the current order; its fields are read and written without locking, so
 * only getInstance is synchronized.
 */
public class PayManager {
    private static PayManager instance;
    /**
     * Set true only after a pay call has opened the page, and cleared by reset, which runs when a
     * close delivers the result.
     */
    private boolean paying;
    /**
     * Result reported by the page; null until onPayResult runs, and onPayClose then builds a -1
     * result instead.
     */
    private OrderResultInfo resultInfo;
    /**
     * Query string built by the last pay call, kept so queryOrder can open the same page again.
     */
    private String orderToken;
    private VivoPayInfo payInfo;
    private VivoPayCallback callback;
    /**
     * Number of reopened pages whose close must not deliver a result; each queryOrder adds one and
     * each such close removes one.
     */
    private int pendingCount;
    /**
     * Saved record whose fields are copied into each order's parameters; reset keeps it, so it
     * carries over between orders.
     */
    private PayRecord payRecord;
    /**
     * Chooses between two values for one order parameter in both pay methods.
     */
    private boolean debugMode;

    /**
     * Lazily creates the single instance; synchronized so two first callers cannot each create
     * one.
     */
    public synchronized static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Clears per-order state but keeps callback, payRecord and debugMode.
     */
    private void reset() {
        this.paying = false;
        this.resultInfo = null;
        this.orderToken = null;
        this.payInfo = null;
        this.pendingCount = 0;
    }

    /**
     * Full clear: unlike reset, it also drops the saved pay record.
     */
    public void clear() {
        reset();
        this.payRecord = null;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * 记录付款结果
     */
    public void onPayResult(int code, String msg, String transNo) {
        // Ignored when no order is in progress (payInfo null) or no callback is set, so a stray
        // result cannot create resultInfo.
        if (payInfo != null && callback != null) {
            String log = StringDecoder.decode(new byte[] {}, 229) + code + StringDecoder2.decode(new byte[] {}, 178)
                    + msg + StringDecoder2.decode(new byte[] {}, 99) + transNo;
            Logger.info(StringDecoder2.decode(new byte[] {}, 173), log);

            // The price comes from the stored pay info, not from the page, and msg is stored as
            // the order number.
            resultInfo = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(msg)
                    .productPrice(payInfo.getOrderAmount()).resultCode(code).build();
        }
    }

    /**
     * 重新打开当前订单的支付页面
     */
    public void queryOrder(final Activity activity) {
        // Does nothing unless a pay call has already built orderToken for a current order.
        if (!TextUtils.isEmpty(orderToken) && payInfo != null) {
            // Incremented before opening, so the close of this extra page is swallowed by
            // onPayClose instead of ending the order.
            pendingCount++;
            AccountManager.getInstance().openWebPage(activity, orderToken, 1);
        }
    }

    /**
     * 打开支付页面并记录当前订单
     */
    public void pay(final Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        // Clears any earlier order's result and pending count before this order is stored.
        reset();
        this.callback = callback;
        this.payInfo = info;
        StatisticsReporter.reportPay(activity, info);
        Map<String, String> params = info.toMapParams();
        params.put(StringDecoder.decode(new byte[] {}, 159), StringDecoder2.decode(new byte[] {}, 201));

        String amountKey = StringDecoder2.decode(new byte[] {}, 171);
        String orderAmount = info.getOrderAmount();
        params.put(amountKey, orderAmount);
        String productDescKey = StringDecoder2.decode(new byte[] {}, 67);
        String productDesc = info.getProductDesc();
        params.put(productDescKey, productDesc);
        params.put(StringDecoder.decode(new byte[] {}, 231), StringDecoder2.decode(new byte[] {}, 131));
        String transKey;
        String transValue;
        // Picks a different key and value pair depending on whether the caller supplied a
        // transaction number.
        if (TextUtils.isEmpty(info.getTransNo())) {
            transKey = StringDecoder2.decode(new byte[] {}, 167);
            transValue = StringDecoder.decode(new byte[] {}, 107);
        } else {
            transKey = StringDecoder2.decode(new byte[] {}, 103);
            transValue = StringDecoder.decode(new byte[] {}, 215);
        }
        params.put(transKey, transValue);
        // Adds the saved record's token, product id and pay type when a record exists; later puts
        // with the same keys would overwrite them.
        putRecordParams(params);

        String deviceTokenKey = StringDecoder2.decode(new byte[] {}, 99);
        String deviceToken = CheckUtils.getDeviceToken(activity);
        params.put(deviceTokenKey, deviceToken);
        params.put(StringDecoder.decode(new byte[] {}, 42), StringDecoder.decode(new byte[] {}, 89));
        params.put(StringDecoder2.decode(new byte[] {}, 48), debugMode ? StringDecoder.decode(new byte[] {}, 239) : StringDecoder2.decode(new byte[] {}, 212));
        Map<String, String> extraMap = info.getExtraMap();
        // Copies one entry from the caller's extra map only when its key is present; null or
        // missing entries add nothing.
        if (extraMap != null && extraMap.containsKey(StringDecoder.decode(new byte[] {}, 162))) {
            params.put(StringDecoder2.decode(new byte[] {}, 69), extraMap.get(StringDecoder2.decode(new byte[] {}, 49)));
        }

        // Stored so queryOrder can reopen this exact page; paying is set only after it is built.
        orderToken = MapUtils.buildQueryString(StringDecoder.decode(new byte[] {}, 252), params);
        paying = true;

        AccountManager.getInstance().openWebPage(activity, orderToken, 1);
        reportEvent(activity.getApplicationContext());
    }

    /**
     * 带支付类型的下单
     */
    public void payWithType(final Activity activity, VivoPayInfo info, VivoPayCallback callback,
                            int type) {
        // Same flow as pay, but it also sends the pay type as a string and uses its own set of
        // parameter keys.
        reset();
        this.callback = callback;
        this.payInfo = info;
        StatisticsReporter.reportPay(activity, info);
        Map<String, String> params = info.toMapParams();
        params.put(StringDecoder.decode(new byte[] {}, 53), StringDecoder2.decode(new byte[] {}, 47));
        String typeKey = StringDecoder2.decode(new byte[] {}, 209);
        String typeValue = String.valueOf(type);
        params.put(typeKey, typeValue);

        String amountKey = StringDecoder2.decode(new byte[] {}, 51);
        String orderAmount = info.getOrderAmount();
        params.put(amountKey, orderAmount);
        String productDescKey = StringDecoder2.decode(new byte[] {}, 149);
        String productDesc = info.getProductDesc();
        params.put(productDescKey, productDesc);
        params.put(StringDecoder2.decode(new byte[] {}, 69), StringDecoder.decode(new byte[] {}, 74));
        String transKey;
        String transValue;
        if (TextUtils.isEmpty(info.getTransNo())) {
            transKey = StringDecoder2.decode(new byte[] {}, 86);
            transValue = StringDecoder.decode(new byte[] {}, 69);
        } else {
            transKey = StringDecoder.decode(new byte[] {}, 149);
            transValue = StringDecoder.decode(new byte[] {}, 62);
        }
        params.put(transKey, transValue);
        putRecordParams(params);

        String deviceTokenKey = StringDecoder2.decode(new byte[] {}, 171);
        String deviceToken = CheckUtils.getDeviceToken(activity);
        params.put(deviceTokenKey, deviceToken);
        params.put(StringDecoder2.decode(new byte[] {}, 254), StringDecoder2.decode(new byte[] {}, 112));
        params.put(StringDecoder.decode(new byte[] {}, 120), debugMode ? StringDecoder2.decode(new byte[] {}, 131) : StringDecoder2.decode(new byte[] {}, 202));

        // Unlike pay, no entry from the extra map is copied before the token is built.
        orderToken = MapUtils.buildQueryString(StringDecoder2.decode(new byte[] {}, 65), params);
        paying = true;

        AccountManager.getInstance().openWebPage(activity, orderToken, 1);
        reportEvent(activity.getApplicationContext());
    }

    /**
     * Called when the payment page closes. It either swallows a reopened page's close or delivers
     * and ends the order.
     */
    public void onPayClose(Context context) {
        // 重新打开支付页面后的关闭不回调结果
        if (pendingCount > 0) {
            // Example: after two queryOrder calls the count is 2, so the next two closes only
            // count down, and the third delivers the result.
            pendingCount--;
            return;
        }

        // 没有收到支付结果时使用默认结果码
        if (resultInfo == null) {
            // Default result taken from the order's own data, with code -1 because no result was
            // received.
            this.resultInfo = new OrderResultInfo.Builder().transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount()).resultCode(-1)
                    .build();
        }

        // The callback sees resultInfo's code; when the page never reported, that code is -1.
        callback.onVivoPayResult(resultInfo.getResultCode(), resultInfo);

        reportResult(context, resultInfo.getResultCode(), payInfo.getTransNo());
        // log
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[] {}, 235)).append(resultInfo.getResultCode());
        sb.append(StringDecoder2.decode(new byte[] {}, 78)).append(resultInfo.getTransNo());
        Logger.info(StringDecoder2.decode(new byte[] {}, 198), sb.toString());
        // Runs last, after the callback, report and log have read resultInfo and payInfo.
        reset();
    }

    public void setPayRecord(PayParams payParams) {
        if (payParams == null) {
            return;
        }
        // Builds the record that putRecordParams later copies into every order until it is cleared
        // or replaced.
        payRecord = new PayRecord(payParams.getOrderToken(), payParams.getOrderToken(),
                payParams.getPayType());
        AccountManager.getInstance().setSession(payParams);

    }

    /**
     * Replaces the record with whatever CookieUtil parses from the cookie.
     */
    public void restoreRecord(String cookie) {
        payRecord = CookieUtil.parseCookieInfo(cookie);
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Sends one fixed event with a single fixed parameter after the payment page is opened.
     */
    private void reportEvent(Context context) {
        String[] params = new String[] {
                StringDecoder.decode(new byte[] {}, 157)
        };
        StatisticsReporter.reportEvent(context,
                StringDecoder2.decode(new byte[] {}, 141), params);
    }

    /**
     * Sends the result code as a string together with the order's transaction number.
     */
    private void reportResult(Context context, int code, String transNo) {
        String[] params = new String[] {
                StringDecoder.decode(new byte[] {}, 160),
                String.valueOf(code),
                transNo
        };
        StatisticsReporter.reportEvent(context,
                StringDecoder2.decode(new byte[] {}, 218), params);
    }

    private void putRecordParams(Map<String, String> params) {
        // Leaves the map unchanged when there is no map or no saved record.
        if (params == null || payRecord == null) {
            return;
        }
        String orderToken = payRecord.getOrderToken();
        params.put(StringDecoder.decode(new byte[] {}, 147), orderToken);
        String productId = payRecord.getProductId();
        params.put(StringDecoder.decode(new byte[] {}, 41), productId);
        String payType = payRecord.getPayType();
        params.put(StringDecoder.decode(new byte[] {}, 43), payType);
    }
}
