/*
 * Declares the contract an analytics agent fills in: activity and application lifecycle callbacks,
 * custom events, purchases and virtual-currency flow, player level, profile sign-in and level
 * progress. Every abstract method must be implemented by a concrete subclass. The page,
 * first-launch, account and parameter hooks have empty bodies, so a subclass overrides only those
 * it supports. The class keeps no state of its own, and any ordering between init, the lifecycle
 * calls and the event calls is left to the implementation.
 */
package sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base for an analytics agent: lifecycle, event, payment, level and profile
 * hooks. The non-abstract hooks do nothing by default.
 */
public abstract class AnalyticsBase {

    // ----- abstract lifecycle -----

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onDestroy(Activity activity);

    /** Page hooks; no-ops unless overridden. */
    public void onPageStart(String pageName) {}

    public void onPageEnd(String pageName) {}

    public abstract void onCreate(Activity activity);

    // ----- event API -----

    public abstract void event(android.content.Context context, String eventId);

    /**
     * The event overloads differ only in the extra payload they carry: none, one label string, or
     * a map of string parameters.
     */
    public abstract void event(android.content.Context context, String eventId, String label);

    public abstract void event(android.content.Context context, String eventId,
                               HashMap<String, String> params);

    /**
     * Unlike the event overloads, this one takes an int value alongside the parameter map.
     */
    public abstract void eventValue(android.content.Context context, String eventId,
                                    HashMap<String, String> valueMap, int value);

    // ----- lifecycle init / application hooks -----

    public abstract boolean init(android.content.Context context);

    public abstract void applicationOnCreate(Application app);

    public abstract void applicationAttachBaseContext(Application app);

    public abstract void setOpenGLContext(GL10 gl);

    // ----- purchase / payment -----

    public abstract void pay(double moneyAmount, double virtualCurrencyAmount, int payChannel);

    /**
     * Itemized variant of pay: it records a named item with its count and unit price instead of a
     * virtual-currency amount.
     */
    public abstract void pay(double moneyAmount, String item, int itemNumber,
                             double itemPrice, int payChannel);

    public abstract void buy(String item, int number, double price);

    public abstract void use(String item, int number, double price);

    public abstract void bonus(double virtualCurrencyAmount, int rewardType);

    public abstract void bonus(String item, int itemNumber, double price, int bonusSource);

    // ----- misc -----

    public abstract void setPlayerLevel(int level);

    public abstract void setDebugMode(boolean debug);

    public abstract void onActivityResult(android.app.Activity activity,
                                          int requestCode, int resultCode,
                                          android.content.Intent data);

    public void setFirstLaunchEvent(android.content.Context context, List<String> list) {}

    public void setAccountId(String accountID) {}

    // ----- profile sign-in/off -----

    public abstract void profileSignIn(String provider, String ID);

    public abstract void profileSignIn(String ID);

    public abstract void profileSignOff();

    // ----- levels / missions -----

    public abstract void startLevel(String levelName);

    /**
     * finishLevel and failLevel take the score as a String, so callers format numeric scores
     * themselves.
     */
    public abstract void finishLevel(String levelName, String score);

    public abstract void failLevel(String levelName, String score);

    // ----- common / custom parameters -----

    public void trackCommonParameter(Map<String, Object> parameter) {}

    public void trackCustomParameter(String parameter) {}
}
