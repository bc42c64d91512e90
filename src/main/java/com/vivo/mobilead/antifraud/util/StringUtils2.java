/*
 * Null-tolerant emptiness checks, a timestamp-and-random id, random lowercase letters and a
 * reversible text encoding. encodeHex complements every byte of the default-charset bytes with
 * invertBytes and writes each in base 16. decodeHexString reverses this with hexToBytes followed
 * by invertBytes, and Logger uses it to build its tag.
 */
package com.vivo.mobilead.antifraud.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class StringUtils2 {

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    private static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Null counts as blank, and so does any string made only of characters up to U+0020, since
     * trim removes those.
     */
    private static boolean isBlank(String str) {
        return isEmpty(trimSafe(str));
    }

    private static String trimSafe(String str) {
        if (str == null) {
            return null;
        }
        return str.trim();
    }

    public static String timestampId() {
        // The locale is fixed rather than taken from the device; the random part lies in 0 to
        // 99999.
        String timestamp = String.format(Locale.CHINA, StringDecoder2.decode(new byte[]{}, 235), System.currentTimeMillis(), new Random().nextInt(100000));
        return timestamp;
    }

    public static boolean equalsText(String str1, String str2) {
        return TextUtils.equals(str1, str2);
    }

    private static String randomLetters(int size) {
        char[] letters = new char[size];
        Random random = new Random();
        for (int i = 0; i < letters.length; i++) {
            // Each char is 'a' plus 0–25, so only lowercase a–z appear; size 0 gives an empty
            // string.
            letters[i] = (char) ('a' + random.nextInt(26));
        }
        String letterString = new String(letters);
        return letterString;
    }

    private static String encodeHex(String data) {
        byte[] byteArray = invertBytes(data.getBytes());
        int byteArrayLength = byteArray.length;
        StringBuilder hexStringBuilder = new StringBuilder(byteArrayLength << 1);
        for (byte b : byteArray) {
            int intValue = b;
            // A byte widens to a sign-extended int, so one addition of 256 maps -128..-1 onto
            // 128..255 and the loop runs at most once.
            while (intValue < 0) {
                intValue += 256;
            }
            if (intValue < 16) {
                hexStringBuilder.append(StringDecoder.decode(new byte[]{113}, 65));
            }
            // For example byte 0xAB is -85, becomes 171 and is written as "ab"; values 0–15 give
            // one digit, hence the extra decoded string before them.
            hexStringBuilder.append(Integer.toString(intValue, 16));
        }
        return hexStringBuilder.toString();
    }

    public static String decodeHexString(String data) {
        // Complementing twice restores each byte: "be" parses to 0xBE, whose complement is 0x41,
        // the character 'A'.
        return new String(invertBytes(hexToBytes(data)));
    }

    private static String toHex(byte[] buf) {
        int hexLength = buf.length;
        StringBuilder hexStringBuilder = new StringBuilder(hexLength << 1);
        for (byte b : buf) {
            int intValue = b;
            while (intValue < 0) {
                intValue += 256;
            }
            if (intValue < 16) {
                hexStringBuilder.append(StringDecoder2.decode(new byte[]{}, 175));
            }
            hexStringBuilder.append(Integer.toString(intValue, 16));
        }
        return hexStringBuilder.toString();
    }

    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    // bitwise complement of every byte
    private static byte[] invertBytes(byte[] data2) {
        byte[] data = data2;
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Flips all eight bits, e.g. 0x41 becomes 0xBE.
            result[i] = (byte) (0xFF & ~(int) data[i]);
        }
        return result;
    }

    private static byte[] hexToBytes(String data) {
        byte[] dataBytes = data.getBytes();
        int numChars = dataBytes.length;
        // Expects an even count of hex digits; with an odd count the last two-byte slice runs past
        // the end and throws, and a non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[numChars / 2];
        for (int i = 0; i < numChars; i += 2) {
            String hexString = new String(dataBytes, i, 2);
            int value = Integer.parseInt(hexString, 16);
            // parseInt gives 0–255 and the cast wraps values above 127, e.g. "be" (190) is stored
            // as -66.
            bytes[i / 2] = (byte) value;
        }
        return bytes;
    }
}
