package sdk.core.core.analytics.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.asset.cipher.KeyValueStore;
import com.device.DeviceInfo;

/**
 * The agent's event rules, from two settings (event names, comma-separated):
 * "analytics_blocked" events are sent at once instead of being stored, and "analytics_counted"
 * events are only counted.
 */
public class ConfigRegistry {

    private static final ConfigRegistry instance = new ConfigRegistry();
    private static final String KEY_BLOCKED = "analytics_blocked";
    private static final String KEY_COUNTED = "analytics_counted";
    private static final String COUNT_PREFIX = "event_count_";

    private List<String> blocked = new ArrayList<>();
    private List<String> counted = new ArrayList<>();

    public static ConfigRegistry getInstance() {
        return instance;
    }

    private static List<String> names(String key) {
        String value = DeviceInfo.getSafeSetting(key, "");
        return TextUtils.isEmpty(value) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(value.split(",")));
    }

    /** Reads the rules again. */
    public void clear() {
        blocked = names(KEY_BLOCKED);
        counted = names(KEY_COUNTED);
    }

    public boolean isBlocked(String event) {
        return blocked.contains(event);
    }

    public boolean isBlockedEvent(String event) {
        return blocked.contains(event);
    }

    /** The event's place among the counted events, or -1. */
    public int indexOf(String event) {
        return counted.indexOf(event);
    }

    public void handleEvent(int index, String event, Map<String, Object> data) {
        String key = COUNT_PREFIX + counted.get(index);
        KeyValueStore.putInt(key, KeyValueStore.getInt(key, 0) + 1);
    }
}
