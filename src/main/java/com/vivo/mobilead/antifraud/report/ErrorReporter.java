/*
 * Builds a JSON string that describes a caught throwable, using one shared reporter instance.
 * buildErrorReport fills an ErrorReportRequest with fixed decoded values, the OS release and model
 * from Build, the app id and token from the option captured at construction, and three ids from
 * DeviceIdStore, then adds a capped stack trace. The request is serialized and encoded through
 * ListResolver and placed in a JSONObject together with the request's data and other fixed fields.
 * If any step throws, the method returns the throwable's text in place of JSON.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.ErrorReportRequest;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdStore;
import com.vivo.mobilead.antifraud.util.ListResolver;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class ErrorReporter {

    /**
     * Read once from VivoAntiFraud.option when the singleton is built and not reassigned here; if
     * the option was still null then, app id and token are left out of every report.
     */
    private VivoAntiFraud.VivoOption vivoOption;

    private ErrorReporter() {
        vivoOption = VivoAntiFraud.option;
    }

    /**
     * Delegates to Holder, so the instance is created when Holder is first initialized and is
     * reused after that.
     */
    public static ErrorReporter getInstance() {
        return Holder.getInstance();
    }

    /**
     * Fills the same base fields as buildErrorReport, with different decoder arguments, but sets
     * no stack trace.
     */
    private ErrorReportRequest buildBaseReport() {
        ErrorReportRequest report = new ErrorReportRequest();
        report.setTag(StringDecoder.decode(new byte[0], 64));
        report.setSdkVersion(StringDecoder.decode(new byte[0], 156));
        report.setPlatform(StringDecoder2.decode(new byte[0], 36));
        report.setOsVersion(Build.VERSION.RELEASE);
        report.setModel(Build.MODEL);
        if (vivoOption != null) {
            report.setAppId(vivoOption.getAppId());
            report.setAppKey(vivoOption.getToken());
        }
        report.setDeviceId(DeviceIdStore.getInstance().getNamedId());
        report.setPrivateDeviceId(DeviceIdStore.getInstance().getPrivateId());
        report.setAnyDeviceId(DeviceIdStore.getInstance().getAnyId());
        return report;
    }

    /**
     * Returns an empty string for a null throwable or when writing the trace fails.
     */
    private static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        } else {
            try {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                Throwable current = throwable;

                // Print the throwable and every cause in its chain
                do {
                    current.printStackTrace(printWriter);
                    current = current.getCause();
                } while (current != null);

                printWriter.close();
                String trace = stringWriter.toString();
                // Caps the result at 4096 characters; for example, a 5000-character trace keeps
                // characters 0 through 4095.
                return trace.length() > 4096 ? trace.substring(0, 4096) : trace;
            } catch (Exception e) {
                return "";
            }
        }
    }

    public final String buildErrorReport(Throwable t) {
        String encodedReport;
        ErrorReportRequest report;
        try {
            report = new ErrorReportRequest();
            report.setTag(StringDecoder.decode(new byte[0], 13));
            report.setSdkVersion(StringDecoder2.decode(new byte[0], 223));
            report.setPlatform(StringDecoder2.decode(new byte[0], 215));
            report.setOsVersion(Build.VERSION.RELEASE);
            report.setModel(Build.MODEL);
            if (this.vivoOption != null) {
                report.setAppId(vivoOption.getAppId());
                report.setAppKey(vivoOption.getToken());
            }
            report.setDeviceId(DeviceIdStore.getInstance().getNamedId());
            report.setPrivateDeviceId(DeviceIdStore.getInstance().getPrivateId());
            report.setAnyDeviceId(DeviceIdStore.getInstance().getAnyId());
            // The trace is set before serialization so that it is part of the encoded payload.
            report.setStackTrace(getStackTraceString(t));
            // getBytes() without an argument uses the platform default charset; the encoded form
            // is stored below, next to the request's raw data.
            encodedReport = ListResolver.encode(ListResolver.serialize(report).toString().getBytes());
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[0], 139), report.getData());
            json.put(StringDecoder.decode(new byte[0], 7), StringDecoder2.decode(new byte[0], 116));
            if (this.vivoOption != null) {
                // The token key is written only when an option exists, so the JSON key set depends
                // on vivoOption.
                json.put(StringDecoder.decode(new byte[0], 119), this.vivoOption.getToken());
            }
            // This value is the integer 1, not a string.
            json.put(StringDecoder.decode(new byte[0], 108), 1);
            json.put(StringDecoder.decode(new byte[0], 136), encodedReport);
            json.put(StringDecoder.decode(new byte[0], 143), "");
            json.put(StringDecoder.decode(new byte[0], 111), "");
            return json.toString();
        } catch (Throwable error) {
            // Catching Throwable covers errors from the decoders, the id store and the JSON puts;
            // callers receive this message string in place of JSON.
            return error.toString();
        }
    }

    /**
     * The JVM initializes INSTANCE on the first use of Holder, and class initialization is
     * thread-safe, so a single ErrorReporter is created without locking.
     */
    public static final class Holder {

        private static final ErrorReporter INSTANCE = new ErrorReporter();

        private Holder() {
        }

        public static ErrorReporter getInstance() {
            return INSTANCE;
        }
    }
}
