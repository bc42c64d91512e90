/*
 * Every typed getter reads through getParam, so a missing key always yields an empty text, and the
 * number getters go through getInt, which falls back to a default on any text that is not a whole
 * number. The many public notify, report and on methods are aliases that lead into a few private
 * transitions: request, ready, shown, closed, failed and released. Each of these sets the status
 * and sends one analytics event. Reports can also be queued by tag and sent together with
 * commitReport, while the static report methods send an event for any unit without a slot.
 */
package adsdk.core.nativead.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.report.AnalyticsReporter;

import java.util.HashMap;

import app.ad.overlay.AdOverlayImpl;
import app.ads.sdk.core.AdManager;

/**
 * One ad request of the game and its state: its parameters (the ad's id, type, unit id and
 * options, by the KEY_ names), where it stands (requested, ready, shown, closed, failed or
 * released) and what came of it. Each outcome is reported to analytics as "ad_" and its kind, with
 * the ad's unit, type and id; closing tells the dismiss listener, releasing the destroy callback.
 * The id -1 stands for the splash requested before the ad SDK is started.
 */
public class AdSlot {

    public static final String KEY_ID = "id";
    public static final String KEY_UNIT_ID = "unit_id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_POSITION = "position";
    public static final String KEY_FULL_SCREEN = "full_screen";
    public static final String KEY_OPEN_TYPE = "open_type";
    public static final String KEY_STYLE = "style";
    public static final String KEY_LAYOUT_TYPE = "layout_type";
    public static final String KEY_APP_NAME = "app_name";
    public static final String KEY_BID = "bid";
    public static final String KEY_MODE = "mode";
    public static final String KEY_SECONDARY_TEXT = "secondary_text";

    public static final int STATUS_RELEASED = -1;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_READY = 2;
    public static final int STATUS_SHOWN = 3;
    public static final int STATUS_CLOSED = 4;
    public static final int STATUS_FAILED = 5;

    /**
     * The slot's one parameter map; getParams, getExtras and getExtra hand out this same map, so
     * changes made through them show up in every getter.
     */
    private final HashMap<String, String> params;
    /**
     * Holds one of the STATUS_ values; only the private transitions and a few direct setters
     * change it.
     */
    private int status = STATUS_IDLE;
    /**
     * Counts shows over the whole life of the slot; a new request does not reset it.
     */
    private int shows;
    private String error = "";
    /**
     * Set by the first close after a request, so the close is reported and the dismiss listener
     * told only once per request.
     */
    private boolean dismissed;
    private DismissListener dismissListener;
    private DismissListener destroyCallback;
    private AdOverlayImpl overlay;
    /**
     * Queued reports by tag; a second report under the same tag replaces the kind kept for it.
     */
    private final HashMap<String, String> pendingReport = new HashMap<>();

    public AdSlot(HashMap<String, String> params) {
        // A null map is replaced by an empty one, so every getter can read without a null check.
        this.params = params != null ? params : new HashMap<String, String>();
        // Each new slot registers itself with the shared settings as soon as it is built.
        AdSettings.getInstance().register(this);
    }

    // ----- parameters -----

    public HashMap<String, String> getParams() {
        return params;
    }

    /** The parameter, or "" when the slot has none. */
    public String getParam(String key) {
        String value = params.get(key);
        return value != null ? value : "";
    }

    public String getString(String key) {
        return getParam(key);
    }

    public String getValue(String key) {
        return getParam(key);
    }

    public String getType(String key) {
        return getParam(key);
    }

    public String getFormat(String key) {
        return getParam(key);
    }

    public String getExtra(String key) {
        return getParam(key);
    }

    public HashMap<String, String> getExtras() {
        return params;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public HashMap<String, String> getExtra() {
        return params;
    }

    public String resolve(String key) {
        return getParam(key);
    }

    public String decodeText(String key) {
        return getParam(key);
    }

    public void setExtra(String key, String value) {
        params.put(key, value);
    }

    /** Takes the other slot's parameters. */
    public void update(AdSlot other) {
        // Keys present in both maps take the other slot's value; keys found only here are kept.
        params.putAll(other.params);
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public void setStringValue(String key, String value) {
        params.put(key, value);
    }

    public void putExtra(String key, String value) {
        params.put(key, value);
    }

    private int getInt(String key, int defaultValue) {
        // Any text that isn't a whole number falls back: "12" gives 12, while "abc" or a missing
        // key, read as "", gives the default.
        try {
            return Integer.parseInt(getParam(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The number parameter, or 0. */
    public int getInt(String key) {
        return getInt(key, 0);
    }

    /** The ad's id in the game, or -1 for the splash before the SDK is started. */
    public int getId() {
        // A slot built without an id also gets -1, e.g. the one SplashAgent.open builds from only
        // a unit and an app id.
        return getInt(KEY_ID, -1);
    }

    public int getSlotId() {
        return getId();
    }

    public int getSlotIndex() {
        return getId();
    }

    public int getSlotKey() {
        return getId();
    }

    public int getAdId() {
        return getId();
    }

    /** The ad unit at the ad SDK. */
    public String getPositionId() {
        return getParam(KEY_UNIT_ID);
    }

    public String getPosId() {
        return getPositionId();
    }

    public String getKey() {
        return getPositionId();
    }

    public String getUnitId() {
        return getPositionId();
    }

    /** How the app shows the ad (its view kind). */
    public String getOpenType() {
        return getParam(KEY_OPEN_TYPE);
    }

    public int getStyle() {
        return getInt(KEY_STYLE);
    }

    /** The layout kind, or -1 when none is set. */
    public int getLayoutType() {
        // -1 marks an unset or non-number layout type, so 0 stays a real type.
        return getInt(KEY_LAYOUT_TYPE, -1);
    }

    public String getAppName() {
        return getParam(KEY_APP_NAME);
    }

    public String getAdName() {
        return getParam("ad_name");
    }

    public String getBid() {
        return getParam(KEY_BID);
    }

    public String getPlatform() {
        return getParam("platform");
    }

    public String getKeyword() {
        return getParam("keyword");
    }

    public String getIdentifier() {
        return getParam("identifier");
    }

    public String getTitleText() {
        return getParam("title");
    }

    public String getCategory() {
        return getParam("category");
    }

    public String getTypeName() {
        return getParam("type_name");
    }

    public String getConfig(String key) {
        return getParam(key);
    }

    public String getMeta(String key) {
        return getParam(key);
    }

    public String unwrap(String key) {
        return getParam(key);
    }

    /** The layout index, or 0. */
    public int getLayoutIndex() {
        return getInt("layout_index");
    }

    public String getLayoutKey() {
        return getParam("layout_key");
    }

    public String getConfigValue(String key) {
        return getParam(key);
    }

    public String getMode() {
        return getParam(KEY_MODE);
    }

    public String getSecondaryText() {
        return getParam(KEY_SECONDARY_TEXT);
    }

    public int getCount(String key) {
        return getInt(key);
    }

    public String getType() {
        return getParam(KEY_TYPE);
    }

    public String getAdType() {
        return getType();
    }

    public String getAppId() {
        return getParam(KEY_APP_ID);
    }

    public String getPosition() {
        return getParam(KEY_POSITION);
    }

    public boolean isFullScreen() {
        // Only the text true, in any case, counts; a missing key gives false.
        return Boolean.parseBoolean(getParam(KEY_FULL_SCREEN));
    }

    public Context getContext() {
        // The context comes from the ad manager, not from the slot.
        return AdManager.getInstance().getContext();
    }

    // ----- state -----

    public int getStatus() {
        return status;
    }

    /** The last failure as "code: message", or "". */
    public String getError() {
        return error;
    }

    /** How many times the ad was shown. */
    public int getReportCount() {
        return shows;
    }

    public int getProductCount() {
        return shows;
    }

    public int getProductCounts() {
        return shows;
    }

    /**
     * Only READY counts; a shown ad is no longer ready.
     */
    public boolean isReady() {
        return status == STATUS_READY;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setDestroyCallback(DismissListener callback) {
        this.destroyCallback = callback;
    }

    /** The ad's content, when the app draws the ad itself. */
    public void register(AdOverlayImpl overlay) {
        // Giving the slot its content also marks it ready and sends the ready report.
        this.overlay = overlay;
        ready();
    }

    public void attachOverlay(AdOverlayImpl overlay) {
        register(overlay);
    }

    public AdOverlayImpl getOverlay() {
        return overlay;
    }

    private void report(String kind) {
        HashMap<String, String> values = new HashMap<>();
        values.put(KEY_UNIT_ID, getPositionId());
        values.put(KEY_TYPE, getType());
        values.put(KEY_ID, String.valueOf(getId()));
        // The error is added only to failed reports and only when one was recorded; it keeps the
        // last failure, since nothing here clears it.
        if (!TextUtils.isEmpty(error) && kind.equals(Events.FAILED)) {
            values.put("error", error);
        }
        // The event name is the kind after the prefix, e.g. show becomes ad_show, with the unit
        // id, type and id as values.
        AnalyticsReporter.reportEventMap("ad_" + kind, values);
    }

    /** Keeps a report of the kind under the tag until {@link #commitReport()}. */
    public void report(String tag, String kind) {
        pendingReport.put(tag, kind);
    }

    public void commit() {
        commitReport();
    }

    public void commitReport() {
        // Each queued tag is sent through the static report with all of the slot's parameters, in
        // the map's own order, and the queue is emptied afterwards.
        for (java.util.Map.Entry<String, String> entry : pendingReport.entrySet()) {
            report(entry.getKey(), entry.getValue(), getParams());
        }
        pendingReport.clear();
    }

    private void request() {
        status = STATUS_LOADING;
        // Clearing the flag lets the close of this new request be reported.
        dismissed = false;
        report(Event.REQUEST);
    }

    private void ready() {
        status = STATUS_READY;
        report(Events.READY);
    }

    private void shown() {
        status = STATUS_SHOWN;
        // Every show adds one, so getReportCount, getProductCount and getProductCounts all give
        // the total shows.
        shows++;
        report(Events.SHOW);
    }

    private void clicked() {
        report(Events.CLICK);
    }

    private void closed() {
        // A second close, e.g. release after close, does nothing.
        if (dismissed) {
            return;
        }
        dismissed = true;
        // The status becomes closed even when the slot was never shown.
        status = STATUS_CLOSED;
        report(Events.CLOSE);
        if (dismissListener != null) {
            // The listener hears of the close after the close report is sent.
            dismissListener.onDismiss();
        }
    }

    private void failed(String code, String message) {
        status = STATUS_FAILED;
        // Code 404 with message no fill gives 404: no fill.
        error = code + ": " + message;
        report(Events.FAILED);
    }

    /** A failure at a step: where, what, the SDK's code and message. */
    private void failed(String where, String what, String code, String message) {
        // With an empty code, where and what are joined with no space, e.g. load and timeout give
        // loadtimeout.
        failed(TextUtils.isEmpty(code) ? where + what : code, message);
    }

    private void released() {
        // The dismissed flag is left as is, so only a later request resets it.
        status = STATUS_RELEASED;
        if (destroyCallback != null) {
            // The callback hears onViewDestroy, not onDismiss.
            destroyCallback.onViewDestroy();
        }
    }

    public void requestAd() {
        request();
    }

    public void startLoad() {
        // Sets loading without a report and without clearing the dismissed flag, unlike requestAd.
        status = STATUS_LOADING;
    }

    public void load() {
        clicked();
    }

    public void prepare() {
        request();
    }

    public void markLoaded() {
        ready();
    }

    public void setLoaded() {
        // Sets ready without sending the ready report; markReady, onLoaded and attach do the same.
        status = STATUS_READY;
    }

    public void markReady() {
        status = STATUS_READY;
    }

    public void notifyReady() {
        ready();
    }

    public void notifyLoadSuccess() {
        ready();
    }

    public void onReady() {
        ready();
    }

    public void onLoaded() {
        status = STATUS_READY;
    }

    public void attach() {
        status = STATUS_READY;
    }

    public void bindView() {
        shown();
    }

    public void showAd() {
        shown();
    }

    public void notifyShow() {
        shown();
    }

    public void onShown() {
        shown();
    }

    public void reportShow() {
        shown();
    }

    public void reportExposure() {
        // Sends a show report without changing the status or the show count.
        report(Events.SHOW);
    }

    public void startTracking() {
        shown();
    }

    public void notifyClick() {
        clicked();
    }

    public void onClicked() {
        clicked();
    }

    public void reportClick() {
        clicked();
    }

    /** The reward of a reward video was earned. */
    public void reportSuccess() {
        // Sent as the event ad_reward.
        report("reward");
    }

    /** A shown ad is dismissed; one not shown yet stays. */
    public void dismiss() {
        // Only a shown slot is closed, and so reported and its listener told.
        if (status == STATUS_SHOWN) {
            closed();
        }
    }

    /** A pending request is dropped. */
    public void cancel() {
        // Only a pending request goes back to idle, and no report is sent.
        if (status == STATUS_LOADING) {
            status = STATUS_IDLE;
        }
    }

    /** Asks for the next ad. */
    public void reload() {
        request();
    }

    /** A report of the kind under the tag, sent now. */
    public void track(String tag, String kind) {
        // Unlike report with a tag, this sends at once and leaves the queue untouched.
        report(tag, kind, params);
    }

    public void close() {
        closed();
    }

    public void notifyClose() {
        closed();
    }

    public void notifyClosed() {
        closed();
    }

    public void notifyDismiss() {
        closed();
    }

    public void finish() {
        closed();
    }

    public void release() {
        // Releasing closes first, so a slot that was never shown still reports a close unless it
        // was closed already; then the destroy callback is told.
        closed();
        released();
    }

    public void clear() {
        release();
    }

    public void detach() {
        // Drops only the content; the status stays.
        overlay = null;
    }

    public void onFailed(String where, String what, String code, String message) {
        failed(where, what, code, message);
    }

    public void onAdFailed(String where, String what, String code, String message) {
        failed(where, what, code, message);
    }

    public void onRegisterFailed(String where, String what, String code, String message) {
        failed(where, what, code, message);
    }

    public void notifyFailed(String where, String what, String code, String message) {
        failed(where, what, code, message);
    }

    public void notifyLoadError(String where, String what, String code, String message) {
        failed(where, what, code, message);
    }

    public void notifyShowError(String where, String what, String code, String message) {
        failed(where, what, code, message);
    }

    public void reportError(String where, String what, String code, String message) {
        failed(where, what, code, message);
    }

    public void reportLoadError(String where, String what, String code, String message) {
        failed(where, what, code, message);
    }

    public void reportFailure(String where, String what, String code, String message) {
        failed(where, what, code, message);
    }

    public void trackEvent(String where, String what, String code, String message) {
        failed(where, what, code, message);
    }

    public void report(String where, String what, String code, String message) {
        failed(where, what, code, message);
    }

    public void fail(String where, String what, String code, String message) {
        failed(where, what, code, message);
    }

    public void fail(String code, String message) {
        // Here the code is used as given, even when it is empty.
        failed(code, message);
    }

    public void logError(String code, String message) {
        failed(code, message);
    }

    public void reportError(String code, String message) {
        failed(code, message);
    }

    public void reportLoadError(String code, String message) {
        failed(code, message);
    }

    public void reportShowError(String code, String message) {
        failed(code, message);
    }

    public void notifyVideoError(String code, String message) {
        failed(code, message);
    }

    /** A report of the splash requested before the SDK started, which has no slot of its own. */
    public static void report(String tag, String kind, String unitId) {
        HashMap<String, String> values = new HashMap<>();
        // Only the unit id and the tag go with the event.
        values.put(KEY_UNIT_ID, unitId);
        report(tag, kind, values);
    }

    public static void report(String tag, String kind, HashMap<String, String> values) {
        // The values are copied first, so the tag is never added to the caller's map, such as the
        // slot's own parameters.
        HashMap<String, String> event = new HashMap<>(values);
        event.put("tag", tag);
        AnalyticsReporter.reportEventMap("ad_" + kind, event);
    }

    /** Keeps the name under the kind, for the module the kind names. */
    public static void put(String name, String kind, Context context) {
        // Stored in the private ad_slots preferences under the kind and written in the background
        // by apply; a later put with the same kind replaces it.
        context.getSharedPreferences("ad_slots", Context.MODE_PRIVATE).edit().putString(kind, name).apply();
    }

    /** What the slot's owner hears: the ad was closed, or its view was destroyed. */
    public interface DismissListener {
        /**
         * Both methods do nothing by default, so a listener overrides only the one it needs.
         */
        default void onDismiss() {
        }

        default void onViewDestroy() {
        }
    }

    /** The kinds of ad reports. */
    public static class Events {
        public static final String READY = "ready";
        public static final String SHOW = "show";
        public static final String CLICK = "click";
        public static final String CLOSE = "close";
        public static final String FAILED = "failed";
        public static final String NOT_LOADED = "not_loaded";
        public static final String NOT_SHOWN = "not_shown";
        public static final String LOAD = "load";
        public static final String REQUEST = "request";
        public static final String ERROR = "error";
    }

    /**
     * The same kinds under another name; request uses Event.REQUEST.
     */
    public static final class Event extends Events {
    }

    public static final class Kind {
        public static final String SOURCE = "source";
    }

    /** The kinds of the self-drawn ads' reports, and the modules a closed page names. */
    public static final class PayResultCallback extends Events {
        public static final String NOT_READY = "not_ready";
        public static final String modules = "modules";
        public static final String moduleName = "module_name";
        public static final String moreGameCallback = "more_game";
    }

    /** The same kinds under the names of the native express splash. */
    public static final class Keys {
        /**
         * These are the same strings as in Events, so reports made under either name look alike.
         */
        public static final String TAG_REQUEST = Events.REQUEST;
        public static final String TAG_LOAD = Events.LOAD;
        public static final String TAG_SHOW = Events.SHOW;
        public static final String TAG_CLOSE = Events.CLOSE;
        public static final String TAG_FAIL = Events.FAILED;
    }
}
