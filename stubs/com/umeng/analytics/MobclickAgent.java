package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's agent (it can't be had): it records each call it is given.
 */
public final class MobclickAgent {

    public static final List<String> calls = new ArrayList<>();

    private MobclickAgent() {
    }

    /**
     * The real SDK's PageMode also has AUTO, MANUAL and LEGACY_AUTO; this stub has only
     * LEGACY_MANUAL, so code that passes another mode won't compile against it.
     */
    public enum PageMode {
        LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        calls.add("setPageCollectionMode " + mode);
    }

    public static void onEvent(Context context, String eventId) {
        calls.add("onEvent " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, ?> params) {
        calls.add("onEventObject " + eventId + " " + params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        calls.add("onEventValue " + eventId + " " + params + " " + value);
    }

    public static void onPageStart(String page) {
        calls.add("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        calls.add("onPageEnd " + page);
    }

    public static void onResume(Context context) {
        calls.add("onResume");
    }

    public static void onPause(Context context) {
        calls.add("onPause");
    }

    public static void onKillProcess(Context context) {
        calls.add("onKillProcess");
    }

    public static void onProfileSignIn(String userId) {
        calls.add("onProfileSignIn " + userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        calls.add("onProfileSignIn " + provider + " " + userId);
    }

    public static void onProfileSignOff() {
        calls.add("onProfileSignOff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        calls.add("setFirstLaunchEvent " + events);
    }
}
