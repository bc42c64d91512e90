/*
 * Asks the server for real-name information for an activity once SdkManager is ready. The callback
 * is stored in the manager before the version check. The GetRealNameInfoCommand is sent only when
 * the version CheckUtils reports is 0 or less, or 640 or more. Otherwise the stored callback is
 * told of failure and then cleared.
 */
package com.vivo.unionsdk.actions;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import com.vivo.unionsdk.utils.CheckUtils;

import stringguard.runtime.core.codec.impl.StringDecoder2;

public class RealNameQueryTask implements Runnable {
    public final SdkManager Action;
    public final VivoRealNameInfoCallback Callback;
    public final Activity ParamAction;

    public RealNameQueryTask(SdkManager action, VivoRealNameInfoCallback callback, Activity activity) {
        this.Action = action;
        this.Callback = callback;
        this.ParamAction = activity;
    }

    @Override
    public void run() {
        if (SdkManager.ensureReady(this.Action, false)) {
            SdkManager.setRealNameInfoCallback(this.Action, this.Callback);
            int version = CheckUtils.getVersion(this.ParamAction, StringDecoder2.timer(new byte[]{}, 10));
            // Traced: version 0 sends (0 <= 0), 640 sends, 639 fails, so only versions 1 to 639
            // take the failure path.
            if (version <= 0 || version >= 640) {
                GetRealNameInfoCommand getRealNameInfoCommand = new GetRealNameInfoCommand();
                CommandClient.getInstance().sendCommandToServer(this.ParamAction.getPackageName(), getRealNameInfoCommand);
                return;
            }
            // The check is needed because the callback was just set from this.Callback, which may
            // itself be null.
            if (SdkManager.getRealNameInfoCallback(this.Action) != null) {
                SdkManager.getRealNameInfoCallback(this.Action).onGetRealNameInfoFailed();
                SdkManager.setRealNameInfoCallback(this.Action, (VivoRealNameInfoCallback) null);
            }
        }
    }
}
