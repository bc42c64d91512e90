/*
 * Handles orders for a payment layer. checkOrderId asks a remote service about an order on a
 * background thread and reports the outcome through updateState. consumeOrderLocked blocks the
 * caller until a worker thread has looked up a Page for the order and turned it into JSON.
 * showPayFailDialog decides which other pay channels to offer after a failed payment. The
 * inherited orderParams map is shared by getOrderTempInfo, clearOrderTempInfo and the dialog's
 * close handler, which copies fields from it into an analytics event. Subclasses supply orderPay,
 * which the dialog calls to place the order again.
 */
package app.sdk.pay.order;

import android.text.TextUtils;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.asset.cipher.Digest;
import app.asset.cipher.Logger;
import app.http.client.HttpRequestService;
import app.store.cache.model.Page;
import com.device.DeviceInfo;
import com.branefen.GameSdk;
import com.uf.plugin.SdkPlugin;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.Context;
import android.view.View;
import com.talmetec.dispatch.AnalyticsDispatcher;
import com.uf.plugin.BasePlugin;
import java.util.Map;
import stringguard.runtime.core.codec.impl.StringCipher;
import app.asset.cipher.AnalyticsUtils;
import app.ads.sdk.core.AdManager;
import app.pay.order.ConfigSettings;
import app.pay.order.LifecycleDelegate;
import app.pay.order.PopupDialog;
import app.pay.order.Registry;
import app.pay.order.XmlConfigLoader;
import app.sdk.game.api.AppBootstrap;

public abstract class InstallTimeHolder extends app.sdk.payment.core.InstallTimeHolder {

    public void checkOrderId(final String orderId) {
        // An empty id does nothing, and orderId must not be null because length() is called on it
        // before any thread starts.
        if (orderId.length() > 0) {
            new Thread() {
                @Override
                public void run() {
                    // The request JSON holding the order id is passed through Digest.digest and
                    // appended to this prefix, so the whole query travels in the URL of a single
                    // GET.
                    String urlPrefix = DeviceInfo.getSafeSetting(StringDecoder2.decode(new byte[0], 111), StringDecoder.decode(new byte[0], 179));
                    JSONObject request = new JSONObject();
                    String idKey = StringDecoder2.decode(new byte[0], 46);
                    try {
                        request.put(idKey, orderId);
                        String body = new HttpRequestService().get(urlPrefix + Digest.digest(request.toString())).getBody();
                        // An empty body triggers no updateState call at all, so the order keeps
                        // whatever state it had before.
                        if (!TextUtils.isEmpty(body)) {
                            JSONObject response = new JSONObject(body);
                            // Only a response that has the expected keys and status value is
                            // looked at further; any other non-empty response is logged together
                            // with its body and then reported as state 1.
                            if (response.has(StringDecoder2.decode(new byte[0], 133))
                                    && response.getString(StringDecoder2.decode(new byte[0], 218)).equalsIgnoreCase(StringDecoder.decode(new byte[0], 180))
                                    && response.has(StringDecoder2.decode(new byte[0], 154))) {
                                // The data field carries JSON as a string, so it is parsed a
                                // second time to reach the nested status.
                                JSONObject data = new JSONObject(response.getString(StringDecoder2.decode(new byte[0], 116)));
                                if (data.has(StringDecoder.decode(new byte[0], 95))
                                        && data.getString(StringDecoder2.decode(new byte[0], 10)).equalsIgnoreCase(StringDecoder2.decode(new byte[0], 211))) {
                                    // State 0 is reported only when the nested status matches, and
                                    // the return skips the state-1 report below.
                                    InstallTimeHolder.this.updateState(orderId, 0);
                                    return;
                                }
                            } else {
                                Logger.save(StringDecoder.decode(new byte[0], 119), body);
                            }
                            // Reached both after a logged unexpected response and when the nested
                            // status does not match, so every non-empty body except the matching
                            // case ends as state 1.
                            InstallTimeHolder.this.updateState(orderId, 1);
                        }
                    } catch (JSONException e) {
                        // A malformed body is only printed; as with an empty body, no state is
                        // reported.
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    public void clearOrderTempInfo() {
        Logger.write(StringDecoder2.decode(new byte[0], 57), StringDecoder.decode(new byte[0], 35));
        // The map is cleared in place, so any reference earlier returned by getOrderTempInfo also
        // sees it empty.
        this.orderParams.clear();
    }

    /**
     * The lookup runs on a new thread, but the caller waits on a one-count latch, so the method
     * still behaves synchronously. It returns an empty string when no page exists for the order.
     * It returns null if building the JSON fails, or if the wait is interrupted before the worker
     * writes a result.
     */
    public String consumeOrderLocked(final String orderId) {
        final CountDownLatch latch = new CountDownLatch(1);
        // A one-element array lets the anonymous Runnable hand its value back; countDown before
        // await makes the write visible to the waiting thread.
        final String[] result = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Page answerPage = Registry.showUserAgreement().findPage(orderId);
                    if (answerPage == null) {
                        result[0] = "";
                    } else {
                        JSONObject json = new JSONObject();
                        try {
                            json.put(StringDecoder2.decode(new byte[0], 173), answerPage.getName());
                            json.put(StringDecoder2.decode(new byte[0], 53), answerPage.getPath());
                            json.put(StringDecoder2.decode(new byte[0], 225), answerPage.isCached());
                            json.put(StringDecoder.decode(new byte[0], 137), answerPage.getContent());
                            json.put(StringDecoder.decode(new byte[0], 235), answerPage.getNumber());
                            result[0] = json.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    // Counting down in finally releases the waiting caller even if findPage
                    // throws; without it, await would block forever.
                    latch.countDown();
                }
            }
        }).start();
        // Blocks until the worker thread has looked up the order.
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Interruption is only printed, and the method goes on to read result[0], which may
            // still be null.
            e.printStackTrace();
        }
        String message = StringDecoder2.decode(new byte[0], 252) + result[0];
        Logger.write(StringDecoder.decode(new byte[0], 164), message);
        return result[0];
    }

    public XmlConfigLoader getDefaultFeeInfo() {
        // Chains the two lookups below: the default pay type from GameSdk, then the plugin
        // registered for that type.
        return getFeeInfo(getDefaultPayType());
    }

    public int getDefaultPayType() {
        return GameSdk.getDefaultPayType2();
    }

    public XmlConfigLoader getFeeInfo(int payType) {
        SdkPlugin sdkPlugin = AppBootstrap.getRegistry().findPlugin(payType);
        // Null when the registry has no plugin for the given pay type.
        return sdkPlugin != null ? sdkPlugin.getSdk() : null;
    }

    public int getMarketType() {
        return GameSdk.getMarketType2();
    }

    public HashMap<String, String> getOrderTempInfo() {
        Logger.write(StringDecoder.decode(new byte[0], 39), StringDecoder.decode(new byte[0], 37));
        // The live map is returned, not a copy, so callers that change it change the shared order
        // state.
        return this.orderParams;
    }


    /**
     * Plugins 11 and 10 are each offered only when present and done. With both, a dialog is shown
     * whose buttons reorder through each channel. With exactly one, GameSdk.showPayPage opens
     * directly for that channel. With none, nothing is shown.
     */
    public void showPayFailDialog(final Context context, final ConfigSettings configSettings){
        final PopupDialog dialog = new PopupDialog(context);
        LifecycleDelegate lifecycleDelegate = LifecycleDelegate.getInstance();
        BasePlugin questionnairePlugin = lifecycleDelegate.getPlugin(11);
        BasePlugin leftoverPlugin = lifecycleDelegate.getPlugin(10);
        final String subtitle = configSettings.getAuthor();
        final HashMap<String,String> tempMap = ConfigSettings.toMap(configSettings);

        // The close handler sends an analytics event only when order temp info exists. It sets
        // error code 2 and records the settings in every case before dismissing.
        dialog.setConfirmListener(new View.OnClickListener() {   //关闭
            @Override
            public void onClick(View v) {
                HashMap<String, String> settingsMap = InstallTimeHolder.this.getOrderTempInfo();
                if(settingsMap != null && !settingsMap.isEmpty() ){
                    HashMap settingsMapTemp = new HashMap<>();
                    settingsMapTemp.put(StringDecoder.decode(new byte[]{}, 114), DeviceInfo.getAppVersion());
                    settingsMapTemp.put(StringCipher.decode(new byte[]{}, 66), DeviceInfo.getSettingsId());
                    settingsMapTemp.put(StringCipher.decode(new byte[]{}, 242), settingsMap.get(StringDecoder.decode(new byte[]{}, 191)));
                    settingsMapTemp.put(StringDecoder.decode(new byte[]{}, 146), settingsMap.get(StringCipher.decode(new byte[]{}, 77)));
                    settingsMapTemp.put(StringDecoder.decode(new byte[]{}, 223), settingsMap.get(StringCipher.decode(new byte[]{}, 122)));
                    settingsMapTemp.put(StringCipher.decode(new byte[]{}, 155), settingsMap.get(StringDecoder.decode(new byte[]{}, 164)));
                    settingsMapTemp.put(StringDecoder.decode(new byte[]{}, 68), settingsMap.get(StringCipher.decode(new byte[]{}, 83)));
                    settingsMapTemp.put(StringDecoder.decode(new byte[]{}, 26), settingsMap.get(StringDecoder.decode(new byte[]{}, 228)));
                    // The extra entry holds a serialized map merged in last with putAll, so its
                    // entries overwrite any same-named fields copied above. A parse failure is
                    // logged and the event is still sent.
                    String extra = settingsMap.get(StringCipher.decode(new byte[]{}, 239));
                    if(extra != null && extra.length() > 0) {
                        try {
                            settingsMapTemp.putAll(AnalyticsUtils.parseToMap(extra));
                        } catch (Exception e) {
                            Logger.log(StringCipher.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 69) + e.toString());
                        }
                    }

                    AnalyticsDispatcher.getInstance().event(AdManager.getInstance().getContext(), StringCipher.decode(new byte[]{}, 34), settingsMapTemp);
                }
                configSettings.setErrorCode(2);
                LifecycleDelegate.getInstance().recordSettings(configSettings);
                dialog.dismiss();
            }
        });
        // pageCount counts the available channels, and tempType keeps the last one found. When
        // only plugin 11 is done, tempType ends as 11; when both are done it ends as 10, but the
        // dialog path does not use it.
        int pageCount = 0;
        int tempType = 0;
        if(questionnairePlugin != null && questionnairePlugin.isDone()){
            pageCount += 1;
            tempType = 11;
            // Each channel builds its own ConfigSettings from the same map and sets two pages and
            // its plugin number as page index; the click handler passes both on to orderPay.
            final ConfigSettings settings = new ConfigSettings(tempMap);
            settings.setPages(2);
            settings.setPageIndex(11);
            // The questionnaire button dismisses the dialog, then places the order again through
            // orderPay with this channel's values and the original author as subtitle.
            dialog.setQuestionnaireListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Map<String, Object> settingsMap = new HashMap<>();
                    settingsMap.put(StringCipher.decode(new byte[]{}, 109), settings.getOffset());
                    settingsMap.put(StringCipher.decode(new byte[]{}, 151), settings.getCount());
                    settingsMap.put(StringDecoder.decode(new byte[]{}, 252), subtitle);
                    settingsMap.put(StringDecoder.decode(new byte[]{}, 235), settings.getPageIndex());
                    settingsMap.put(StringCipher.decode(new byte[]{}, 45), settings.getSubtitle());
                    orderPay(settingsMap);
                }
            });
        }
        // Mirrors the block above for plugin 10, wired to the dialog's cancel button instead.
        if(leftoverPlugin != null && leftoverPlugin.isDone()){
            pageCount += 1;
            tempType = 10;
            final ConfigSettings settings = new ConfigSettings(tempMap);
            settings.setPages(2);
            settings.setPageIndex(10);
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Map<String, Object> settingsMap = new HashMap<>();
                    settingsMap.put(StringCipher.decode(new byte[]{}, 245), settings.getOffset());
                    settingsMap.put(StringCipher.decode(new byte[]{}, 11), settings.getCount());
                    settingsMap.put(StringCipher.decode(new byte[]{}, 115), subtitle);
                    settingsMap.put(StringDecoder.decode(new byte[]{}, 3), settings.getPageIndex());
                    settingsMap.put(StringDecoder.decode(new byte[]{}, 149), settings.getSubtitle());
                    orderPay(settingsMap);
                }
            });
        }
        // Only this branch shows the dialog, so the close handler's analytics event and error-code
        // recording happen only when two channels were offered.
        if(pageCount > 1){  //若有二个及以上
            dialog.show();  //显示弹窗
        }else if(pageCount == 1) { //若仅有一个
            // Uses the original configSettings rather than a per-channel copy, with tempType
            // naming the single available plugin.
            GameSdk.showPayPage(configSettings.getOffset(), configSettings.getCount(),tempType,  configSettings.getSubtitle(), configSettings.getBody());
        }
    }

    /** An order placed again through another pay channel. */
    public abstract void orderPay(Map<String, Object> info);
}
