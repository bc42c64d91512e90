/*
 * Reads five int extras from the current sticky broadcast for a decoded action and returns them
 * under decoded keys. The map is empty when there is no application context, no such broadcast, or
 * an error.
 */
package com.vivo.mobilead.antifraud.info;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class StickyIntentReader {
    public static Map<String, Integer> readExtras() {

        Map<String, Integer> extras = new HashMap<>();

        // Null until the holder is set elsewhere, in which case nothing is read.
        Context context = AppContextHolder.context;
        if (context == null) {
            return extras;
        }

        try {
            // A null receiver only returns the current sticky intent
            Intent stickyIntent = context.registerReceiver(null, new IntentFilter(
                    StringDecoder2.decode(new byte[]{}, 41)));
            // Null when no broadcast with this action is currently held.
            if (stickyIntent == null) {
                return extras;
            }

            int firstExtra = stickyIntent.getIntExtra(StringDecoder2.decode(new byte[]{}, 78), 0);

            int secondExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 28), 0);

            // A missing third extra reads as 100; the others default to 0.
            int thirdExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 251), 100);

            int fourthExtra = stickyIntent.getIntExtra(StringDecoder2.decode(new byte[]{}, 43), 0);

            int fifthExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 141), 0);


            // All puts follow all reads, so an exception while reading leaves the map empty.
            extras.put(StringDecoder.decode(new byte[]{}, 126), Integer.valueOf(firstExtra));

            extras.put(StringDecoder.decode(new byte[]{}, 124), Integer.valueOf(secondExtra));

            extras.put(StringDecoder2.decode(new byte[]{}, 65), Integer.valueOf(thirdExtra));

            extras.put(StringDecoder2.decode(new byte[]{}, 138), Integer.valueOf(fourthExtra));

            extras.put(StringDecoder.decode(new byte[]{}, 79), Integer.valueOf(fifthExtra));

        } catch (Exception e) {
        }

        return extras;
    }
}
