/*
 * Runnable that dismisses the SdkManager's progress indicator for the given activity. Then, if an
 * account helper exists and its state is not 0, it shows a short toast whose text is looked up
 * through SdkText.
 */
package com.vivo.unionsdk.actions;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.SdkText;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class ShowToastTask implements Runnable {

    public final SdkManager owner;
    public final Activity activity;

    public ShowToastTask(SdkManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        SdkManager.dismissProgress(owner, activity);
        // The null check runs first, so a missing account helper only skips the toast; the
        // progress has already been dismissed.
        if (SdkManager.getAccountHelper(owner) != null && SdkManager.getAccountHelper(owner).getState() != 0) {
            Toast.makeText(
                    SdkManager.getContext(owner),
                    SdkText.getText(StringDecoder.configMap(new byte[]{}, 121)), Toast.LENGTH_SHORT).show();
        }
    }
}
