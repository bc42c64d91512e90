/*
 * Finds the zip end record by scanning back from the file's end, accepting only a record whose
 * comment length ends exactly at the file's end, and returns that comment as trimmed UTF-8.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * Stand-in for the channel-reader library's v1 reader: the channel is the APK's zip comment
 * (the comment of the end-of-central-directory record).
 */
public final class V1ChannelReader {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;

    private V1ChannelReader() {
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        try {
            return new ChannalInfo(readComment(apk), null);
        } catch (IOException e) {
            return new ChannalInfo(null, e);
        }
    }

    static String readComment(File apk) throws IOException {
        RandomAccessFile file = new RandomAccessFile(apk, "r");
        try {
            long length = file.length();
            long stop = Math.max(0, length - EOCD_SIZE - 0xffff);
            for (long pos = length - EOCD_SIZE; pos >= stop; pos--) {
                file.seek(pos);
                if (Integer.reverseBytes(file.readInt()) != EOCD_SIGNATURE) {
                    continue;
                }
                file.seek(pos + EOCD_SIZE - 2);
                int commentLength = Short.reverseBytes(file.readShort()) & 0xffff;
                if (pos + EOCD_SIZE + commentLength != length) {
                    continue;
                }
                byte[] comment = new byte[commentLength];
                file.readFully(comment);
                return new String(comment, Charset.forName("UTF-8")).trim();
            }
            throw new IOException("not a zip file: " + apk);
        } finally {
            file.close();
        }
    }
}
