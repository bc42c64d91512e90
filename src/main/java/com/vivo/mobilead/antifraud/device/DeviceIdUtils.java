/*
 * Produces an identifier string from a numeric uid and hands it to an IdCallback. queryDeviceId
 * runs a decoded shell command through runCommand and pulls a digit run out of its output. Failing
 * that, it uses the app's own uid from AppContextHolder.context. formatIdFromUid then turns the
 * uid into a string, by a format pattern on newer Android releases and by reflection on older
 * ones. fetchDeviceId also needs a second command to print something before the callback fires.
 * Exceptions are swallowed throughout, so a failure means the callback is simply not called.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.IdCallback;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class DeviceIdUtils {
    /**
     * Returns null when neither the command output nor the context yields a non-zero uid, so zero
     * is treated as no value.
     */
    private static String queryDeviceId() {
        int v = 0;
        try {
            String cmd = StringDecoder.configMap(new byte[]{23, 118, 2, 34, 13, 125, 15, 96, 3, 44, 95, 58, 86, 48, 31, 124, 27, 105, 6, 115, 3}, 116);
            String out = runCommand(cmd);
            if (!TextUtils.isEmpty(out)) {
                int idx = out.lastIndexOf(StringDecoder2.timer(new byte[]{}, 85));
                int end = out.lastIndexOf(StringDecoder.configMap(new byte[]{}, 160));
                if (idx >= 0) {
                    // The number starts four characters after the last start marker and runs to
                    // the last end marker, or to the end of the output when that marker is absent
                    // or at index 0; if the end marker lies before the start, substring throws and
                    // the outer catch leaves v at 0, which triggers the uid fallback.
                    String numStr = out.substring(idx + 4, end > 0 ? end : out.length());
                    // replaceAll treats the decoded pattern as a regular expression, and every
                    // match is removed before the digit check.
                    numStr = numStr.replaceAll(StringDecoder.configMap(new byte[]{}, 15), "");
                    // A digit string too long for an int makes Integer.valueOf throw, which also
                    // leads to the uid fallback.
                    v = isAllDigits(numStr) ? Integer.valueOf(numStr) : 0;
                }
            }
        } catch (Exception e) {
        }
        // Fall back to the application's own uid
        if (v == 0) {
            try {
                if (AppContextHolder.context != null) {
                    v = AppContextHolder.context.getApplicationInfo().uid;
                }
            } catch (Exception e) {
            }
        }
        if (v == 0) {
            return null;
        } else {
            return formatIdFromUid(v);
        }
    }

    private static String formatIdFromUid(int uid) {
        // On API 28 and later the id is the uid minus 10000 passed to a format pattern, so uid
        // 10123 gives 123.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            return String.format(Locale.CHINA, StringDecoder.configMap(new byte[]{}, 243), uid - 10000);
        } else {
            try {
                // Older releases load a class by name, read a static field from it with get(null),
                // call a one-int method on that object with the raw uid and read a String field of
                // the result; a null object at either step returns null rather than the formatted
                // value.
                Class<?> holderClass = Class.forName(StringDecoder.configMap(new byte[]{}, 127));
                Field instanceField = holderClass.getDeclaredField(StringDecoder.configMap(new byte[]{}, 117));
                if (!instanceField.isAccessible()) {
                    instanceField.setAccessible(true);
                }

                Object instance = instanceField.get(null);
                if (instance != null) {
                    Method lookupMethod = instance.getClass().getMethod(StringDecoder2.timer(new byte[]{}, 126), Integer.TYPE);
                    if (lookupMethod != null) {
                        if (!lookupMethod.isAccessible()) {
                            lookupMethod.setAccessible(true);
                        }

                        Object ret = lookupMethod.invoke(instance, uid);
                        if (ret != null) {
                            Field valueField = ret.getClass().getDeclaredField(StringDecoder2.timer(new byte[]{}, 212));
                            if (!valueField.isAccessible()) {
                                valueField.setAccessible(true);
                            }

                            return (String) valueField.get(ret);
                        }
                    }
                }

                return null;
            } catch (Exception e) {
                // Any reflection failure, including a field value that is not a String, formats
                // uid minus 10000 like the newer-release path but with its own pattern.
                return String.format(Locale.CHINA, StringDecoder.configMap(new byte[]{}, 110), uid - 10000);
            }
        }
    }

    // Reads until a read returns less than a full buffer
    private static String readStream(BufferedInputStream instream) {
        int b = 512;
        byte[] buf = new byte[b];
        int count = 0;
        StringBuilder sb = new StringBuilder();
        try {
            // The loop ends only when read returns -1 at end of stream; a read of 0 bytes appends
            // nothing and loops again.
            do {
                count = instream.read(buf);
                if (count > 0) {
                    sb.append(new String(buf, 0, count));
                }
            } while (count != -1);
        } catch (Exception e) {
        }
        return sb.toString();
    }

    /**
     * Returns the command's full standard output, or null if exec, reading or waiting throws.
     */
    private static String runCommand(String cmd) {
        Process process = null;
        BufferedInputStream err = null;

        String output;
        try {
            process = Runtime.getRuntime().exec(cmd);
            // The stream wraps the process's standard output (getInputStream); standard error is
            // never read.
            err = new BufferedInputStream(process.getInputStream());
            output = readStream(err);
            // Output is drained before waitFor, so a process that fills its output pipe is not
            // left stalled waiting for a reader.
            process.waitFor();
            return output;
        } catch (Exception e) {
            output = null;
            return output;
        } finally {
            // Runs on success and failure alike: the stream is closed and the process destroyed
            // even when it has already exited.
            if (err != null) {
                try {
                    err.close();
                } catch (IOException e) {
                }
            }

            if (process != null) {
                process.destroy();
            }

        }
    }

    /**
     * Calls cb.onDeviceId only when an id was found and the second command printed something that
     * splits into at least one piece; otherwise it returns without notifying, and a null cb or an
     * exception thrown by the callback is swallowed by the catch.
     */
    public static void fetchDeviceId(IdCallback cb) {
        try {
            final String id = queryDeviceId();
            if (TextUtils.isEmpty(id)) {
                return;
            }
            final String result = runCommand(StringDecoder.configMap(new byte[]{}, 164));
            if (TextUtils.isEmpty(result)) {
                return;
            }

            // String.split drops trailing empty strings, so output made only of separator matches
            // yields an empty array and stops here; the pieces themselves are not used further.
            final String[] resultArr = result.split(StringDecoder.configMap(new byte[]{}, 14));
            if (resultArr.length <= 0) {
                return;
            }

            cb.onDeviceId(id);
        } catch (Exception e) {
        }

    }

    /**
     * Same flow as fetchDeviceId, differing only in the decoded command and separator.
     */
    private static void fetchIdFallback(IdCallback cb) {
        try {
            final String id = queryDeviceId();
            if (TextUtils.isEmpty(id)) {
                return;
            }
            final String result = runCommand(StringDecoder2.timer(new byte[]{}, 18));
            if (TextUtils.isEmpty(result)) {
                return;
            }

            final String[] resultArr = result.split(StringDecoder2.timer(new byte[]{}, 150));
            if (resultArr.length <= 0) {
                return;
            }

            cb.onDeviceId(id);
        } catch (Exception e) {
        }

    }

    private static boolean isAllDigits(String str) {
        // Null or empty input counts as not numeric, so the caller keeps v at 0.
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0-9.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
