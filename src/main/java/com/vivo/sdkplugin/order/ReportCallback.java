/*
 * Logs whether the completed-order report posted by OrderManager.reportCompleteOrders failed or
 * succeeded, using fixed messages.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ReportCallback implements DataCallback {

    public final OrderManager manager;

    public ReportCallback(OrderManager manager) {
        this.manager = manager;
    }

    @Override // com.vivo.unionsdk.net.DataCallback
    public void onDataLoadFailed(LoadError error) {
        // The LoadError is not inspected, so all failure kinds produce the same log line.
        Logger.debug(StringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 2));
    }

    @Override // com.vivo.unionsdk.net.DataCallback
    public void onDataLoadSucceeded(DataResult result) {
        Logger.debug(StringDecoder2.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 176));
    }
}
