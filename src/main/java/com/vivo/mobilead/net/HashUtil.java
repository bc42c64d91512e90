/*
 * Hashes the string's bytes in the platform default charset with a MessageDigest whose algorithm
 * name is decoded at run time. It then renders the digest as lowercase hexadecimal, two characters
 * per byte.
 */
package com.vivo.mobilead.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class HashUtil {
    public static final String hexDigest(String value) throws NoSuchAlgorithmException {
        char[] chars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] data = value.getBytes();
            MessageDigest alg = MessageDigest.getInstance(StringDecoder.configMap(new byte[]{(byte) -108, (byte) -48, (byte) -27}, 217));
            alg.update(data);
            byte[] bytes = alg.digest();
            int len = bytes.length;
            // Each byte fills two slots, high nibble first; for b = -1, (b >>> 4) & 15 and b & 15
            // are both 15, giving "FF", which the final toLowerCase turns into "ff".
            char[] cs = new char[(len * 2)];
            int i = 0;
            int k = 0;
            while (i < len) {
                byte b = bytes[i];
                int k2 = k + 1;
                cs[k] = chars[(b >>> 4) & 15];
                k = k2 + 1;
                cs[k2] = chars[b & 15];
                i++;
            }
            return new String(cs).toLowerCase();
        } catch (Exception ex) {
            throw ex;
        }
    }
}
