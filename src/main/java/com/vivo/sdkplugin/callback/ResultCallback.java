/*
 * Reports a payment result code to SdkManager, but only when doExec runs with restored set;
 * otherwise it does nothing. It reads an order number and a result string, logs both, and parses
 * the result into the code it reports.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.actions.SdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.codec.impl.StringPool;
import stringguard.runtime.core.codec.impl.StringStore;

/**
 * The Callback for result.
 */
public class ResultCallback extends Callback {
    public ResultCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean restored) {
        if (restored) {
            // 103 is reported if a throwable other than an Exception escapes
            int result = 103;
            try {
                String orderNo = getParam(StringStore.decode(new byte[]{}, 51));
                String resultStr = getParam(StringPool.decode(new byte[]{}, 213));
                Logger.debug(StringStore.decode(new byte[]{}, 149),
                        StringStore.decode(new byte[]{}, 200) + orderNo + StringPool.decode(new byte[]{}, 73)
                                + resultStr);
                // Integer.valueOf throws NumberFormatException for null or non-numeric text such
                // as "ok", which the catch turns into 104; "0" reports 0.
                result = Integer.valueOf(resultStr);
            } catch (Exception e) {
                result = 104;
                Logger.error(StringPool.decode(new byte[]{}, 212), StringStore.decode(new byte[]{}, 76) + e);
            } finally {
                // The finally block sends exactly one report on each path: the parsed value, 104,
                // or 103.
                SdkManager.getInstance().notifyPayResult(result);
            }
        }
    }
}
