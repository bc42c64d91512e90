/*
 * Bridges the app's AnalyticsBase calls to the Umeng SDK. MobclickAgent handles pages, sessions,
 * custom events and profiles, while UMGameAgent handles levels, purchases and bonuses. Setup runs
 * in two steps: preInit from applicationOnCreate with an app key and channel, then init, which
 * starts reporting once and raises the inited flag. Until that flag is set, resume, pause and
 * destroy return without reaching the SDK. Events with parameters pass through
 * UmengReporter.buildBaseParams and may have one value rewritten as a number before sending.
 */
package com.app.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import sdk.analytics.AnalyticsBase;
import app.analytics.UmengReporter;
import app.asset.cipher.DeviceUtils;
import app.asset.cipher.Logger;

public class UmengAnalytics extends AnalyticsBase {
    private static final String TAG = null;
    /**
     * Only init sets this flag and nothing clears it; it guards the session lifecycle methods.
     */
    private boolean inited = false;

    /**
     * Returns a two-slot array of device id and MAC. Both slots stay null when context is null,
     * and if the second lookup fails the first slot keeps its value.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] modelArray = new String[2];
        try {
            if (context != null) {
                modelArray[0] = DeviceConfig.getDeviceIdForGeneral(context);
                modelArray[1] = DeviceConfig.getMac(context);
            }
        } catch (Exception e) {
        }
        return modelArray;
    }

    @Override
    public void applicationOnCreate(Application application) {
        // The app key is read with DeviceUtils.getMetaData under a fixed name, so preInit relies
        // on that entry being present.
        String appKey = DeviceUtils.getMetaData(application, StringDecoder.decode(new byte[]{}, 227));
        UMConfigure.preInit(application, appKey, DeviceInfo.getChannel());
    }

    @Override
    public void setOpenGLContext(GL10 mGLContext1) {
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onPageStart(String pageName) {
            MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
            MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume(Activity arg) {
        // Until init has run, resume is not reported; pause and destroy use the same check.
        if (inited == false) {
            return;
        }
            MobclickAgent.onResume(arg);
    }

    @Override
    public void event(Context context, String eventName) {
        event(context, eventName, (HashMap) null);
    }

    @Override
    public void event(Context context, String eventName, String param) {
            HashMap<String, String> params = new HashMap<String, String>();
            // The single value is keyed by the event name itself; for example, event(ctx, "x",
            // "5") passes {x=5} to the map overload.
            params.put(eventName, param);
            event(context, eventName, params);
    }

    @Override
    public void event(Context context, String eventName, HashMap<String, String> baseParams) {
            HashMap<String, Object> params = UmengReporter.buildBaseParams(baseParams);
            Logger.debug(StringDecoder.decode(new byte[]{}, 108),
                    StringDecoder2.decode(new byte[]{}, 20) + eventName + StringDecoder2.decode(new byte[]{}, 129) + params);
            // For one specific event name, when the built params contain a given key, a string
            // value is taken out and put back as an Integer so the SDK receives a number.
            if (TextUtils.equals(eventName, StringDecoder2.decode(new byte[]{}, 239))
                    && params.containsKey(StringDecoder.decode(new byte[]{}, 206))) {
                try {
                    String level = (String) params.get(StringDecoder2.decode(new byte[]{}, 49));
                    // The removal runs before parsing, so if parseInt then fails on a non-numeric
                    // or null value, the entry stays removed and the event is still sent.
                    params.remove(StringDecoder.decode(new byte[]{}, 17));
                    params.put(StringDecoder.decode(new byte[]{}, 139), Integer.parseInt(level));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            // Events with no values reach the SDK with a null attribute map instead of an empty
            // one.
            if (params.size() == 0) {
                MobclickAgent.onEventObject(context, eventName, null);
            } else {
                MobclickAgent.onEventObject(context, eventName, params);
            }
    }

    @Override
    public void onPause(Activity arg) {
            if(inited == false){
                return;
            }
            MobclickAgent.onPause(arg);
    }

    @Override
    public void onDestroy(Activity arg) {
        if(inited == false){
            return;
        }
            MobclickAgent.onKillProcess(arg);
    }

    @Override
    public boolean init(Context context) {
            // initAnalytics runs only on the first call; later calls only return true.
            if (!inited) {
                UmengReporter.initAnalytics(context);
            }
            inited = true;
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void profileSignIn(String userID) {
            MobclickAgent.onProfileSignIn(userID);
    }

    @Override
    public void profileSignIn(String provider, String ID) {
            MobclickAgent.onProfileSignIn(provider, ID);
    }

    @Override
    public void profileSignOff() {
            MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void setPlayerLevel(int level) {
            UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
            UMGameAgent.startLevel(level);
    }

    @Override
    public void failLevel(String level, String reason) {
            // Only the level is passed on; reason here and score in finishLevel are not sent.
            UMGameAgent.failLevel(level);
    }

    @Override
    public void finishLevel(String level, String score) {
            UMGameAgent.finishLevel(level);
    }

    @Override
    public void pay(double money, double coin, int level) {
            // The level argument is treated as a pay type and mapped through convertPayType.
            UMGameAgent.pay(money, coin, convertPayType(level));
    }

    @Override
    public void buy(String item, int amount, double price) {
            UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void use(String item, int amount, double price) {
            UMGameAgent.use(item, amount, price);
    }

    @Override
    public void bonus(double coin, int source) {
            UMGameAgent.bonus(coin, source);
    }

    @Override
    public void eventValue(Context context, final String event, HashMap<String, String> attributes, int Value) {
            MobclickAgent.onEventValue(context, event, attributes, Value);
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> eventList) {
            MobclickAgent.setFirstLaunchEvent(context, eventList);
    }

    @Override
    public void bonus(String item, int count, double price, int source) {
            UMGameAgent.bonus(item, count, price, source);
    }

    @Override
    public void pay(double money, String item, int count, double price, int source) {
            // source goes through the same pay-type mapping as the first pay overload, while both
            // bonus methods pass source unchanged.
            UMGameAgent.pay(money, item, count, price, convertPayType(source));
    }

    // Maps a pay type to an Umeng pay source; anything outside 1..99 falls back to 1.
    private static int convertPayType(int payType) {
        int convertType = 1;
        // Worked examples: payType 5 gives 25, 120 gives 70, and 50 or 0 keeps the default 1.
        if (payType >= 1 && payType <= 29) {
            convertType = payType + 20;
        } else if (payType >= 100 && payType < 150) {
            convertType = 50 + (payType - 100);
        }

        // Keeps the result within 1..99; the two ranges above map to 21..49 and 50..99.
        if(convertType <= 0 || convertType >= 100) {
            convertType = 1;
        }
        return convertType;
    }

}
