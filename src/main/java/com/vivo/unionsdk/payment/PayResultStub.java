/*
 * Binder callback stub for pay and recharge results that logs each result and hands it to the
 * owning InstallTask's Handler. The result is then processed by a PayResultTask or
 * RechargeResultTask on that Handler's thread rather than on the calling thread. The two echo
 * message arguments are received but not forwarded.
 */
package com.vivo.unionsdk.payment;

import com.vivo.plugin.aidl.IPayAndRechargeCallBack;

import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class PayResultStub extends IPayAndRechargeCallBack.Stub {

    public final InstallTask owner;

    public PayResultStub(InstallTask owner) {
        this.owner = owner;
    }


    @Override
    public void payResult(String transNo, boolean success, String resultMsg, String echoMsg1, String echoMsg2) {
        Logger.debug(StringDecoder.configMap(new byte[]{}, 229), StringDecoder.configMap(new byte[]{}, 92) + transNo + StringDecoder2.timer(new byte[]{}, 89) + resultMsg);
        InstallTask.getHandler(owner).post(new PayResultTask(this, transNo, success, resultMsg));
    }

    @Override
    public void rechargeResult(String transNo, boolean success, String resultMsg, String echoMsg1, String echoMsg2) {
        // Unlike payResult, this log line includes only the result message, not the transaction
        // number.
        Logger.debug(StringDecoder2.timer(new byte[]{}, 88), StringDecoder2.timer(new byte[]{}, 103) + resultMsg);
        InstallTask.getHandler(owner).post(new RechargeResultTask(this, transNo, success, resultMsg));
    }
}
