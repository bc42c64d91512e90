package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the channel-reader library's v2 reader. The id under which the vendor stores the
 * channel in the APK signing block is not known here, so it reports that no channel was found.
 */
public final class V2ChannelReader {

    private V2ChannelReader() {
    }

    public static ChannalInfo readChannl(File apk, String packageName) {
        return new ChannalInfo(null, new IOException("no channel entry in the signing block of " + apk));
    }
}
