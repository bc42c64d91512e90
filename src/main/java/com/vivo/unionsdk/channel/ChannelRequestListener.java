/*
 * Maps the load outcome to a status code and passes it on with the channel currently held by
 * ChannelInfoManager's instance. For example, a ChannelResult with success true gives 1. A reply
 * that is not a ChannelResult, or one whose flag is false, gives 0.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;

/**
 * Hands the channel server's answer on with the pending channel: 1 when the server took it, 0
 * when it answered otherwise, -1 when it could not be reached.
 */
public class ChannelRequestListener implements DataCallback {
    public final ChannelInfoManager.ChannelReadCallback callback;

    public ChannelRequestListener(ChannelInfoManager.ChannelReadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        boolean success = result instanceof ChannelResult && ((ChannelResult) result).isSuccess();
        callback.onResult(success ? 1 : 0, ChannelInfoManager.channelOf(ChannelInfoManager.getInstance()));
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        callback.onResult(-1, ChannelInfoManager.channelOf(ChannelInfoManager.getInstance()));
    }
}
