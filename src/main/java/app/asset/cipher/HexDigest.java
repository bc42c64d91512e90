/*
 * Turns byte arrays and string digests into hex text. toHex maps each byte through byteToHex,
 * which splits it into high and low nibbles and looks both up in HEX_DIGITS, so the output is two
 * table entries per byte. digestToHex and digestLowBytesHex hash the string's default-charset
 * bytes with a MessageDigest whose algorithm name comes from a StringDecoder call. The first
 * reuses toHex, while the second formats each byte with Integer.toHexString.
 */
package app.asset.cipher;

import java.security.MessageDigest;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * 功能说明： 摘要的16进制表示
 */

public final class HexDigest {
    // 用来将字节转换成 16 进制表示的字符
    public static final String[] HEX_DIGITS = {StringDecoder2.productCounts(new byte[]{}, 20), StringDecoder2.productCounts(new byte[]{}, 88), StringDecoder2.productCounts(new byte[]{}, 139),
            StringDecoder2.productCounts(new byte[]{}, 115), StringDecoder2.productCounts(new byte[]{}, 120), StringDecoder.productCounts(new byte[]{38}, 19), StringDecoder2.productCounts(new byte[]{}, 71), StringDecoder2.productCounts(new byte[]{}, 104),
            StringDecoder.productCounts(new byte[]{-11}, 205), StringDecoder2.productCounts(new byte[]{}, 39), StringDecoder.productCounts(new byte[]{-125}, 226), StringDecoder2.productCounts(new byte[]{}, 231), StringDecoder.productCounts(new byte[]{34}, 65),
            StringDecoder2.productCounts(new byte[]{}, 77), StringDecoder.productCounts(new byte[]{80}, 53), StringDecoder.productCounts(new byte[]{36}, 66),};

    /**
     * An empty array gives an empty string.
     */
    static public String toHex(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(byteToHex(b[i]));
        }
        return sb.toString();
    }

    static public String byteToHex(byte b) {
        int n = b;
        // Shifts the signed byte into 0..255 so both indexes land in 0..15, e.g. -2 becomes 254,
        // giving d1 15 and d2 14.
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    /**
     * 返回摘要的16进制字符串，出错时返回 null 或原字符串
     */
    static public String digestToHex(String str) {
        String decInfo = null;
        try {
            // decInfo holds a copy of the input before hashing, so a failing getInstance returns
            // that copy, while a null input throws here and leaves null.
            decInfo = new String(str);
            MessageDigest stla = MessageDigest.getInstance(StringDecoder2.productCounts(new byte[]{}, 100));
            decInfo = HexDigest.toHex(stla.digest(decInfo.getBytes()));
        } catch (Exception e) {
        }
        return decInfo;
    }


    /**
     * 返回摘要每个字节的两位16进制形式字符串
     *
     * @param input 原始字符串
     * @return 摘要的16进制字符串，出错时返回空字符串
     */
    public static String digestLowBytesHex(String input) {
        try {
            byte[] inputBytes = input.getBytes();
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.productCounts(new byte[]{-12, -80, -123}, 185));
            byte[] digestBytes = digest.digest(inputBytes);
            StringBuilder result = new StringBuilder();
            for (byte b : digestBytes) {
                // The AND masks the byte to 0..255 before the OR sets the top three bytes, so the
                // hex text is always eight digits and substring(6) keeps the last two: -1 gives
                // ffffffff then ff, and 5 gives ffffff05 then 05.
                result.append(Integer.toHexString(0xFFFFFF00 | b & 0x000000FF).substring(6));
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
