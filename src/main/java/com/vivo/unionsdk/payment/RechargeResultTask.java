/*
 * Runnable, posted by PayResultStub.rechargeResult, that reports one recharge result to SdkManager
 * with only the transaction number wrapped in an OrderResultInfo. It follows the pay result path
 * but compares against its own fixed string.
 */
package com.vivo.unionsdk.payment;

import com.vivo.unionsdk.actions.SdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;

import stringguard.runtime.core.codec.impl.StringDecoder2;

public class RechargeResultTask implements Runnable {
    public final PayResultStub owner;
    public final String transNo;
    public final boolean success;
    public final String resultMsg;

    public RechargeResultTask(PayResultStub owner, String transNo, boolean success, String resultMsg) {
        this.owner = owner;
        this.transNo = transNo;
        this.success = success;
        this.resultMsg = resultMsg;
    }

    @Override
    public void run() {
        OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo).build();

        if (success) {
            SdkManager.getInstance().handleOrderCancel(resultInfo, false);
        } else if (StringDecoder2.timer(new byte[]{}, 90).equals(resultMsg)) {
            SdkManager.getInstance().handleOrderFinish(resultInfo, false, false);
        } else {
            SdkManager.getInstance().handleOrderResult(resultInfo, resultMsg, false);
        }
    }
}
