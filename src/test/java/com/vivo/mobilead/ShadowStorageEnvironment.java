/*
 * Shadows android.os.Environment so that isExternalStorageManager has a fixed answer in tests,
 * while every other method keeps ShadowEnvironment's behaviour.
 */
package com.vivo.mobilead;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric's environment has no external storage volume, so Environment.isExternalStorageManager()
 * fails there (it reads the first volume); an app that is not a storage manager, as on a device.
 */
@Implements(Environment.class)
public class ShadowStorageEnvironment extends ShadowEnvironment {

    @Implementation
    protected static boolean isExternalStorageManager() {
        // Fixed at false for every caller, so code under test always takes its not-a-manager
        // branch.
        return false;
    }
}
