/*
 * Sends one command, made of a key and a parameter string, to the server through CommandClient
 * once SdkManager reports ready. It first checks the version CheckUtils reports for a package. At
 * 640 or below it answers the callback at once instead of sending. Above 640 it stores the
 * callback under the key in the manager's pending callbacks and then sends.
 */
package com.vivo.unionsdk.actions;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;

import com.vivo.unionsdk.utils.CheckUtils;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class CommandSendTask implements Runnable {
    public final SdkManager Action;
    public final VivoCallback VivoCallBack;
    public final Context context;
    public final String params;
    public final String person;

    public CommandSendTask(SdkManager action, Context context2, VivoCallback vivoCallback, String str, String str2) {
        this.Action = action;
        this.context = context2;
        this.VivoCallBack = vivoCallback;
        this.person = str;
        this.params = str2;
    }

    @Override
    public void run() {
        if (SdkManager.ensureReady(this.Action, false)) {
            // A version of exactly 640 takes the immediate-answer path, and so does 0 or any lower
            // value; only 641 and up reach the send.
            if (CheckUtils.getVersion(this.context, StringDecoder.configMap(new byte[]{}, 63)) <= 640) {
                this.VivoCallBack.onCallbackResult(this.person, StringDecoder.configMap(new byte[]{}, 184), "");
                return;
            }
            // The callback is stored before the command is sent, so it is already in place when a
            // reply for this key comes back.
            SdkManager.getPendingCallbacks(this.Action).put(this.person, this.VivoCallBack);
            VivoUnionCommand vivoUnionCommand = new VivoUnionCommand();
            vivoUnionCommand.setCommandParams(this.person, this.params);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), vivoUnionCommand);
        }
    }
}
