/*
 * Prints a message through LogPrinter only while the static enabled flag is set, printing a fixed
 * string in place of null.
 */
package com.vivo.mobilead.util.log;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class DebugLog {
    private static boolean enabled = false;

    public static void log(Object message) {
        if (!enabled) {
            return;
        }

        if (message == null) {
            message = StringDecoder.decode(new byte[]{}, 177);
        }

        message = message.toString();
        logbridge.output.LogPrinter.print(StringDecoder2.decode(new byte[]{}, 215), (String) message);
    }

}
