package com.qq.e.comm.util;

/**
 * Stand-in for the GDT SDK's file helper (outside code): a URL's cache file name is its MD5.
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static String getFileName(String url) {
        return Md5Util.encode(url);
    }
}
