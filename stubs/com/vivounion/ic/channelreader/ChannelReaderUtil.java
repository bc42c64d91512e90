package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;

/** Stand-in for the channel-reader library's entry: which reader fits an APK (1 = zip comment). */
public final class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    /** 1 when the APK carries a zip comment, else 2 (the signing block). */
    public static int getMode(File apk, String packageName) {
        try {
            return V1ChannelReader.readComment(apk).length() > 0 ? 1 : 2;
        } catch (IOException e) {
            return 2;
        }
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return getMode(apk, packageName) == 1 ? V1ChannelReader.readChannel(apk, packageName)
                : V2ChannelReader.readChannl(apk, packageName);
    }
}
