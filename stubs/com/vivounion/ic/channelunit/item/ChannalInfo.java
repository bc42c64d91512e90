package com.vivounion.ic.channelunit.item;

/** Stand-in for the channel-reader library's result: the channel read from an APK, or why not. */
public class ChannalInfo {

    public Exception mException;
    private final String channel;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isRight() {
        return mException == null && channel != null && channel.length() > 0;
    }
}
