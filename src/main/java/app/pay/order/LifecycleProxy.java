package app.pay.order;


import com.branefen.GameSdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.pay.common.base.core.BaseProxy;
import app.asset.cipher.Logger;
import app.asset.cipher.AnalyticsUtils;
import app.store.cache.model.Document;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class LifecycleProxy extends BaseProxy {
  private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
  private HashMap<String, String> orderParams = new HashMap<>();

  public int getPayOperator() {
    return GameSdk.getVersionCode();
  }

  public HashMap<String, String> getPayGiftParam(String orderId, boolean remove)
  {
    Logger.log(StringDecoder.decode(new byte[]{}, 2), StringDecoder2.decode(new byte[]{}, 46) + orderId);

    orderParams.clear();

    if ((payMaps == null) || ((payMaps != null) && payMaps.isEmpty())) {
      payMaps = AnalyticsUtils.loadPayMaps(StringDecoder2.decode(new byte[]{}, 230));
      Logger.log(StringDecoder.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 29));
      if (payMaps == null) {
        return null;
      }
    }

    HashMap<String, String> param = payMaps.get(orderId);

    if (remove) {
      Logger.log(StringDecoder.decode(new byte[]{}, 168), StringDecoder2.decode(new byte[]{}, 188) + orderId);
      payMaps.remove(orderId);

      // Persist the remaining entries
      HashMap<String, JSONObject> toSave = new HashMap<>();
      Iterator<String> it = payMaps.keySet().iterator();
      while (it.hasNext()) {
        String key = it.next();
        HashMap<String, String> value = payMaps.get(key);
        toSave.put(key, new JSONObject(value));
      }

      AnalyticsUtils.savePayMaps(StringDecoder2.decode(new byte[]{}, 227), toSave);
    }

    Logger.log(StringDecoder.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 57) + payMaps.size());

    return param;
  }

  public String getUnshippedOrderList()
  {
    final CountDownLatch latch=new CountDownLatch(1);
    final String[] result = new String[1];
    // Build the order list on a worker thread and wait for it
    new Thread(new Runnable() {
      public void run() {
        JSONObject result123 = new JSONObject();
        List<Document> documents = AdManager.showUserAgreement().getDocuments();
        try {
          JSONArray arr;

          if ((documents == null) || (documents.size() == 0)) {
            result123.put(StringDecoder.decode(new byte[]{}, 233), -1);
            arr = new JSONArray();
            result123.put(StringDecoder2.decode(new byte[]{}, 222), arr);
          } else {
            arr = new JSONArray();
            for (int i = 0; i < documents.size(); i++) {
              JSONObject order = new JSONObject();
              order.put(StringDecoder2.decode(new byte[]{}, 64), documents.get(i).getTitle());
              order.put(StringDecoder.decode(new byte[]{}, 184), documents.get(i).getAuthor());
              order.put(StringDecoder.decode(new byte[]{}, 167), documents.get(i).getVersion());
              order.put(StringDecoder.decode(new byte[]{}, 226), documents.get(i).getSource());
              order.put(StringDecoder.decode(new byte[]{}, 54), documents.get(i).getLabel());
              order.put(StringDecoder.decode(new byte[]{}, 102), documents.get(i).getOwner());
              order.put(StringDecoder.decode(new byte[]{}, 121), documents.get(i).getSummary());

              arr.put(i, order);
            }

            result123.put(StringDecoder2.decode(new byte[]{}, 28), 200);
            result123.put(StringDecoder2.decode(new byte[]{}, 75), arr);
          }
          result[0]=result123.toString();
        }catch (JSONException e) {
          Logger.log(StringDecoder2.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 22) + e.toString());
        } finally{
          latch.countDown();
        }
      }
    }).start();

    try {
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    Logger.log(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 51) + result[0]);
    return result[0];
  }

  public static abstract interface OrderCallback
  {
    public abstract void onResult(int paramInt, String paramString);
  }
}
