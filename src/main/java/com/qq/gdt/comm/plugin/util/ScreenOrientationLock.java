/*
 * Pins an Activity to its current physical orientation and later restores the orientation it had
 * requested. applyOrientationLock acts only when the requested orientation is one of the freely
 * rotating values in supportedOrientations. It then picks portrait or landscape, reversed when the
 * display rotation calls for it, and saves the original value in a weak map.
 * restoreAllOrientations writes each saved value back and empties the map. lockOrientation and
 * restoreOrientation wrap these two and log an IllegalStateException instead of propagating it.
 */
package com.qq.gdt.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * 显示方向锁
 */
public class ScreenOrientationLock {

    /**
     * An activity already fixed to a value outside this set, such as SCREEN_ORIENTATION_PORTRAIT,
     * is left alone and nothing is saved for it.
     */
    private static final Set<Integer> supportedOrientations;
    static {
        // API 18 起额外支持 FULL_USER
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // SCREEN_ORIENTATION_FULL_USER exists only from API 18, so it is added only on those
            // releases.
            supportedOrientations = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                        ActivityInfo.SCREEN_ORIENTATION_USER,
                        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                        ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            )));
        } else {
            supportedOrientations = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                        ActivityInfo.SCREEN_ORIENTATION_USER,
                        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR
            )));
        }
    }

    // 各Activity原先请求的方向
    private Map<Activity, Integer> savedOrientations;

    public ScreenOrientationLock() {
        // Weak keys let an activity that is no longer referenced drop out of the map without being
        // restored.
        savedOrientations = new WeakHashMap<>(1);
    }

    /**
     * FROYO is API 8; the reverse orientation constants exist from API 9, so on API 8 only plain
     * portrait and landscape are chosen.
     */
    private boolean supportsRotationLock() {
        // 判断SDK版本是否大于8
        return android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
    }

    /**
     * 外部调用的锁定方向的方法
     *
     * @param activity  某一Activity
     */
    public void lockOrientation(Activity activity) {
        try {
            applyOrientationLock(activity);
        } catch (IllegalStateException e) {
            // setRequestedOrientation can throw IllegalStateException. When it does, the exception
            // is logged here, and because the save step is never reached, nothing is recorded for
            // the activity.
            Logger.log(StringDecoder2.decode(new byte[]{}, 220), e);
        }
    }

    /**
     * 方向恢复
     */
    public void restoreOrientation() {
        try {
            restoreAllOrientations();
        } catch (IllegalStateException e) {
            // If a restore throws partway through the loop, the clear step is skipped, so entries
            // not yet restored remain saved.
            Logger.log(StringDecoder2.decode(new byte[]{}, 21), e);
        }
    }

    /**
     * 锁定方向
     */
    public void applyOrientationLock(Activity activity) {
        // The orientation is read before any change, so the value saved afterwards is the caller's
        // own request.
        int originalOrientation = activity.getRequestedOrientation();
        if (supportedOrientations.contains(originalOrientation)) {
            // 当前方向
            final int currentOrientation = activity.getResources().getConfiguration().orientation;
            // 当前旋转角度
            int currentRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // 日志输出
            Logger.log(StringDecoder.decode(new byte[]{}, 199) + ((currentOrientation == Configuration.ORIENTATION_LANDSCAPE) ? StringDecoder2.decode(new byte[]{}, 156) : StringDecoder2.decode(new byte[]{}, 39)) +
                        StringDecoder.decode(new byte[]{}, 159) + currentRotation, new Object[0]);
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Example: landscape with rotation 270 gives reverse landscape, while rotation 0
                // or 90 gives plain landscape.
                if (supportsRotationLock() && (currentRotation == Surface.ROTATION_180 || currentRotation == Surface.ROTATION_270)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                // Example: portrait with rotation 180, or with rotation 90 on a device whose
                // natural orientation is landscape, gives reverse portrait; rotation 0 or 270
                // gives plain portrait.
                if (supportsRotationLock() && (currentRotation == Surface.ROTATION_180 || currentRotation == Surface.ROTATION_90)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            // Locking the same activity twice saves only the first original, because after the
            // first lock its requested value is a fixed orientation outside the set and the second
            // call is skipped.
            savedOrientations.put(activity, originalOrientation);
        }
    }

    /**
     * 全部方向恢复
     */
    public void restoreAllOrientations() {
        if (savedOrientations == null) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 251));
            return;
        }

        // More than one entry is only logged; every entry is still restored.
        if (savedOrientations.size() > 1) {
            Logger.log(StringDecoder.decode(new byte[]{}, 219));
        }

        for (Activity activity : savedOrientations.keySet()) {
            if (activity != null) {
                activity.setRequestedOrientation(savedOrientations.get(activity));
            }
        }
        // After clearing, a second restore does nothing, and each activity can be locked again
        // from its restored state.
        savedOrientations.clear();
    }
}
