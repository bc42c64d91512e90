/*
 * Binder callback stub for single-pay results. It logs the transaction number and message, then
 * posts a SinglePayResultTask to the owning InstallTask's Handler so the result is handled on that
 * Handler's thread; the echo message arguments are dropped.
 */
package com.vivo.unionsdk.payment;

import com.vivo.plugin.aidl.ISinglePayCallBack;

import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class SinglePayResultStub extends ISinglePayCallBack.Stub {

    public final InstallTask owner;

    public SinglePayResultStub(InstallTask owner) {
        this.owner = owner;
    }


    @Override
    public void payResult(String transNo, boolean success, String resultMsg, String echoMsg1, String echoMsg2) {
        Logger.debug(StringDecoder.configMap(new byte[]{}, 121), StringDecoder2.timer(new byte[]{}, 227) + transNo + StringDecoder.configMap(new byte[]{}, 174) + resultMsg);
        InstallTask.getHandler(owner).post(new SinglePayResultTask(this, transNo, success, resultMsg));
    }

}
