/*
 * Logs whether the order query from OrderManager.queryOrderInfo failed or succeeded; the parsed
 * orders reach OrderManager through QueryResultParser instead.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class QueryCallback implements DataCallback {

    public final OrderManager manager;

    public QueryCallback(OrderManager manager) {
        this.manager = manager;
    }

    @Override // com.vivo.unionsdk.net.DataCallback
    public void onDataLoadFailed(LoadError error) {
        // Only fixed messages are logged; the LoadError details are not read.
        Logger.debug(StringDecoder2.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 151));
    }

    @Override // com.vivo.unionsdk.net.DataCallback
    public void onDataLoadSucceeded(DataResult result) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 59));
    }
}
