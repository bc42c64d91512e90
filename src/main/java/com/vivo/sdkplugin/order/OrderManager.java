/*
 * Recovers missed orders and reports completed ones for the host app's package. queryMissOrders
 * and sendCompleteOrders push commands through the CommandClient singleton, while queryOrderInfo
 * and reportCompleteOrders post parameter maps through DataLoader with callbacks that hold this
 * manager. A query response flows back through QueryResultParser into handleMissOrders, which
 * turns the JSON array into OrderResultInfo objects for the stored MissOrderEventHandler. The
 * Context supplies the package name, device ids, check code and app version that these requests
 * carry.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.model.PayParams;
import com.vivo.unionsdk.SdkText;
import com.vivo.unionsdk.actions.AccountManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.report.StatisticsReporter;
import com.vivo.unionsdk.utils.CheckUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.VersionUtils;
import com.vivo.unionsdk.web.CookieUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class OrderManager {
    private Context context;
    /**
     * May be null, in which case handleMissOrders ignores all data.
     */
    private MissOrderEventHandler handler;

    public OrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    // Joins the first 100 entries, skipping empty ones
    private String joinOrders(List<String> orders) {
        if (orders == null || orders.isEmpty()) {
            return null;
        }
        // With 150 entries only indices 0 to 99 are examined, and empty entries still count toward
        // that limit, so fewer than 100 ids can end up joined.
        int num = Math.min(orders.size(), 100);
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < num; i++) {
            if (!TextUtils.isEmpty(orders.get(i))) {
                // The separator goes only before an id that follows an earlier appended one, so
                // ["a", "", "b"] yields a, separator, b with nothing leading or trailing.
                if (buffer.length() > 0) {
                    buffer.append(StringDecoder.decode(new byte[]{}, 71));
                }
                buffer.append(orders.get(i));
            }
        }
        // If every examined entry is empty this returns an empty string rather than null; callers
        // treat both alike through TextUtils.isEmpty.
        return buffer.toString();
    }

    /**
     * Only sends the command; any missed orders arrive later rather than through a return value.
     */
    public void queryMissOrders() {
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
    }

    /**
     * Expects data to be the text of a JSON array whose elements are objects.
     */
    public void handleMissOrders(String data) {
        if (!TextUtils.isEmpty(data) && this.handler != null) {
            try {
                List<OrderResultInfo> orders = new ArrayList<>();
                JSONArray array = new JSONArray(data);
                StringBuilder orderNos = new StringBuilder();
                // getString throws JSONException on a missing key, which the catch below swallows;
                // because the handler runs only after the loop, one bad element drops the whole
                // batch.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject orderObject = (JSONObject) array.get(i);
                    orders.add(new OrderResultInfo.Builder().cpOrderNumber(orderObject.getString(StringDecoder.decode(new byte[]{}, 38))).transNo(orderObject.getString(StringDecoder2.decode(new byte[]{}, 138))).build());
                    orderNos.append(orderObject.getString(StringDecoder.decode(new byte[]{}, 195)));
                    // Separators go between entries only, so three orders give two separators.
                    if (i < array.length() - 1) {
                        orderNos.append(StringDecoder.decode(new byte[]{}, 38));
                    }
                }
                // An empty array such as [] reports nothing and does not call the handler.
                if (!orders.isEmpty()) {
                    StatisticsReporter.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 129), new String[]{orderNos.toString()});
                    this.handler.process(orders);
                }
            } catch (JSONException e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 247), e.getMessage());
            }
        }
    }

    public void queryOrderInfo(String orderId, String openId) {
        HashMap<String, String> params = new HashMap<>();
        ReportHelper.putDeviceIds(params, this.context);
        params.put(StringDecoder2.decode(new byte[]{}, 102), CheckUtils.getCheckCode(this.context));
        params.put(StringDecoder2.decode(new byte[]{}, 248), StringDecoder2.decode(new byte[]{}, 97));
        params.put(StringDecoder2.decode(new byte[]{}, 202), this.context.getPackageName());
        params.put(StringDecoder.decode(new byte[]{}, 14), VersionUtils.getAppVersion(this.context));
        params.put(StringDecoder2.decode(new byte[]{}, 201), VersionUtils.getSdkVersion());
        // Without a session the display-name key is simply left out of the request.
        PayParams session = AccountManager.getInstance().getSession();
        if (session != null) {
            String displayName = session.getDisplayName();
            params.put(StringDecoder.decode(new byte[]{}, 84), displayName);
        }
        params.put(StringDecoder.decode(new byte[]{}, 202), openId);
        // QueryResultParser forwards the response array to handleMissOrders; QueryCallback only
        // logs the outcome.
        DataLoader.loadData(SdkText.ORDER_QUERY_URL, params, new QueryCallback(this), new QueryResultParser(this));
    }

    public void sendCompleteOrders(List<String> orders) {
        String orderIds = joinOrders(orders);
        // A null list, or one whose first 100 entries are all empty, sends nothing.
        if (!TextUtils.isEmpty(orderIds)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(orderIds);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        }
    }

    public void reportCompleteOrders(List<String> orders, String callbackUrl) {
        String orderIds = joinOrders(orders);
        if (!TextUtils.isEmpty(orderIds)) {
            HashMap<String, String> params = new HashMap<>();
            ReportHelper.putDeviceIds(params, this.context);
            params.put(StringDecoder.decode(new byte[]{}, 23), CheckUtils.getCheckCode(this.context));
            params.put(StringDecoder2.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 240));
            params.put(StringDecoder2.decode(new byte[]{}, 163), this.context.getPackageName());
            params.put(StringDecoder.decode(new byte[]{}, 149), VersionUtils.getAppVersion(this.context));
            params.put(StringDecoder.decode(new byte[]{}, 69), VersionUtils.getSdkVersion());
            params.put(StringDecoder2.decode(new byte[]{}, 1), orderIds);
            // Unlike queryOrderInfo, the session here is read from the cookie stored for
            // SdkText.COOKIE_URL, not from AccountManager.
            PayParams session = CookieUtil.parseSdkCookie(SdkText.COOKIE_URL);
            if (session != null) {
                String openId = session.getDisplayName();
                params.put(StringDecoder.decode(new byte[]{}, 125), openId);
            }
            params.put(StringDecoder.decode(new byte[]{}, 107), callbackUrl);
            DataLoader.loadData(SdkText.ORDER_REPORT_URL, params, new ReportCallback(this), new ReportResultCallback(this));
        }
    }
}
