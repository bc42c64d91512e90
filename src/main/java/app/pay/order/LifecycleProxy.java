/*
 * Bridges the game engine to a pay platform, ads and analytics. A payment starts in orderPay or
 * startPayment. startPayment checks the month's limit and pays through the platform SDK; its
 * result is counted, recorded through LifecycleDelegate and handed to every registered
 * PayResultCallback. Pending orders are read from the documents of Registry.showUserAgreement()
 * and turned into JSON, either by blocking on a worker thread or by reporting to the listener from
 * getListener. Pay maps are cached in payMaps, loaded lazily and saved again whenever an entry is
 * removed.
 */
package app.pay.order;

import com.branefen.GameSdk;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.asset.cipher.Logger;
import app.asset.cipher.AnalyticsUtils;
import app.store.cache.model.Document;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import android.content.Context;

import com.talmetec.dispatch.AnalyticsDispatcher;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;

import ad.floatingicon.NativeAdBean;
import adsdk.core.nativead.proxy.AdSlot;
import adsdk.core.nativead.proxy.GameAdHost;
import adsdk.core.nativead.proxy.SplashAd;
import app.ads.sdk.core.AdManager;
import app.asset.cipher.KeyValueStore;
import app.core.base.util.cache.InstanceCache;
import app.core.pay.order.MonthLimit;
import app.sdk.game.api.AppBootstrap;
import app.ui.splash.AdEventListener;

/**
 * The game's pay and platform proxy: orders, pay maps and unshipped orders, the platform pages,
 * and the game, ad and pay calls that the engine makes through the SDK facade.
 */
public class LifecycleProxy extends InstallTimeHolder {

  public int getPayOperator() {
    // The value comes straight from GameSdk.getVersionCode(); nothing here maps it to a pay
    // channel.
    return GameSdk.getVersionCode();
  }

  public HashMap<String, String> getPayGiftParam(String orderId, boolean remove)
  {
    Logger.log(StringDecoder.decode(new byte[]{}, 2), StringDecoder2.decode(new byte[]{}, 46) + orderId);

    // orderParams is emptied on every call before the lookup, even when the method later returns
    // null.
    orderParams.clear();

    // The condition reduces to null or empty, and either one reloads the cache from storage; if
    // loading yields null, the method returns null before the size is logged.
    if ((payMaps == null) || ((payMaps != null) && payMaps.isEmpty())) {
      payMaps = AnalyticsUtils.loadPayMaps(StringDecoder2.decode(new byte[]{}, 230));
      Logger.log(StringDecoder.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 29));
      if (payMaps == null) {
        return null;
      }
    }

    // An unknown orderId gives null here, and with remove set the storage is still rewritten.
    HashMap<String, String> param = payMaps.get(orderId);

    // Removing drops the entry from the cache and then saves the whole remaining map, so the
    // stored copy matches the cache.
    if (remove) {
      Logger.log(StringDecoder.decode(new byte[]{}, 168), StringDecoder2.decode(new byte[]{}, 188) + orderId);
      payMaps.remove(orderId);

      // Persist the remaining entries
      HashMap<String, JSONObject> toSave = new HashMap<>();
      // Each inner HashMap becomes a JSONObject, so the saved map holds one JSON object per order
      // id.
      Iterator<String> it = payMaps.keySet().iterator();
      while (it.hasNext()) {
        String key = it.next();
        HashMap<String, String> value = payMaps.get(key);
        toSave.put(key, new JSONObject(value));
      }

      AnalyticsUtils.savePayMaps(StringDecoder2.decode(new byte[]{}, 227), toSave);
    }

    Logger.log(StringDecoder.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 57) + payMaps.size());

    // With remove set, this is the removed entry itself, so the caller still gets its parameters.
    return param;
  }

  public String getUnshippedOrderList()
  {
    // A count of one lets the calling thread block until the worker counts down, and the finally
    // block makes that happen even after a JSONException.
    final CountDownLatch latch=new CountDownLatch(1);
    // A one-element array lets the anonymous Runnable hand its result back to this method.
    final String[] result = new String[1];
    // Build the order list on a worker thread and wait for it
    new Thread(new Runnable() {
      public void run() {
        JSONObject result123 = new JSONObject();
        List<Document> documents = Registry.showUserAgreement().getDocuments();
        try {
          JSONArray arr;

          // A null or empty list yields code -1 with an empty array; otherwise the code is 200.
          if ((documents == null) || (documents.size() == 0)) {
            result123.put(StringDecoder.decode(new byte[]{}, 233), -1);
            arr = new JSONArray();
            result123.put(StringDecoder2.decode(new byte[]{}, 222), arr);
          } else {
            arr = new JSONArray();
            // Each Document becomes one object with its seven fields, in the list's order.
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
          // The result is set only after the whole object is built, so on a JSONException
          // result[0] stays null and the method returns null.
          result[0]=result123.toString();
        }catch (JSONException e) {
          Logger.log(StringDecoder2.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 22) + e.toString());
        } finally{
          latch.countDown();
        }
      }
    }).start();

    try {
      // If the wait is interrupted, the stack trace is printed and whatever result[0] holds is
      // returned, which is null if the worker has not finished.
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    Logger.log(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 51) + result[0]);
    return result[0];
  }

    private HashMap<String, String> paramMap = new HashMap<>();


    /**
     * 校验是否有未发货订单
     */
    public void getUnshippedOrderListInThread(){

        // The same list is built as in getUnshippedOrderList, but without blocking: the outcome
        // goes to the listener with code 0 for no orders, 1 for some and -1 on a JSON error.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                List<Document> docList = Registry.showUserAgreement().getDocuments();
                int code;
                try {
                    if (null == docList || docList.size() == 0) {
                        json.put(StringDecoder2.decode(new byte[]{}, 116),-1);
                        json.put(StringDecoder.decode(new byte[]{}, 246),new JSONArray());
                        code = 0;//没有未发货订单
                    } else {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < docList.size(); i++) {
                            JSONObject jsonGoodList = new JSONObject();
                            jsonGoodList.put(StringDecoder2.decode(new byte[]{}, 75), docList.get(i).getTitle());
                            jsonGoodList.put(StringDecoder.decode(new byte[]{}, 76), docList.get(i).getAuthor());
                            jsonGoodList.put(StringDecoder.decode(new byte[]{}, 146), docList.get(i).getVersion());
                            jsonGoodList.put(StringDecoder2.decode(new byte[]{}, 238), docList.get(i).getSource());
                            jsonGoodList.put(StringDecoder.decode(new byte[]{}, 106), docList.get(i).getLabel());
                            jsonGoodList.put(StringDecoder.decode(new byte[]{}, 8), docList.get(i).getOwner());
                            jsonGoodList.put(StringDecoder.decode(new byte[]{}, 65), docList.get(i).getSummary());
                            jsonArray.put(i,jsonGoodList);
                        }
                        json.put(StringDecoder.decode(new byte[]{}, 142),200);
                        json.put(StringDecoder.decode(new byte[]{}, 113),jsonArray);
                        code = 1;// 有未发货订单
                    }
                } catch (JSONException e) {
                    // On a JSON error, a fallback object with -1 and an empty array is reported;
                    // if building that fails too, no callback is made, and the return skips the
                    // normal report.
                    try {
                        json = new JSONObject();
                        json.put(StringDecoder.decode(new byte[]{}, 35),-1);
                        json.put(StringDecoder.decode(new byte[]{}, 88), new JSONArray());

                        if (null != getListener(LifecycleProxy.this)){
                            getListener(LifecycleProxy.this).onResult(-1,json.toString());// app错误
                        }

                    } catch (JSONException jsonException) {
                        // json转换异常时没有回调
                    }
                    return;
                }

                // code is always assigned here, because the catch block returns.
                Logger.log(StringDecoder.decode(new byte[]{}, 94),StringDecoder.decode(new byte[]{}, 242)+json.toString());
                // Without a listener, the result is only logged.
                if (null != getListener(LifecycleProxy.this)){
                    getListener(LifecycleProxy.this).onResult(code, json.toString());
                }
            }
        });
        thread.start();
    }

    /** 初始化SDK */
    public void init(Context context) {
        // This and the following eight methods forward to the LifecycleDelegate singleton and
        // return its answer unchanged.
        LifecycleDelegate.getInstance().init(context);
    }

    /**
     * 是否完成认证
     * @return true,已认证
     */
    public boolean isCertificationed() {
        return LifecycleDelegate.getInstance().isCertificationed();
    }

    // 退出游戏中心
    public boolean isExitGame() {
        return  LifecycleDelegate.getInstance().isExitGame();
    }

    public boolean isMoreGame() {
        return LifecycleDelegate.getInstance().isMoreGame();
    }

    /**
     * 评分
     */
    public boolean openAppraise() {
        return LifecycleDelegate.getInstance().openAppraise();
    }

    /**
     * 开启认证界面
     * @param listener 认证回调监听
     */
    public void openCertification(LifecycleDelegate.CertificationListener listener) {
        LifecycleDelegate.getInstance().openCertification(listener);
    }

    /** 退出游戏 */
    public void openExitGame() {
        LifecycleDelegate.getInstance().openExitGame();
    }

    /**
     * 打开应用市场
     */
    public boolean openMarket(String appPackage) {
        return LifecycleDelegate.getInstance().openMarket(appPackage);
    }

    /** 获取新游 */
    public void openMoreGame() {
        LifecycleDelegate.getInstance().openMoreGame();
    }

    public void orderPay(int mRmb) {
        // An empty string is passed as the second argument.
        orderPay(mRmb, "");
    }

    public void orderPay(int mRmb, int count) {
        // The pay type comes from the "pay_type" setting and the user id is empty; the
        // four-argument overload then passes an empty custom order number to GameSdk.
        orderPay(mRmb, count, getDefaultPayType(), "");
    }

    public void orderPay(int mRmb, int count, int mPayType, String mUserId) {
        GameSdk.orderPay(mRmb, count, mPayType, mUserId, "");
    }

    public void orderPay(int mRmb, int count, int mPayType, String mUserId, String mCustomOrder) {
        GameSdk.orderPay(mRmb, count, mPayType, mUserId, mCustomOrder);
    }

    private static final String KEY_MARKET_TYPE = "market_type";
    private static final String KEY_PAY_TYPE = "pay_type";
    private static final String KEY_GAME_MODE = "game_mode";
    private static final String KEY_SCREEN_MODE = "screen_mode";
    private static final String KEY_BANNER_VISIBLE = "banner_visible";
    private static final int BANNER_SLOT_ID = 1;
    private static final String BANNER_TYPE = "banner";

    /**
     * Kept in registration order; the same listener added twice is called twice.
     */
    private final List<AppBootstrap.PayResultCallback> payListeners = new ArrayList<>();

    public static LifecycleProxy getInstance() {
        // The one instance is taken from InstanceCache by class and cast.
        return (LifecycleProxy) InstanceCache.getInstance(LifecycleProxy.class);
    }

    /**
     * A missing, null or non-numeric value gives 0, since Integer.parseInt throws
     * NumberFormatException for each; "3" gives 3, "abc" gives 0.
     */
    private static int setting(String key) {
        try {
            return Integer.parseInt(AdEventListener.getInstance().getValue(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The app store the game is published in (the "market_type" setting). */
    @Override
    public int getMarketType() {
        return setting(KEY_MARKET_TYPE);
    }

    /** The pay channel used when the game names none (the "pay_type" setting). */
    @Override
    public int getDefaultPayType() {
        return setting(KEY_PAY_TYPE);
    }

    public void setGameMode(int mode) {
        // Stored only; this class never reads the game mode back.
        KeyValueStore.putInt(KEY_GAME_MODE, mode);
    }

    public void setScreenMode(int mode) {
        // Stored only, like the game mode.
        KeyValueStore.putInt(KEY_SCREEN_MODE, mode);
    }

    /** The player's level goes to the analytics plug-ins. */
    public void setGameLevel(int level) {
        AnalyticsDispatcher.getInstance().setPlayerLevel(level);
    }

    public void showSplash() {
        SplashAd.getInstance().show();
    }

    private AdSlot bannerSlot;

    /** The game's banner: the ad unit that the "banner_unit_id" setting names. */
    private AdSlot bannerSlot() {
        // Built once, on first use, so the unit id is read from the settings only then and later
        // changes are not seen.
        if (bannerSlot == null) {
            HashMap<String, String> params = new HashMap<>();
            params.put(AdSlot.KEY_ID, String.valueOf(BANNER_SLOT_ID));
            params.put(AdSlot.KEY_TYPE, BANNER_TYPE);
            params.put(AdSlot.KEY_UNIT_ID, AdEventListener.getInstance().getValue("banner_unit_id"));
            bannerSlot = new AdSlot(params);
        }
        return bannerSlot;
    }

    /** Remembers whether the game wants the banner shown, and asks the ad hub to show or close it. */
    public void setBannerVisible(int visible) {
        KeyValueStore.putInt(KEY_BANNER_VISIBLE, visible);
        // Only 1 shows the banner, loading and then opening it on each call; any other value
        // closes it.
        if (visible == 1) {
            NativeAdBean.getInstance().loadAD(bannerSlot());
            NativeAdBean.getInstance().openAD(bannerSlot(), new GameAdHost());
        } else {
            NativeAdBean.getInstance().closeAD(bannerSlot());
        }
    }

    /** The player's page on the platform: its game center. */
    public void showUserCenter() {
        // The game center opens over the activity that AdManager holds.
        VivoUnionSDK.openGameCenter(AdManager.getInstance().getActivity());
    }

    /** A game event with its details goes to analytics under its name. */
    public void sendInfo(String name, String step, int direction, String type, String stickerId, String likeCount,
                         int unreadCount, int layerType, String options) {
        // The int fields are turned into strings, and null strings go into the map as they are.
        HashMap<String, String> params = new HashMap<>();
        params.put("step", step);
        params.put("direction", String.valueOf(direction));
        params.put("type", type);
        params.put("sticker", stickerId);
        params.put("likes", likeCount);
        params.put("unread", String.valueOf(unreadCount));
        params.put("layer", String.valueOf(layerType));
        params.put("options", options);
        AnalyticsDispatcher.getInstance().event(AdManager.getInstance().getContext(), name, params);
    }

    public void registerListener(AppBootstrap.PayResultCallback listener) {
        payListeners.add(listener);
    }

    private MonthLimit monthLimit;

    /** The month's paid total and its limits, kept in the "pay_limit" preferences. */
    private MonthLimit monthLimit() {
        // Created and initialised on first use with the "pay_limit" name, then reused.
        if (monthLimit == null) {
            monthLimit = new MonthLimit();
            monthLimit.init("pay_limit");
        }
        return monthLimit;
    }

    private void deliver(ConfigSettings settings) {
        // Iterating over a copy lets a listener register another one during delivery without a
        // ConcurrentModificationException.
        for (AppBootstrap.PayResultCallback listener : new ArrayList<>(payListeners)) {
            listener.onPayResult(settings);
        }
    }

    /**
     * Pays the order through the platform: the amount is the settings' count, the order number its
     * link. An amount past the month's limit is not paid (error code -1, the limit's tip shows).
     * The result comes back with the platform's code as the error code (0 when paid), is counted
     * towards the month, recorded, and goes to the registered listeners.
     */
    public void startPayment(final ConfigSettings settings) {
        // A true result means the amount is past the limit: listeners get -1 at once and the
        // platform is never contacted.
        if (monthLimit().checkLimit(settings.getCount())) {
            settings.setErrorCode(-1);
            deliver(settings);
            return;
        }
        // The amount is sent as the decimal text of count, so a count of 600 becomes "600"; the
        // settings' body goes along as extra info.
        VivoPayInfo payInfo = new VivoPayInfo.Builder()
                .setCpOrderNo(settings.getLink())
                .setProductName(settings.getTitle())
                .setProductDesc(settings.getSummary())
                .setOrderAmount(String.valueOf(settings.getCount()))
                .setExtInfo(settings.getBody())
                .build();
        VivoUnionSDK.pay(AdManager.getInstance().getActivity(), payInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                // Every result, failures included, is counted towards the month and recorded
                // before the listeners see it.
                settings.setErrorCode(code);
                monthLimit().onConfigLoaded(settings);
                LifecycleDelegate.getInstance().register(settings);
                deliver(settings);
            }
        });
    }
}
