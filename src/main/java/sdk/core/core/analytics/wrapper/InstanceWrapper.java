/*
 * Holds the analytics session as one eagerly created singleton that callers reach through
 * getInstance. openDb records the database name and version that are read back through getDbName
 * and getDbVersion. start raises state from 0 to 1, and nothing here lowers it again. Events
 * logged here go on to AnalyticsAgent. flush and flushAll both end in EventDb.onResume.
 */
package sdk.core.core.analytics.wrapper;

import java.util.HashMap;
import java.util.Map;

import sdk.core.core.analytics.common.AnalyticsAgent;
import sdk.core.core.analytics.report.EventDb;

/**
 * The event agent's session: whether it has started, its session id, the parameters added to
 * every event, and the event database it writes to.
 */
public class InstanceWrapper {

    private static final InstanceWrapper instance = new InstanceWrapper();
    private static final String KEY_SESSION = "session";

    public HashMap<String, Object> extraParams = new HashMap<>();
    /**
     * Starts at 0. The only value start ever sets is 1.
     */
    private int state;
    /**
     * Starts as an empty string, so getParams sends an empty session until setSession is called.
     */
    private String session = "";
    /**
     * Stays null, and dbVersion stays 0, until openDb runs.
     */
    private String dbName;
    private int dbVersion;

    public static InstanceWrapper getInstance() {
        return instance;
    }

    /** Names the event database that {@link EventDb#start} opens. */
    public void openDb(String name, int version) {
        dbName = name;
        dbVersion = version;
    }

    public String getDbName() {
        return dbName;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    /** The agent takes events from now on. */
    public void start() {
        state = 1;
    }

    /** 0 until the agent has started. */
    public int getState() {
        return state;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void applyParams(Map<String, Object> params) {
        // Keys that already exist are overwritten by the incoming map. A null map makes
        // HashMap.putAll throw a NullPointerException.
        extraParams.putAll(params);
    }

    /** A parameter added to every event, or the default when none is set. */
    public Object getNetworkType(String key, int defaultValue) {
        Object value = extraParams.get(key);
        // A missing key and a key stored with a null value both fall back to the default, which is
        // boxed as an Integer. For example, if the key is absent and the default is 3, the result
        // is Integer 3.
        return value != null ? value : defaultValue;
    }

    /** The session's parameters for an event. */
    public Map<String, Object> getParams(String event, int flags) {
        // Both event and flags are ignored. Each call returns a new map that holds only the
        // session key, and extraParams is not included.
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_SESSION, session);
        return params;
    }

    public void logEvent(String event, HashMap<String, String> params) {
        // Copies the String map into a new Object-valued map, because trackEvent takes values of
        // type Object.
        AnalyticsAgent.getInstance().trackEvent(event, new HashMap<String, Object>(params));
    }

    /** Uploads the stored events. */
    public void flush() {
        EventDb.getInstance().onResume();
    }

    public void flushAll() {
        // Does exactly what flush does.
        flush();
    }
}
