package com.vivo.unionsdk.payment;

import com.vivo.unionsdk.actions.SdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;

import stringguard.runtime.core.codec.impl.StringDecoder2;

public class RechargeResultTask implements Runnable {
    public final PayResultStub owner;
    public final boolean success;
    public final String resultMsg;

    public RechargeResultTask(PayResultStub owner, boolean success, String resultMsg) {
        this.owner = owner;
        this.success = success;
        this.resultMsg = resultMsg;
    }

    @Override
    public void run() {


        if (success) {
            SdkManager.getInstance().handleOrderCancel((OrderResultInfo) null, false);
        } else if (StringDecoder2.timer(new byte[]{}, 90).equals(resultMsg)) {
            SdkManager.getInstance().handleOrderFinish(null, false, false);
        } else {
            SdkManager.getInstance().handleOrderResult(null, resultMsg, false);
        }
    }
}
