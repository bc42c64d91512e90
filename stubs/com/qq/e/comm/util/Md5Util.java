package com.qq.e.comm.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Stand-in for the GDT SDK's MD5 helper (outside code).
 */
public final class Md5Util {

    private Md5Util() {
    }

    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
