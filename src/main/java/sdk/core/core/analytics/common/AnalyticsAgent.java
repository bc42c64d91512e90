/*
 * Keeps one shared agent that takes analytics events, either lets a registry or wrapper consume
 * them, or stamps them with common fields and queues them. trackEvent first asks dispatchEvent
 * whether the event is consumed. If not, it fills standard fields through fillParams and passes
 * the map to TrackingCache. isHandled then diverts blocked events, and every other event is stored
 * as JSON in EventDb. For activities that implement IBase, the start and resume callbacks measure
 * time through payTypeDefault and report it as a duration.
 */
package sdk.core.core.analytics.common;

import android.app.Activity;
import android.content.Context;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;
import app.asset.cipher.KeyValueStore;
import app.asset.cipher.Logger;
import app.asset.cipher.TimeSync;
import sdk.core.core.analytics.AppsFlyerWrapper;
import sdk.core.core.analytics.report.EventDb;
import sdk.core.core.analytics.wrapper.InstanceWrapper;

public class AnalyticsAgent {
    /**
     * Shared instance, created by the first getInstance call.
     */
    public static AnalyticsAgent instance;
    public Context context;
    /**
     * Start time in milliseconds of the open IBase interval; 0 means no interval is open.
     */
    public long payTypeDefault = 0L;
    /**
     * Set to the current time on every initTimeBase call and not read elsewhere in this class.
     */
    public long marketType = 0L;

    public static AnalyticsAgent getInstance() {
        if (instance == null) {
            instance = new AnalyticsAgent();
        }
        return instance;
    }

    public void sendEvent(String decode, HashMap<String, String> decode2) {
    	InstanceWrapper.getInstance().logEvent(decode, decode2);
    }

    public void applyParams(Map<String, Object> param) {
        InstanceWrapper.getInstance().applyParams(param);
    }

    /**
     * Always refreshes marketType, but opens an interval only when none is open, so an earlier
     * start time is kept.
     */
    public void initTimeBase() {
        marketType = TimeSync.getInstance().getDate().getTime();
        if (payTypeDefault == 0L) {
            payTypeDefault = TimeSync.getInstance().getDate().getTime();
        }
    }

    /**
     * Elapsed time since the stored timestamp is compared with 86,400,000 ms (24 hours). With no
     * stored value the default 0 makes elapsed equal the full epoch time, so the second string is
     * returned; a value stored 1,000 ms ago returns the first.
     */
    public String getStoredId() {
        long timePass = TimeSync.getInstance().getDate().getTime() - 
				KeyValueStore.getLong(StringDecoder.decode(new byte[]{}, 232), 0L);
        // less than one day since the stored timestamp
        return timePass < 86400_000L? TextDecoder.decode(new byte[]{}, 145) :
		StringDecoder.decode(new byte[]{}, 188);
    }

    /**
     * Builds parameters through TrackingCache and sends them through trackEvent under one fixed
     * event name.
     */
    public void reportStatus(int position, String input, String args) {
        HashMap<String, Object> params = TrackingCache.getInstance().buildParams(position, input, args);
        trackEvent(StringDecoder.decode(new byte[]{}, 184), params);
    }
    
    /**
     * Returns true when the event is consumed here, which makes trackEvent stop; the checks run in
     * the order below.
     */
    public boolean dispatchEvent(String event, Map<String, Object> data) {
        // State 0 drops every event after logging it.
        if (InstanceWrapper.getInstance().getState() == 0) {
            Logger.log(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 203));
            return true;
        }
        String eventId = KeyValueStore.getString(TextDecoder.decode(new byte[]{}, 102), "");
        // When the stored string equals the fixed value, any event the registry does not report as
        // blocked is consumed without further processing.
        if (StringDecoder.decode(new byte[]{}, 176).equals(eventId) && !ConfigRegistry.getInstance().isBlocked(event)) {
            Logger.log(StringDecoder.decode(new byte[]{}, 14), event + TextDecoder.decode(new byte[]{}, 144) + eventId + TextDecoder.decode(new byte[]{}, 232));
            return true;
        } else {
            int index = ConfigRegistry.getInstance().indexOf(event);
            // An index of -1 means the registry has no handler for the event; any other index
            // passes the event and data to the registry.
            if (index != -1) {
                Logger.log(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 121) + event + TextDecoder.decode(new byte[]{}, 99) + data);
                ConfigRegistry.getInstance().handleEvent(index, event, data);
                return true;
            }
        }
        return false;
    }

    
    public void forwardEvent(String abstractEvent) {
        InstanceWrapper.getInstance().setSession(abstractEvent);
    }
    
    /**
     * Mutates data in place; because later puts replace earlier ones, extra parameters merged last
     * override common fields with the same key.
     */
    public void fillParams(String event, Map<String, Object> data) {
        data.put(StringDecoder.decode(new byte[]{}, 195), event);
        data.put(TextDecoder.decode(new byte[]{}, 191), TimeSync.getInstance().getDate().getTime());
        data.put(TextDecoder.decode(new byte[]{}, 145), UUID.randomUUID().toString());
        data.put(TextDecoder.decode(new byte[]{}, 108), InstanceWrapper.getInstance().getNetworkType(StringDecoder.decode(new byte[]{}, 91), 1));
        data.put(TextDecoder.decode(new byte[]{}, 94), InstanceWrapper.getInstance().getNetworkType(TextDecoder.decode(new byte[]{}, 135), 1));
        // Stored as 1 when TimeSync reports it is synced, otherwise 0.
        data.put(TextDecoder.decode(new byte[]{}, 36), TimeSync.getInstance().synced ? 1 : 0);
        data.put(StringDecoder.decode(new byte[]{}, 175), KeyValueStore.getString(TextDecoder.decode(new byte[]{}, 140), ""));
        data.put(StringDecoder.decode(new byte[]{}, 197), TimeSync.getInstance().elapsedRealtime());

        // merge any globally registered extra parameters
        HashMap innerPayType = InstanceWrapper.getInstance().extraParams;
        if (innerPayType != null && innerPayType.size() > 0) {
            Logger.log(TextDecoder.decode(new byte[]{}, 201), TextDecoder.decode(new byte[]{}, 120) + innerPayType);
            data.putAll(innerPayType);
        }
    }
    
    public void saveUserId(String id) {
        KeyValueStore.putString(TextDecoder.decode(new byte[]{}, 164), id);
    }
    
    /**
     * Acts only on IBase activities; a non-IBase activity is only logged.
     */
    public void onActivityResumed(Activity activity) {
        Logger.log(StringDecoder.decode(new byte[]{}, 98), TextDecoder.decode(new byte[]{}, 187) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            Logger.log(StringDecoder.decode(new byte[]{}, 11), TextDecoder.decode(new byte[]{}, 191) + payTypeDefault);
            // Uses the same monitor as trackEvent and initTimeBase's callers share this field, so
            // the read and clear happen together.
            synchronized (this) {
                if (payTypeDefault > 0L) {
                    // Example: an interval started at 10,000 and resumed at 12,500 gives 2,500;
                    // the field is cleared before reporting, so each interval is reported once,
                    // and values of 0 or less are skipped.
                    int duration = (int)(TimeSync.getInstance().getDate().getTime() - payTypeDefault);
                    payTypeDefault = 0L;
                    if (duration > 0) {
                        TrackingCache.getInstance().reportDuration(duration);
                    }
                }
            }
            
            EventDb.getInstance().onResume();
        }
        
    }

    /**
     * Any Throwable is printed and swallowed, so callers never see a failure.
     */
    public synchronized void trackEvent(String event, Map<String, Object> data) {
        try {
            if (dispatchEvent(event, data)) {
                return;
            }

            // A null map is replaced; a caller's map is changed in place and keeps the added keys.
            Map<String, Object> map = data != null? data : new HashMap<>();
            // These two events get wrapper parameters first, so fillParams fields overwrite any
            // same keys.
            if (TextDecoder.decode(new byte[]{}, 241).equals(event)
                    || TextDecoder.decode(new byte[]{}, 3).equals(event)) {
                map.putAll(InstanceWrapper.getInstance().getParams(event, 0));
            }

            fillParams(event, map);
            TrackingCache.getInstance().handleEvent(event, map);
            boolean isHandled = isHandled(event, map);
            if (!isHandled) {
                JSONObject detailsJson = new JSONObject(map);
                EventDb.getInstance().store(event, detailsJson.toString());
            }

            // With 30 or more stored records, onResume is called, the same call made when an IBase
            // activity resumes.
            if (EventDb.getInstance().count() >= 30) {
                EventDb.getInstance().onResume();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void flushRecords() {
        InstanceWrapper.getInstance().flush();
    }
    
    public void recordFirstLaunch() {
        // Writes the current time only while the checked stored long is still 0, that is, absent.
        if (KeyValueStore.getLong(StringDecoder.decode(new byte[]{}, 79), 0L) == 0L) {
            KeyValueStore.putLong(StringDecoder.decode(new byte[]{}, 227), TimeSync.getInstance().getDate().getTime());
        }
    }

    public void refresh() {
        HandlerWrapper.getInstance().refresh();
    }

    /**
     * Setup steps run in this fixed order; a Throwable at any step skips the remaining steps and
     * is logged, not rethrown.
     */
    public void init(Context ctx) {
        Logger.log(TextDecoder.decode(new byte[]{}, 27), TextDecoder.decode(new byte[]{}, 252));
        this.context = ctx;
        try {
            InstanceWrapper.getInstance().openDb(StringDecoder.decode(new byte[]{}, 220), 0);
            ConfigRegistry.getInstance().clear();
            TimeSync.getInstance().reset();
            EventDb.getInstance().start(ctx);
            AppsFlyerWrapper.getInstance().init();
            TrackingCache.getInstance().sync();
            HandlerWrapper.getInstance().clear();
            InstanceWrapper.getInstance().flushAll();
            InstanceWrapper.getInstance().start();

        } catch (Throwable e) {
            e.printStackTrace();
            Logger.log(StringDecoder.decode(new byte[]{}, 151), TextDecoder.decode(new byte[]{}, 179) + e);
        }
    }
    
    public void onActivityStarted(Activity activity) {
        Logger.log(StringDecoder.decode(new byte[]{}, 42), TextDecoder.decode(new byte[]{}, 37) + activity.getLocalClassName());
        // Opens an interval only if none is open, so a start without a matching resume keeps the
        // earlier start time.
        if (activity instanceof IBase) {
            if (payTypeDefault == 0L) {
                payTypeDefault = TimeSync.getInstance().getDate().getTime();
            }
        }
    }
    
    /**
     * Returns true when the event was sent through sendBlocked, telling trackEvent not to store
     * it.
     */
    public final boolean isHandled(String event, Map<String, Object> mergedParams) {
        if (ConfigRegistry.getInstance().isBlockedEvent(event)) {
            EventDb.getInstance().sendBlocked(event, mergedParams);
            return true;
        }
        return false;
    }
}
