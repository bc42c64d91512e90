package com.vivo.unionsdk;

import java.nio.charset.Charset;
import java.util.zip.CRC32;

/**
 * Stand-in for the union SDK's native request signer. Its algorithm (checked by the vendor's
 * server, which can't be reached from here) is not in the tree: this one signs with a CRC-32 of
 * the UTF-8 text.
 */
public final class Wave {

    private Wave() {
    }

    public static void init() {
    }

    public static long waveStringNet(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(Charset.forName("UTF-8")));
        return crc.getValue();
    }
}
