package app.sdk.pay.order;

import android.text.TextUtils;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.core.base.util.cache.InstanceCache;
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

public class InstallTimeHolder extends InstanceCache {
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap();
    private HashMap<String, String> orderParams = new HashMap();

    public interface OrderCallback {
        void onResult(int code, String message);
    }

    public void checkOrderId(final String orderId) {
        if (orderId.length() > 0) {
            new Thread() {
                @Override
                public void run() {
                    String urlPrefix = DeviceInfo.getSafeSetting(StringDecoder2.decode(new byte[0], 111), StringDecoder.decode(new byte[0], 179));
                    JSONObject request = new JSONObject();
                    String idKey = StringDecoder2.decode(new byte[0], 46);
                    try {
                        request.put(idKey, orderId);
                        String body = new HttpRequestService().get(urlPrefix + Digest.digest(request.toString())).getBody();
                        if (!TextUtils.isEmpty(body)) {
                            JSONObject response = new JSONObject(body);
                            if (response.has(StringDecoder2.decode(new byte[0], 133))
                                    && response.getString(StringDecoder2.decode(new byte[0], 218)).equalsIgnoreCase(StringDecoder.decode(new byte[0], 180))
                                    && response.has(StringDecoder2.decode(new byte[0], 154))) {
                                JSONObject data = new JSONObject(response.getString(StringDecoder2.decode(new byte[0], 116)));
                                if (data.has(StringDecoder.decode(new byte[0], 95))
                                        && data.getString(StringDecoder2.decode(new byte[0], 10)).equalsIgnoreCase(StringDecoder2.decode(new byte[0], 211))) {
                                    InstallTimeHolder.this.updateState(orderId, 0);
                                    return;
                                }
                            } else {
                                Logger.save(StringDecoder.decode(new byte[0], 119), body);
                            }
                            InstallTimeHolder.this.updateState(orderId, 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    public void clearOrderTempInfo() {
        Logger.write(StringDecoder2.decode(new byte[0], 57), StringDecoder.decode(new byte[0], 35));
        this.orderParams.clear();
    }

    public String consumeOrderLocked(final String orderId) {
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] result = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Page answerPage = AdManager.showUserAgreement().findPage(orderId);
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
                    latch.countDown();
                }
            }
        }).start();
        // Blocks until the worker thread has looked up the order.
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String message = StringDecoder2.decode(new byte[0], 252) + result[0];
        Logger.write(StringDecoder.decode(new byte[0], 164), message);
        return result[0];
    }

    public FeeInfo getDefaultFeeInfo() {
        return getFeeInfo(getDefaultPayType());
    }

    public int getDefaultPayType() {
        return GameSdk.getDefaultPayType2();
    }

    public FeeInfo getFeeInfo(int payType) {
        SdkPlugin sdkPlugin = AppBootstrap.getRegistry().findPlugin(payType);
        return sdkPlugin != null ? sdkPlugin.getSdk() : null;
    }

    public int getMarketType() {
        return GameSdk.getMarketType2();
    }

    public HashMap<String, String> getOrderTempInfo() {
        Logger.write(StringDecoder.decode(new byte[0], 39), StringDecoder.decode(new byte[0], 37));
        return this.orderParams;
    }
}
