/*
 * Counts event-name calls and turns their counts, rates and bursts into report events, sent
 * through reportEvent to StatsReporter and AnalyticsReporter. track and recordSlot share the
 * slotStates ring, writeIndex and activeCount under a lock on slotStates. track marks the current
 * slot active and recordSlot marks it merely recorded; six active slots trigger reportStartup and
 * a full reset. track also runs a burst check on recent call times and milestone reports through
 * reportStages, while recordEvent counts filtered events per time window. One shared instance is
 * exposed by INSTANCE and getInstance.
 */
package adsdk.core.nativead.proxy;

import android.text.TextUtils;

import app.core.base.util.cache.InstanceCache;
import app.asset.cipher.Logger;
import app.ads.sdk.core.StatsReporter;
import com.report.AnalyticsReporter;
import com.device.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class InstallTimeHolder extends InstanceCache {

    // Ring buffer of 16 slots: 1 = slot recorded, 2 = slot counted as active
    public final int[] slotStates = new int[16];
    /**
     * Grows with each slot write and is taken modulo 16 to pick a slot; only the threshold branch
     * in track resets it to 0.
     */
    public int writeIndex;
    /**
     * Number of slots holding 2: raised only when track overwrites a non-2 slot, lowered when
     * recordSlot overwrites a 2.
     */
    public int activeCount;
    public int eventCount;
    /**
     * Starts at 0, so the first recordEvent restarts the window once the clock reads above 60000.
     */
    public long windowStart;
    public ArrayList<Long> timestamps = new ArrayList<>();
    /**
     * Never reset, so each callCount milestone in reportStages fires once, on the call that
     * reaches it.
     */
    public int callCount;
    /**
     * Changes only on the one matching event name, so while it sits at 10, 20 or 30 every track
     * call reports that stage again.
     */
    public int stepCount;

    public static final InstallTimeHolder INSTANCE = new InstallTimeHolder();

    public static InstallTimeHolder getInstance() {
        return INSTANCE;
    }

    public void track(String event) {
        callCount++;
        if (event.equals(StringDecoder.decode(new byte[]{}, 119))) {
            stepCount++;
        }
        // Keeps the last nine call times; a full list within the limit triggers a report
        if (timestamps.size() >= 9) {
            if (timestamps.size() == 9) {
                // Example: oldest reading 1000, now 1150 gives gap 150, within 180, so the list
                // empties and the burst report goes out; the current call is not stored. A larger
                // gap slides the window by dropping the oldest reading.
                long gap = DeviceInfo.getElapsedRealtime() - timestamps.get(0);
                if (gap <= 180) {
                    timestamps.clear();
                    this.report(StringDecoder.decode(new byte[]{}, 35));
                } else {
                    timestamps.remove(0);
                    timestamps.add(DeviceInfo.getElapsedRealtime());
                }
            }
        } else {
            timestamps.add(DeviceInfo.getElapsedRealtime());
        }
        // Runs before the name filter, so milestones count filtered-out calls too.
        reportStages();
        if (!isAllowed(event)) {
            return;
        }
        synchronized (slotStates) {
            Logger.logValue(StringDecoder2.decode(new byte[]{}, 206), StringDecoder2.decode(new byte[]{}, 50) + writeIndex + StringDecoder.decode(new byte[]{}, 98) + activeCount);
            int currentIndex = writeIndex;
            int idx = currentIndex % 16;
            // Example: slot 3 already holding 2 leaves activeCount unchanged; a slot holding 0 or
            // 1 raises it.
            if (slotStates[idx] != 2) {
                activeCount++;
            }
            slotStates[currentIndex % 16] = 2;
            writeIndex++;
            Logger.logValue(StringDecoder.decode(new byte[]{}, 182), StringDecoder2.decode(new byte[]{}, 67) + writeIndex + StringDecoder.decode(new byte[]{}, 126) + activeCount);
            if (activeCount >= 6) {
                reportStartup();
                writeIndex = 0;
                activeCount = 0;
                // Zeroes all 16 slots by copying a fresh array, so later calls start counting from
                // an empty ring.
                System.arraycopy(new int[16], 0, slotStates, 0, 16);
            }
        }
    }

    public final boolean isAllowed(String event) {
        // Null or empty names are rejected; otherwise any name containing one of three substrings,
        // compared in lower case with the default locale, is rejected.
        if (TextUtils.isEmpty(event)) {
            return false;
        }
        String lower = event.toLowerCase();
        return !lower.contains(StringDecoder2.decode(new byte[]{}, 87)) && !lower.contains(StringDecoder2.decode(new byte[]{}, 193)) && !lower.contains(StringDecoder2.decode(new byte[]{}, 128));
    }

    public final void reportStartup() {
        this.report(StringDecoder.decode(new byte[]{}, 172));
        Logger.log(StringDecoder2.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 113));
    }

    public void report(String event) {
        this.reportEvent(event, null);
    }

    public void reportWithMap(Map<String, String> params) {
        this.reportEvent(StringDecoder.decode(new byte[]{}, 255), params);
        Logger.log(StringDecoder2.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 89));
    }

    public void reportEvent(String event, Map<String, String> params) {
        // StatsReporter exceptions propagate to the caller, while the analytics call below has its
        // exceptions swallowed.
        if (params != null) {
            StatsReporter.reportWithParams(event, params);
        } else {
            StatsReporter.report(event);
        }
        try {
            // Analytics always receives a map, empty when params is null, holding a copy of the
            // entries.
            Map<String, Object> analyticsParams = new HashMap<>();
            if (params != null) {
                analyticsParams.putAll(params);
            }
            AnalyticsReporter.reportEventParams(event, analyticsParams);
        } catch (Exception ignored) {
        }
    }

    public void recordEvent(String event) {
        if (!isAllowed(event)) {
            return;
        }
        String msg = StringDecoder.decode(new byte[]{}, 164) + eventCount + StringDecoder.decode(new byte[]{}, 117) + windowStart;
        Logger.logValue(StringDecoder.decode(new byte[]{}, 124), msg);
        // Counting window of one minute; restarts when the clock went backwards
        long now = DeviceInfo.getElapsedRealtime();
        long elapsed = now - windowStart;
        // Example: windowStart 0 and now 70000 give elapsed 70000, so the window restarts and this
        // event counts as 1.
        if (elapsed > 60000 || elapsed < 0) {
            windowStart = DeviceInfo.getElapsedRealtime();
            eventCount = 0;
        }
        eventCount++;
        // The 101st event in a window sends the batch and leaves the count at 0, so it is not
        // counted in the new window.
        if (eventCount > 100) {
            windowStart = DeviceInfo.getElapsedRealtime();
            eventCount = 0;
            sendBatch();
        }
    }

    public void recordSlot(String event) {
        if (!isAllowed(event)) {
            return;
        }
        synchronized (slotStates) {
            Logger.logValue(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{-7, -106, -8, -111, -27, -118, -8, -85, -61, -84, -37, -5, -37, -5, -104, -12, -99, -2, -107, -44, -70, -34, -115, -27, -118, -3, -66, -47, -92, -54, -66, -51, -19, -48, -16}, 148) + writeIndex + StringDecoder.decode(new byte[]{}, 116) + activeCount);
            int currentIndex = writeIndex;
            int idx = currentIndex % 16;
            // No threshold check follows, so recordSlot alone never triggers reportStartup.
            if (slotStates[idx] == 2) {
                activeCount--;
            }
            slotStates[currentIndex % 16] = 1;
            writeIndex++;
        }
    }

    public final void sendBatch() {
        report(StringDecoder2.decode(new byte[]{}, 9));
        Logger.log(StringDecoder2.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 168));
    }

    public void reportStages() {
        switch (callCount) {
            case 20:
                this.report(StringDecoder2.decode(new byte[]{}, 98));
                break;
            case 30:
                this.report(StringDecoder.decode(new byte[]{}, 245));
                break;
            case 40:
                this.report(StringDecoder.decode(new byte[]{}, 67));
                break;
            case 50:
                this.report(StringDecoder.decode(new byte[]{}, 30));
                break;
        }
        String stageLabel = "";
        // Any other stepCount returns at once, so the initial empty label is never reported.
        switch (stepCount) {
            case 10:
                stageLabel = StringDecoder2.decode(new byte[]{}, 180);
                break;
            case 20:
                stageLabel = StringDecoder2.decode(new byte[]{}, 25);
                break;
            case 30:
                stageLabel = StringDecoder2.decode(new byte[]{}, 240);
                break;
            default:
                return;
        }
        this.report(stageLabel);
    }
}
