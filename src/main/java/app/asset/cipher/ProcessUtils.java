/*
 * Finds the name of the running process and compares it with the package name. getProcessName
 * first tries a reflective static call, then reads a file whose path is decoded at run time. Its
 * last resort is ActivityManager's list of running processes, matched by pid. It moves to the next
 * way only when the previous one yields an empty string, and isMainProcess builds on its result.
 */
package app.asset.cipher;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class ProcessUtils {

    public static String getReflectedProcessName(Context context) {
        try {
            // The class and method names are decoded at run time. The class is loaded without
            // initialisation through the Application class loader, and the method is invoked
            // statically with no arguments.
            Class<?> classAppGlobals =
                    Class.forName(StringDecoder2.decode(new byte[]{}, 16),
                            false,
                            Application.class.getClassLoader());
            Method method = classAppGlobals.getDeclaredMethod(
                    StringDecoder.decode(new byte[]{},
                            135)
            );
            method.setAccessible(true);
            Object ret = method.invoke(null);
            // Only a String result counts; any other result, or any Throwable, yields "".
            if (ret instanceof String) {
                return (String) ret;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getCurrentProcessName(Context context) {
        int     pid;
        String  procName = "";
        ActivityManager amanager = (ActivityManager)
                context.getSystemService( StringDecoder.decode(new byte[]{},
                        71));
        pid = android.os.Process.myPid();
        // getRunningAppProcesses may return null, which is handled by returning the empty name.
        List<ActivityManager.RunningAppProcessInfo> rpi =
                amanager.getRunningAppProcesses();
        if ( rpi == null ) {
            return procName;
        }
        // The entry whose pid equals this process's pid supplies the name; no match leaves "".
        for (ActivityManager.RunningAppProcessInfo info : rpi) {
            if ( info.pid == pid ) {
                procName = info.processName;
                break;
            }
        }
        return procName;
    }

    /**
     * 当前进程是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        // True only when the resolved name is non-empty and equal to the package name. A secondary
        // process named with a ":" suffix after the package name gives false.
        return packageName.equals(processName) && processName.length() > 0;
    }

    public static String readProcessNameFromFile() {
        String name = "";
        FileInputStream in = null;
        try {
            in = new FileInputStream(
                    StringDecoder.decode(new byte[]{}, 174));
            byte[] buf = new byte[256];
            int len = 0;
            int b;
            // read up to the first zero byte, at most 256 bytes
            while (((b = in.read()) > 0) && (len < buf.length)) {
                buf[len++] = (byte) b;
            }
            // An empty file, or one starting with a zero byte, leaves name as "". Reading also
            // stops at end of file, when read returns -1.
            if (len > 0) {
                // The collected bytes are decoded with a charset whose name is produced at run
                // time.
                name = new String(buf, 0, len,
                        StringDecoder2.decode(new byte[]{},
                                5));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when opening the reader succeeded but
            // reading threw.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return name;
    }

    /**
     * 获取当前进程名
     */
     public static String getProcessName(Context context) {
        String processName = getReflectedProcessName(context);
        // Each fallback runs only when the previous step returned an empty string.
        if (processName.isEmpty()) {
            processName = readProcessNameFromFile();
            if (processName.isEmpty()) {
                processName = getCurrentProcessName(context);
            }
        }
        return processName;
    }
}
