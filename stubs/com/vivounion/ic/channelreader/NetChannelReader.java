package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

/**
 * Stand-in for the channel-reader library's server lookup. The vendor's channel server can't be
 * reached from here, so the answer is that there is no channel.
 */
public final class NetChannelReader {

    private NetChannelReader() {
    }

    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        callback.onReadResult(null);
    }
}
