/*
 * Checks the broadcast's action against one expected value and passes the scheme-specific part of
 * its data URI to refreshPage on the ActivityMonitor singleton, which acts only if addPage cached
 * that key.
 */
package com.vivo.mobilead.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import stringguard.runtime.core.codec.impl.StringDecoder2;

public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals(StringDecoder2.timer(new byte[]{}, 34))) {
            // 把广播中的包名交给 ActivityMonitor 处理
            if (intent.getData() != null) {
                ActivityMonitor.getInstance().refreshPage(intent.getData().getSchemeSpecificPart());
            }
        }
    }

}
