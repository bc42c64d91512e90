package com.vivo.unionsdk.open;

/** Stand-in for the union SDK's channel id answer. */
public interface ChannelInfoCallback {

    void onReadResult(String channel);
}
