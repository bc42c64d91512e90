/*
 * Converts bytes to standard Base64 text with '=' padding and back, using two lookup tables filled
 * once in the static block. encode walks the input three bytes at a time, turning each 24-bit
 * group into four characters, then pads a one- or two-byte tail. decode first compacts spaces,
 * tabs, CR and LF out of a copy with removeWhitespace and requires a multiple of four characters.
 * It decodes every quad but the last directly and handles the last one apart, since only it may
 * hold padding; rejected text gives null.
 */
package app.asset.cipher;

public final class Base642 {
    /**
     * Maps an ASCII code to its 6-bit value, or -1 for anything outside the alphabet, '='
     * included; it has only 128 entries, so callers check the range first as isBase64Char does.
     */
    public static final byte[] DECODE_TABLE = new byte[128];
    public static final char[] ENCODE_TABLE = new char[64];

    static {
        // Mark every code invalid, then fill in the alphabet: 'A'..'Z' get 0..25, 'a'..'z' 26..51,
        // '0'..'9' 52..61, '+' 62 and '/' 63.
        for (int i = 0; i < 128; ++i) {
            DECODE_TABLE[i] = -1;
        }

        for (int i = 90; i >= 65; --i) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }

        for (int i = 122; i >= 97; --i) {
            DECODE_TABLE[i] = (byte) (i - 97 + 26);
        }

        for (int i = 57; i >= 48; --i) {
            DECODE_TABLE[i] = (byte) (i - 48 + 52);
        }

        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;

        for (int i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char) (i + 65);
        }

        for (int i = 26, offset = 0; i <= 51; ++i, ++offset) {
            ENCODE_TABLE[i] = (char) (offset + 97);
        }

        for (int i = 52, offset = 0; i <= 61; ++i, ++offset) {
            ENCODE_TABLE[i] = (char) (offset + 48);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        int bitCount = data.length * 8;
        if (bitCount == 0) {
            return "";
        }
        int remainderBits = bitCount % 24;
        int groupCount = bitCount / 24;
        // Rounds the group count up at four characters per group; e.g. 4 bytes are 32 bits, one
        // full group plus 8 remainder bits, so 2 × 4 = 8 characters.
        char[] out = new char[(remainderBits != 0 ? groupCount + 1 : groupCount) * 4];
        int dataIndex = 0;
        int outIndex = 0;

        for (int group = 0; group < groupCount; group++) {
            byte first = data[dataIndex++];
            byte second = data[dataIndex++];
            byte third = data[dataIndex++];
            byte secondLow = (byte) (second & 0xf);
            byte firstLow = (byte) (first & 3);
            // Shift as if unsigned
            int firstShifted = first >> 2;
            // Bytes are signed, so a set top bit makes the shift copy ones upward; XOR with 0xc0
            // clears the two that survive the byte cast, e.g. 0x80 shifts to -32 and ends as 0x20
            // = 32.
            if ((first & ~0x7f) != 0) {
                firstShifted ^= 0xc0;
            }
            byte firstHigh = (byte) firstShifted;
            int secondShifted = second >> 4;
            // Same for a 4-bit shift: 0xf0 clears four copied sign bits, so 0xFF gives 15.
            if ((second & ~0x7f) != 0) {
                secondShifted ^= 0xf0;
            }
            byte secondHigh = (byte) secondShifted;
            byte thirdHigh = (byte) ((third & ~0x7f) == 0 ? third >> 6 : third >> 6 ^ 0xfc);

            // The four characters take bits 7-2 of the first byte, bits 1-0 of the first with 7-4
            // of the second, bits 3-0 of the second with 7-6 of the third, and bits 5-0 of the
            // third.
            out[outIndex++] = ENCODE_TABLE[firstHigh];
            out[outIndex++] = ENCODE_TABLE[firstLow << 4 | secondHigh];
            out[outIndex++] = ENCODE_TABLE[secondLow << 2 | thirdHigh];
            out[outIndex++] = ENCODE_TABLE[third & 0x3f];
        }

        // One leftover byte gives two characters then "=="; its low two bits become the top of the
        // second character with zeros below.
        if (remainderBits == 8) {
            byte first = data[dataIndex];
            byte firstLow = (byte) (first & 3);
            int firstShifted = first >> 2;
            byte firstHigh = (byte) ((first & ~0x7f) != 0 ? firstShifted ^ 0xc0 : firstShifted);
            out[outIndex] = ENCODE_TABLE[firstHigh];
            out[outIndex + 1] = ENCODE_TABLE[firstLow << 4];
            out[outIndex + 2] = '=';
            out[outIndex + 3] = '=';
        } else if (remainderBits == 16) {
            // Two leftover bytes give three characters and a single '='.
            byte first = data[dataIndex];
            byte second = data[dataIndex + 1];
            byte secondLow = (byte) (second & 0xf);
            byte firstLow = (byte) (first & 3);
            int firstShifted = first >> 2;
            byte firstHigh = (byte) ((first & ~0x7f) != 0 ? firstShifted ^ 0xc0 : firstShifted);
            int secondShifted = second >> 4;
            byte secondHigh = (byte) ((second & ~0x7f) != 0 ? secondShifted ^ 0xf0 : secondShifted);
            out[outIndex] = ENCODE_TABLE[firstHigh];
            out[outIndex + 1] = ENCODE_TABLE[secondHigh | firstLow << 4];
            out[outIndex + 2] = ENCODE_TABLE[secondLow << 2];
            out[outIndex + 3] = '=';
        }
        return new String(out);
    }

    public static boolean isBase64Char(char c) {
        // The range check keeps the index inside the 128-entry table.
        return c < '\u0080' && DECODE_TABLE[c] != -1;
    }

    public static byte[] decode(String encoded) {
        byte[] result = null;
        if (encoded == null) {
            return null;
        }
        char[] chars = encoded.toCharArray();
        int length = removeWhitespace(chars);
        if (length % 4 != 0) {
            return null;
        }
        int quadCount = length / 4;
        // Empty or whitespace-only input decodes to an empty array, not null.
        if (quadCount == 0) {
            return new byte[0];
        }
        byte[] decoded = new byte[quadCount * 3];
        int quad = 0;
        int charIndex = 0;
        int byteIndex = 0;

        // Every quad but the last must be four alphabet characters, otherwise null.
        for (; quad < quadCount - 1; quad++) {
            char c1 = chars[charIndex++];
            if (!isBase64Char(c1)) {
                return null;
            }
            char c2 = chars[charIndex++];
            if (!isBase64Char(c2)) {
                return null;
            }
            char c3 = chars[charIndex++];
            if (!isBase64Char(c3)) {
                return null;
            }
            char c4 = chars[charIndex++];
            if (!isBase64Char(c4)) {
                return null;
            }
            byte v1 = DECODE_TABLE[c1];
            byte v2 = DECODE_TABLE[c2];
            byte v3 = DECODE_TABLE[c3];
            byte v4 = DECODE_TABLE[c4];
            // E.g. "TWFu" gives 19, 22, 5, 46: 19<<2|22>>4 = 77, (22&0xf)<<4|5>>2 = 97, and
            // 5<<6|46 = 366, cut by the byte cast to 110, the bytes of "Man".
            decoded[byteIndex++] = (byte) (v1 << 2 | v2 >> 4);
            decoded[byteIndex++] = (byte) ((v2 & 0xf) << 4 | v3 >> 2 & 0xf);
            decoded[byteIndex++] = (byte) (v3 << 6 | v4);
        }

        // Last quad may carry padding
        char c1 = chars[charIndex++];
        if (isBase64Char(c1)) {
            char c2 = chars[charIndex++];
            if (isBase64Char(c2)) {
                byte v1 = DECODE_TABLE[c1];
                byte v2 = DECODE_TABLE[c2];
                char c3 = chars[charIndex];
                char c4 = chars[charIndex + 1];
                if (isBase64Char(c3) && isBase64Char(c4)) {
                    byte v3 = DECODE_TABLE[c3];
                    byte v4 = DECODE_TABLE[c4];
                    decoded[byteIndex] = (byte) (v1 << 2 | v2 >> 4);
                    decoded[byteIndex + 1] = (byte) ((v2 & 0xf) << 4 | v3 >> 2 & 0xf);
                    decoded[byteIndex + 2] = (byte) (v4 | v3 << 6);
                    return decoded;
                }
                // "xx==" carries one byte; nonzero low four bits of the second value would be
                // lost, so they are rejected. For "TQ==", 19<<2|16>>4 = 77.
                if (isPadding(c3) && isPadding(c4)) {
                    if ((v2 & 0xf) != 0) {
                        return null;
                    }
                    // Here byteIndex equals quad * 3, so the extra byte lands right after the
                    // copied full quads.
                    int copied = quad * 3;
                    byte[] trimmed = new byte[copied + 1];
                    System.arraycopy(decoded, 0, trimmed, 0, copied);
                    trimmed[byteIndex] = (byte) (v1 << 2 | v2 >> 4);
                    return trimmed;
                }
                // "xxx=" carries two bytes; the third value's low two bits must be zero for the
                // same reason.
                if (!isPadding(c3) && isPadding(c4)) {
                    byte v3 = DECODE_TABLE[c3];
                    if ((v3 & 3) != 0) {
                        return null;
                    }
                    int copied = quad * 3;
                    result = new byte[copied + 2];
                    System.arraycopy(decoded, 0, result, 0, copied);
                    result[byteIndex] = (byte) (v1 << 2 | v2 >> 4);
                    result[byteIndex + 1] = (byte) (v3 >> 2 & 0xf | (v2 & 0xf) << 4);
                }
            }
        }
        // Still null for any other last quad, such as a non-alphabet first or second character, or
        // '=' followed by a non-padding character.
        return result;
    }

    /**
     * Moves every non-whitespace char to the front of the same array in order and returns the
     * count kept; entries past it are stale. Null gives 0.
     */
    public static int removeWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }
        int length = chars.length;
        int kept = 0;
        for (int i = 0; i < length; i++) {
            if (!isWhitespace(chars[i])) {
                chars[kept] = chars[i];
                kept++;
            }
        }
        return kept;
    }

    public static boolean isWhitespace(char c) {
        // Other spaces such as form feed stay and then fail isBase64Char.
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    public static boolean isPadding(char c) {
        return c == '=';
    }
}
