/*
 * Adapts an HTTP DataCallback to the game's real-name callback. A RealNameInfo result becomes
 * onGetRealNameInfoSucc with its real-name flag and result code. Any other result, or a load
 * failure, becomes onGetRealNameInfoFailed.
 */
package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

/** Hands the real-name server's answer to the game's callback. */
public class RealNameInfoListener implements DataCallback {
    public final GameSdkImpl owner;
    public final VivoRealNameInfoCallback callback;

    public RealNameInfoListener(GameSdkImpl owner, VivoRealNameInfoCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        // The instanceof test is false for null, so a null result or a plain DataResult goes to
        // the failure branch instead of throwing.
        if (result instanceof RealNameInfo) {
            callback.onGetRealNameInfoSucc(((RealNameInfo) result).isRealName(), result.getCode());
        } else {
            callback.onGetRealNameInfoFailed();
        }
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        // The error itself is not passed on; the game only learns that the query failed.
        callback.onGetRealNameInfoFailed();
    }
}
