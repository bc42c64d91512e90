/*
 * Drives an Activity's requested orientation from the device's orientation sensor and lets the app
 * force a flip between portrait and landscape. The sensor listener maps rotation angles to
 * portrait, landscape or reverse landscape, requests that orientation on the weakly held Activity
 * and notifies an OrientationCallback. toggleOrientation sets a forced flag, and while it is set
 * the listener ignores readings that disagree with the forced orientation until the device is
 * turned to match it. The listener runs only after setListening(true). stopListening drops the
 * Activity, so later toggles return early and the listener stops requesting orientations.
 */
package com.qq.gdt.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ScreenOrientationLocker {

    private OrientationEventListener orientationListener;
    private WeakReference<Activity> activityRef;
    /**
     * Set by toggleOrientation; while true, readings that disagree with currentOrientation are
     * ignored.
     */
    private boolean forced;
    /**
     * 0 is portrait, 1 landscape and 2 reverse landscape. It starts at 0, so the Activity is
     * assumed portrait until a reading or toggle says otherwise.
     */
    private int currentOrientation;
    private int lastOrientation;
    private boolean listening;
    private OrientationCallback callback;
    /**
     * wasForced is set when a forced state is released in portrait. wasLocked is set when it is
     * released in landscape or reverse landscape. Each flag lets the opposite branch release a
     * later forced state even when the reading differs from currentOrientation, and each toggle
     * clears one of them.
     */
    private boolean wasLocked;
    private boolean wasForced;

    public ScreenOrientationLocker(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        // The listener gets the application context, so only the WeakReference ties this object to
        // the Activity.
        initListener(activity.getApplicationContext());
    }

    private void initListener(final Context context) {
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(context) {

                @Override
                public void onOrientationChanged(int rotation) {
                    // (0 - 30)|(330 - 0) => 0 portrait
                    // (240 - 300) => 1 landscape
                    // (60 - 120) => 2 reverse landscape
                    // 否则不回调
                    if (1 != Settings.System.getInt(
                            context.getContentResolver(),
                            StringDecoder2.decode(new byte[]{}, 80), 0)) {
                        // Readings are ignored unless the system setting under a fixed key reads
                        // 1; a missing setting counts as 0.
                        return;
                    }
                    // Any other angle falls through to the final return with the state unchanged.
                    // This covers the gaps between the ranges and the -1 that
                    // OrientationEventListener reports for an unknown tilt.
                    if ((rotation >= 0 && rotation <= 30)
                            || (rotation >= 330)) {
                        // Example: after toggling from portrait to landscape, currentOrientation
                        // is 1 and wasLocked is false, so a portrait reading returns here and the
                        // forced landscape stays. Once a reading near 270 arrives, the landscape
                        // branch releases the force.
                        if (forced) {
                            if (currentOrientation <= 0 || wasLocked) {
                                wasForced = true;
                                forced = false;
                                currentOrientation = 0;
                            } else {
                                return;
                            }
                        } else {
                            if (currentOrientation <= 0) {
                                return;
                            }
                            lastOrientation = 1;
                            if (callback != null) {
                                callback.onPortrait();
                            }
                            // currentOrientation changes only when the Activity is still
                            // reachable.
                            if (activityRef != null && activityRef.get() != null) {
                                activityRef.get().setRequestedOrientation(
                                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                currentOrientation = 0;
                            }
                        }
                    } else if ((rotation >= 240) && (rotation <= 300)) {
                        if (forced) {
                            if (currentOrientation == 1 || wasForced) {
                                wasLocked = true;
                                forced = false;
                                currentOrientation = 1;
                            } else {
                                return;
                            }
                        } else {
                            if (currentOrientation == 1) {
                                return;
                            }
                            lastOrientation = 0;
                            if (callback != null) {
                                callback.onLandscape();
                            }
                            if (activityRef != null && activityRef.get() != null) {
                                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                currentOrientation = 1;
                            }
                        }
                    } else if (rotation > 60 && rotation < 120) {
                        if (forced) {
                            if (currentOrientation == 2 || wasForced) {
                                wasLocked = true;
                                forced = false;
                                currentOrientation = 2;
                            } else {
                                return;
                            }
                        } else {
                            if (currentOrientation == 2) {
                                return;
                            }
                            lastOrientation = 0;
                            if (callback != null) {
                                callback.onReverseLandscape();
                            }
                            if (activityRef != null && activityRef.get() != null) {
                                activityRef.get().setRequestedOrientation(
                                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                currentOrientation = 2;
                            }
                        }
                    } else {
                        return;
                    }
                    // Reached only after a branch acted, never after an early return.
                    forced = false;
                }
            };
        }
    }

    /**
     * If the listener is absent, this does nothing. Otherwise it also drops the Activity, after
     * which toggleOrientation only logs.
     */
    public void stopListening() {
        if (orientationListener != null) {
            orientationListener.disable();
            activityRef = null;
        }
    }

    public void setCallback(OrientationCallback oc) {
        this.callback = oc;
    }

    public void setListening(boolean listening) {
        this.listening = listening;
        if (this.listening) {
            // The constructor always builds orientationListener, so it is non-null here.
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * From portrait (0) this requests landscape; from landscape or reverse landscape (1 or 2) it
     * requests portrait. forced is set first so that sensor readings cannot immediately undo the
     * request.
     */
    public void toggleOrientation() {
        if (activityRef == null) {
            Logger.print(StringDecoder2.decode(new byte[]{}, 27));
            return;
        }
        forced = true;
        if (currentOrientation == 0) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (callback != null) {
                    callback.onLandscape();
                }
                currentOrientation = 1;
                wasLocked = false;
            }
        } else {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (callback != null) {
                    callback.onPortrait();
                }
                currentOrientation = 0;
                wasForced = false;
            }
        }
    }

    /**
     * Invoked both for sensor-driven changes and from toggleOrientation. onReverseLandscape comes
     * only from the sensor.
     */
    public interface OrientationCallback {

        void onPortrait();

        void onLandscape();

        void onReverseLandscape();
    }
}
