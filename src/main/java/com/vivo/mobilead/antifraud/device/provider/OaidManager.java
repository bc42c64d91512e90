/*
 * Chooses one IdProvider for the running device when the instance is built, then asks it for an
 * identifier on demand. It also offers a static helper that gathers integer extras from a sticky
 * broadcast. The constructor lowercases Build.MANUFACTURER and tests it, in a fixed order, against
 * substrings that StringDecoder or StringDecoder2 produce at call time. The first substring that
 * matches picks the reader class. getOaid hands the fixed value 150 to that reader's
 * getOaidWithTimeout, or returns an empty string when no reader was chosen. getBatteryInfo uses
 * AppContextHolder.appContext, not the instance context.
 */
package com.vivo.mobilead.antifraud.device.provider;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class OaidManager {
    /**
     * Passed unchanged to IdProvider.getOaidWithTimeout on every getOaid call.
     */
    private static final long TIMEOUT_KEY = 150L;
    private Context context;
    /**
     * Set only by the one-argument constructor and never reassigned. It stays null when the
     * context is null or no manufacturer substring matches.
     */
    private IdProvider reader;

    private IdProvider createReader() {
        if (context == null) {
            return null;
        }
        String manufacturer = android.os.Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains(StringDecoder2.decode(new byte[]{ }, 150))) {
            return new FirstVendorOaidReader(context);
        }
        if (manufacturer.contains(StringDecoder.decode(new byte[]{ }, 32))) {
            return new SecondVendorOaidReader(context);
        }
        if (manufacturer.contains(StringDecoder2.decode(new byte[]{ }, 139))) {
            return new ThirdVendorOaidReader(context);
        }
        if (manufacturer.contains(StringDecoder2.decode(new byte[]{ }, 111))) {
            return new FourthVendorOaidReader(context);
        }
        if (manufacturer.contains(StringDecoder2.decode(new byte[]{ }, 5))) {
            return new FifthVendorOaidReader(context);
        }
        if (manufacturer.contains(StringDecoder.decode(new byte[]{ }, 197))) {
            return new SixthVendorOaidReader(context);
        }
        if (manufacturer.contains(StringDecoder2.decode(new byte[]{ }, 86))) {
            return new SeventhVendorOaidReader(context);
        }
        if (manufacturer.contains(StringDecoder.decode(new byte[]{ }, 193))) {
            return new EighthVendorOaidReader(context);
        }
        if (manufacturer.contains(StringDecoder2.decode(new byte[]{ }, 168))) {
            return new ProviderOaidReader(context);
        }
        if (manufacturer.contains(StringDecoder2.decode(new byte[]{ }, 112))) {
            return new ReflectionOaidReader(context);
        }
        if (manufacturer.contains(StringDecoder.decode(new byte[]{ }, 237))) {
            return new ServiceOaidReader(context);
        }
        return null;
    }

    /**
     * Leaves context and reader null, so getOaid on such an instance always returns "".
     */
    public OaidManager() {
    }

    public OaidManager(Context context) {
        this.context = context;
        // Picks a vendor-specific reader by matching the device manufacturer.
        IdProvider reader;
        // With no context no reader is built, because every reader class needs one.
        if (context != null) {
            // The test is a substring check on the lowercased name, so the else-if order matters.
            // A manufacturer string that contains two of the substrings gets the reader of the
            // earlier branch.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(StringDecoder2.decode(new byte[]{ }, 56))) {
                reader = new FirstVendorOaidReader(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{ }, 251))) {
                reader = new SecondVendorOaidReader(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{ }, 63))) {
                reader = new ThirdVendorOaidReader(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{ }, 35))) {
                reader = new FourthVendorOaidReader(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{ }, 37))) {
                reader = new FifthVendorOaidReader(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{ }, 237))) {
                reader = new SixthVendorOaidReader(context);
            } else if (manufacturer.contains(StringDecoder.decode(new byte[]{ }, 16))) {
                reader = new SeventhVendorOaidReader(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{ }, 110))) {
                reader = new EighthVendorOaidReader(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{ }, 51))) {
                reader = new ProviderOaidReader(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{ }, 96))) {
                reader = new ReflectionOaidReader(context);
            } else if (manufacturer.contains(StringDecoder2.decode(new byte[]{ }, 127))) {
                reader = new ServiceOaidReader(context);
            } else {
                // An unmatched manufacturer leaves reader null, and getOaid then returns "".
                reader = null;
            }
        } else {
            reader = null;
        }
        this.reader = reader;
    }

    public static Map<String, Integer> getBatteryInfo() {
        // Callers always get a non-null map. It is empty when the context or the sticky intent is
        // missing, or when reading the extras fails.
        Map<String, Integer> map = new HashMap<String, Integer>();
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return map;
        }
        try {
            // registerReceiver with a null receiver registers nothing and returns the current
            // sticky Intent for the filter's action, or null if none has been sent.
            Intent intent = context.registerReceiver(null, new IntentFilter(StringDecoder2.decode(new byte[]{ }, 128)));
            if (intent == null) {
                return map;
            }
            // Every extra is read before any put, so an exception while reading leaves the map
            // empty.
            int intExtra = intent.getIntExtra(StringDecoder.decode(new byte[]{ }, 63), 0);
            int intExtra2 = intent.getIntExtra(StringDecoder.decode(new byte[]{ }, 153), 0);
            // This extra alone defaults to 100 when absent. The other four default to 0.
            int intExtra3 = intent.getIntExtra(StringDecoder2.decode(new byte[]{ }, 209), 100);
            int intExtra4 = intent.getIntExtra(StringDecoder2.decode(new byte[]{ }, 38), 0);
            int intExtra5 = intent.getIntExtra(StringDecoder2.decode(new byte[]{ }, 58), 0);
            map.put(StringDecoder2.decode(new byte[]{ }, 236), intExtra);
            map.put(StringDecoder.decode(new byte[]{ }, 158), intExtra2);
            map.put(StringDecoder2.decode(new byte[]{ }, 148), intExtra3);
            map.put(StringDecoder2.decode(new byte[]{ }, 210), intExtra4);
            map.put(StringDecoder2.decode(new byte[]{ }, 150), intExtra5);
        } catch (Exception e10) {
        }
        return map;
    }

    public final String getOaid() {
        // Only the one-argument constructor with a matching manufacturer sets reader.
        if (reader == null) {
            return "";
        }
        return reader.getOaidWithTimeout(TIMEOUT_KEY);
    }
}
