/*
 * Receives package-change broadcasts and, for one particular package and two particular actions,
 * reschedules the SdkManager's retry runnable 500 ms later on the main handler. The package name
 * comes from the scheme-specific part of the intent's data URI. An intent without data leaves it
 * null, and then nothing is rescheduled.
 */
package com.vivo.unionsdk.actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

import com.vivo.unionsdk.utils.Logger;

public class PackageChangeReceiver extends BroadcastReceiver {
    public final SdkManager Action;

    public PackageChangeReceiver(SdkManager action) {
        this.Action = action;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        String str = null;
        if (data != null) {
            str = data.getSchemeSpecificPart();
        }
        Logger.d(StringDecoder2.timer(new byte[]{}, 91), StringDecoder.configMap(new byte[]{}, 74) + action + StringDecoder.configMap(new byte[]{}, 255) + str);
        // equals is called on the constant, so a null package name or a null action is simply a
        // non-match and cannot throw.
        if (StringDecoder2.timer(new byte[]{}, 141).equals(str)) {
            if (StringDecoder2.timer(new byte[]{}, 111).equals(action) || StringDecoder2.timer(new byte[]{}, 118).equals(action)) {
                // Reschedule the pending retry so repeated broadcasts run it only once
                SdkManager.getMainHandler(this.Action).removeCallbacks(SdkManager.getRetryRunnable(this.Action));
                SdkManager.getMainHandler(this.Action).postDelayed(SdkManager.getRetryRunnable(this.Action), 500L);
            }
        }
    }
}
