/*
 * Checks that analytics calls made through the app's reporting layers reach the SDK classes. The
 * check reads the static call logs that MobclickAgent, UMGameAgent and Tracking keep as lists of
 * strings. Each entry starts with the method name followed by its arguments, so recorded matches a
 * prefix plus a fragment. These logs are static and shared by every test, which is why start
 * clears all three before each one.
 */
package com.talmetec.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.app.umeng.UmengAnalytics;
import com.report.AnalyticsReporter;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.ads.sdk.core.StatsReporter;
import app.tracker.impl.TrackerManager;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        MobclickAgent.calls.clear();
        UMGameAgent.calls.clear();
        Tracking.calls.clear();
    }

    /**
     * True when any entry both starts with prefix and contains part. An empty part matches any
     * entry with that prefix, which is how the Tracking check ignores parameters.
     */
    private static boolean recorded(Iterable<String> calls, String prefix, String part) {
        for (String call : calls) {
            if (call.startsWith(prefix) && call.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anEventWithParamsReachesTheBridgesAndTheirSdks() {
        // TrackerManager is initialised first so that one reportEventParams call reaches both
        // MobclickAgent and Tracking.
        TrackerManager.getInstance().init();
        Map<String, Object> params = new HashMap<>();
        params.put("level", 3);
        AnalyticsReporter.reportEventParams("level_up", params);

        // The map entry appears as level=3 in the logged call, so parameters arrive keyed by name
        // with their values.
        assertTrue(MobclickAgent.calls.toString(), recorded(MobclickAgent.calls, "onEventObject level_up", "level=3"));
        assertTrue(Tracking.calls.toString(), recorded(Tracking.calls, "setEvent level_up", ""));
    }

    @Test
    public void statsEventsReachAnalyticsThroughTheStatsReporter() {
        StatsReporter.report("level_5");

        // The stats event's name and keys are hidden and come out empty.
        assertTrue(MobclickAgent.calls.toString(), recorded(MobclickAgent.calls, "onEventObject ", "="));
    }

    @Test
    public void umengPluginReportsLevelsPayAndPages() {
        UmengAnalytics umeng = new UmengAnalytics();
        umeng.setPlayerLevel(5);
        umeng.startLevel("1-1");
        umeng.finishLevel("1-1", "300");
        // The third pay argument is logged changed: 5 as 25, 120 as 70 and 30 as 1. The two
        // amounts pass through as 6.0 and 60.0, and the expected string below pins that mapping.
        umeng.pay(6.0, 60.0, 5);
        umeng.pay(6.0, 60.0, 120);
        umeng.pay(6.0, 60.0, 30);
        umeng.onPageStart("shop");
        umeng.onPageEnd("shop");

        assertEquals("[setPlayerLevel 5, startLevel 1-1, finishLevel 1-1, pay 6.0 60.0 25, pay 6.0 60.0 70, pay 6.0 60.0 1]",
                UMGameAgent.calls.toString());
        // Page start and end go to MobclickAgent only, so UMGameAgent's log holds just the level
        // and pay calls.
        assertEquals("[onPageStart shop, onPageEnd shop]", MobclickAgent.calls.toString());
    }
}
