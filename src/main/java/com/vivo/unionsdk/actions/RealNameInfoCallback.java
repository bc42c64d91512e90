/*
 * Callback for a real-name info query that reports its outcome to SdkManager.notifyRealNameStatus
 * on the RealNameTask's SdkManager: 3 on failure, 0 when verified, and 4 when not verified but the
 * current InstallTask reports verified. If that InstallTask is not verified, it sends a
 * JumpCommand of type 53 with one argument pair through the RealNameTask's activity and reports no
 * status.
 */
package com.vivo.unionsdk.actions;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.payment.InstallTask;
import com.vivo.unionsdk.payment.PayChannel;

import java.util.HashMap;

import stringguard.runtime.core.codec.impl.StringDecoder2;

public class RealNameInfoCallback implements VivoRealNameInfoCallback {
    public final RealNameTask owner;

    public RealNameInfoCallback(RealNameTask owner) {
        this.owner = owner;
    }
    @Override
    public void onGetRealNameInfoFailed() {
        SdkManager.notifyRealNameStatus(owner.owner, 3);
    }

    @Override
    public void onGetRealNameInfoSucc(boolean realnameStatus, int errCode) {
        if(realnameStatus){
            SdkManager.notifyRealNameStatus(owner.owner, 0);

        } else {
            PayChannel ch = SdkManager.getAccountHelper(owner.owner).getTask();

            // If the current PayChannel is not an InstallTask, an unverified result produces
            // neither a status notification nor a command.
            if (ch instanceof InstallTask) {
                if (((InstallTask) ch).isVerified()) {
                    SdkManager.notifyRealNameStatus(owner.owner, 4);

                }else{
                    HashMap<String, String> args = new HashMap<String, String>();
                    args.put(StringDecoder2.timer(new byte[]{}, 169), StringDecoder2.timer(new byte[]{}, 32));
                    JumpCommand cmd = new JumpCommand(owner.activity, 53, args);
                    CommandClient.getInstance().sendCommandToServer(owner.activity.getPackageName(), cmd);
                }
            }
        }
    }
}
