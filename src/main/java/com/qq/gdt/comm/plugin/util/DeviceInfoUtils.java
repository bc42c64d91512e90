/*
 * Static helpers that read device and app state: external storage space, screen size, memory,
 * local IP address, network operator, battery intent extras, keyguard and screen state, and
 * whether this app's process is in the foreground. Some methods take a Context and others fetch
 * the app context from the GDTADManager singleton, so those need that manager set up first.
 * isAppInForeground tries up to four detection methods in turn, each later one used only when the
 * earlier one throws. getLocalIpAddress chooses between scanning network interfaces and converting
 * the WifiInfo integer. The only shared state is the cached low-end-device result.
 */
package com.qq.gdt.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.qq.e.comm.managers.GDTADManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class DeviceInfoUtils
{
    /**
     * Cached result of isLowEndDevice; null means not yet computed, after which it never changes
     * for the life of the process.
     */
    private static Boolean lowEndDevice;

    /**
     * Returns the free bytes on external storage, or 0 when the storage state does not match the
     * decoded string, the directory is missing, or StatFs throws.
     */
    public static long getExternalAvailableSize()
    {
        if (StringDecoder2.decode(new byte[0], 138).equals(Environment.getExternalStorageState()))
        {
            File directory = Environment.getExternalStorageDirectory();
            if ((directory != null) && (directory.exists()))
            {
                try
                {
                    StatFs statFs = new StatFs(directory.getPath());
                    long blockSize = statFs.getBlockSize();
                    // blockSize is a long, so the int block count is widened before multiplying;
                    // for example 1,000,000 blocks of 4096 bytes gives 4,096,000,000, which would
                    // overflow an int.
                    return statFs.getAvailableBlocks() * blockSize;
                }
                catch (Exception e)
                {
                }
            }
        }
        return 0L;
    }

    // Reads the whole file, joining its lines with a separator.
    private static String readFile(String path)
            throws IOException
    {
        BufferedReader reader = null;
        try
        {
            StringBuilder builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), com.qq.e.comm.plugin.common.Constants.CHARSET));
            String separator = "";
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                builder.append(separator).append(line);
                // The separator stays empty for the first line and is set only after it, so
                // separators go between lines and never before the first one.
                separator = StringDecoder.decode(new byte[0], 40);
            }
            return builder.toString();
        }
        finally
        {
            // reader stays null if opening the stream throws, so close is only called on a reader
            // that was actually created.
            if (reader != null)
                reader.close();
        }
    }

    /**
     * Reads a per-process file whose path is built from the pid and reports foreground unless the
     * content contains either of two decoded markers; empty content throws IOException so
     * isAppInForeground moves on to the process-list check.
     */
    private static boolean isForegroundByPidFile(int pid)
            throws IOException
    {
        String format = StringDecoder.decode(new byte[0], 189);
        String content = readFile(String.format(format, Integer.valueOf(pid)));
        Logger.debugWithTag(StringDecoder.decode(new byte[0], 217), StringDecoder2.decode(new byte[0], 93), new Object[]{content});
        if (TextUtils.isEmpty(content))
            throw new IOException(StringDecoder2.decode(new byte[0], 69));
        return !((content.contains(StringDecoder.decode(new byte[0], 118))) || (content.contains(StringDecoder.decode(new byte[0], 107))));
    }

    /**
     * Scans the running processes for one named exactly like this package with importance 100; a
     * null context or an empty or null list gives false.
     */
    private static boolean isForegroundByProcesses(Context context)
    {
        boolean foreground = false;
        if (context != null)
        {
            List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService(StringDecoder2.decode(new byte[0], 150))).getRunningAppProcesses();
            if ((processes != null) && (!processes.isEmpty()))
            {
                String packageName = context.getPackageName();
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
                while (iterator.hasNext())
                {
                    ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
                    if ((processInfo.importance != 100) || (!packageName.equals(processInfo.processName)))
                        continue;
                    foreground = true;
                    break;
                }
            }
        }
        return foreground;
    }

    /**
     * True only when the decoded int extra is 2 or 5; a null intent or a missing extra (read as
     * -1) gives false.
     */
    public static boolean isPluggedInIntent(Intent intent)
    {
        boolean result = false;
        if (intent != null)
        {
            int value = intent.getIntExtra(StringDecoder.decode(new byte[0], 198), -1);
            if ((value == 2) || (value == 5))
                result = true;
        }
        return result;
    }

    /**
     * Note the order: the pair's first value is the height and its second is the width. From API
     * 17 getRealMetrics gives the full display size instead of the app's usable area.
     */
    public static Pair<Integer, Integer> getScreenSize()
    {
        Display display = ((WindowManager) GDTADManager.getInstance().getAppContext().getSystemService(StringDecoder.decode(new byte[0], 50))).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            display.getRealMetrics(metrics);
        else
            display.getMetrics(metrics);
        return new Pair<>(metrics.heightPixels, metrics.widthPixels);
    }

    /**
     * Reads a pid-specific file, splits it with a decoded separator and treats the process as
     * foreground when the field at index 40 parses to 0. Content with 40 or fewer fields throws
     * IOException, so isAppInForeground falls back to the process-list check.
     */
    private static boolean isForegroundByPidFields(int pid)
            throws IOException
    {
        String format = StringDecoder2.decode(new byte[0], 7);
        String content = readFile(String.format(format, Integer.valueOf(pid)));
        Logger.debugWithTag(StringDecoder.decode(new byte[0], 39), StringDecoder2.decode(new byte[0], 230), new Object[]{content});
        if (TextUtils.isEmpty(content))
            throw new IOException(StringDecoder2.decode(new byte[0], 3));
        String[] fields = content.split(StringDecoder2.decode(new byte[0], 7));
        if ((fields == null) || (fields.length <= 40))
            throw new IOException(StringDecoder2.decode(new byte[0], 220));
        return Integer.parseInt(fields[40]) == 0;
    }

    /**
     * Asks for only the single top running task and compares its top activity's package with this
     * app's. A null context or an empty task list throws IllegalStateException, which
     * isAppInForeground catches to try the next method.
     */
    private static boolean isForegroundByTopTask(Context context)
            throws IllegalStateException
    {
        if (context == null)
            throw new IllegalStateException(StringDecoder.decode(new byte[0], 137));
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[0], 180));
        String packageName = context.getPackageName();
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if ((tasks == null) || (tasks.isEmpty()))
            throw new IllegalStateException(StringDecoder2.decode(new byte[0], 106));
        ComponentName topActivity = tasks.get(0).topActivity;
        return (topActivity != null) && (packageName.equals(topActivity.getPackageName()));
    }

    /**
     * True only when the decoded int extra is 2 or 1; a null intent or a missing extra (-1) gives
     * false.
     */
    public static boolean isChargingIntent(Intent intent)
    {
        if (intent != null)
        {
            int value = intent.getIntExtra(StringDecoder.decode(new byte[0], 152), -1);
            if ((value == 2) || (value == 1))
                return true;
        }
        return false;
    }

    /**
     * Registering a null receiver does not subscribe to anything; it only returns the current
     * sticky intent that matches the filter, or null. Any exception, or a null context, also gives
     * null.
     */
    public static Intent getStickyBatteryIntent(Context context)
    {
        Intent intent = null;
        if (context != null)
        {
            try
            {
                IntentFilter filter = new IntentFilter(StringDecoder2.decode(new byte[0], 152));
                intent = context.registerReceiver(null, filter);
            }
            catch (Exception e)
            {
            }
        }
        return intent;
    }

    @SuppressLint("MissingPermission")
    public static String getLocalIpAddress()
    {
        // Default value, returned only when an exception is caught; the early exits below return a
        // different decoded value.
        String ip = StringDecoder.decode(new byte[0], 64);
        try
        {
            Context context = GDTADManager.getInstance().getAppContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[0], 106));
            if (connectivityManager == null)
                return StringDecoder.decode(new byte[0], 24);
            // Mobile (type 0) is checked before wifi (type 1), so when both are connected the
            // address comes from the interface scan, not from WifiInfo.
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(1);
            if ((mobileInfo != null) && (mobileInfo.isConnected()))
            {
                ip = getHostIpAddress();
                Logger.debug(StringDecoder.decode(new byte[0], 74) + ip, new Object[0]);
                return ip;
            }
            if ((wifiNetworkInfo == null) || (!wifiNetworkInfo.isConnected()))
                return StringDecoder.decode(new byte[0], 24);
            WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecoder.decode(new byte[0], 28));
            if (wifiManager == null)
                return StringDecoder.decode(new byte[0], 24);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo == null)
                return StringDecoder.decode(new byte[0], 24);
            ip = intToIpAddress(connectionInfo.getIpAddress());
            Logger.debug(StringDecoder2.decode(new byte[0], 100) + ip, new Object[0]);
            return ip;
        }
        catch (Exception e)
        {
            Logger.debug(StringDecoder2.decode(new byte[0], 133) + e.getMessage(), new Object[0]);
            return ip;
        }
    }

    // Converts an IPv4 address stored as a little-endian int to dotted form.
    private static String intToIpAddress(int address)
    {
        // The shifts bind before the & mask, so each term takes one byte from lowest to highest;
        // for example 0x0100A8C0 gives 192, 168, 0 and 1 in that order, joined by the decoded
        // separators.
        return (address & 0xFF) + StringDecoder2.decode(new byte[0], 36) + (0xFF & address >> 8) + StringDecoder.decode(new byte[0], 18) + (0xFF & address >> 16) + StringDecoder2.decode(new byte[0], 144) + (0xFF & address >> 24);
    }

    /**
     * Maps the operator code from getNetworkOperator to 1, 2 or 3 by comparing it with fixed
     * decoded groups; an empty or unmatched code gives 0.
     */
    public static int getMobileNetworkType(Context context)
    {
        String operator = getNetworkOperator(context);
        if (!TextUtils.isEmpty(operator))
        {
            if ((operator.equals(StringDecoder.decode(new byte[0], 5))) || (operator.equals(StringDecoder.decode(new byte[0], 56))) || (operator.equals(StringDecoder2.decode(new byte[0], 93))) || (operator.equals(StringDecoder2.decode(new byte[0], 14))))
                return 1;
            if ((operator.equals(StringDecoder.decode(new byte[0], 238))) || (operator.equals(StringDecoder2.decode(new byte[0], 211))))
                return 2;
            if ((operator.equals(StringDecoder2.decode(new byte[0], 48))) || (operator.equals(StringDecoder2.decode(new byte[0], 15))))
                return 3;
        }
        return 0;
    }

    /**
     * Returns the first address that is neither loopback nor IPv6, in the order the interfaces and
     * their addresses are listed; if none is found or listing throws SocketException, a decoded
     * default is returned.
     */
    private static String getHostIpAddress()
    {
        try
        {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while ((interfaces != null) && (interfaces.hasMoreElements()))
            {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements())
                {
                    InetAddress address = addresses.nextElement();
                    if ((address.isLoopbackAddress()) || ((address instanceof Inet6Address)))
                        continue;
                    return address.getHostAddress();
                }
            }
        }
        catch (SocketException e)
        {
            Logger.debug(StringDecoder2.decode(new byte[0], 44) + e.toString(), new Object[0]);
        }
        return StringDecoder2.decode(new byte[0], 230);
    }

    /**
     * Reports memory in whole megabytes, rounded down: totalMem from API 16, otherwise availMem.
     * For example 3,221,225,472 bytes / 1024 / 1024 = 3072; with no ActivityManager the result is
     * 0.
     */
    public static int getTotalMemoryMb(Context context)
    {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[0], 190));
        int memoryMb;
        if (activityManager != null)
        {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            memoryMb = (int) ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? memoryInfo.totalMem : memoryInfo.availMem) / 1024L / 1024L);
        }
        else
        {
            memoryMb = 0;
        }
        return memoryMb;
    }

    public static boolean isLowEndDevice()
    {
        if (lowEndDevice == null)
        {
            // Set to false before parsing, so a JSON error leaves false cached and the config is
            // never read again.
            lowEndDevice = Boolean.FALSE;
            // The threshold JSON comes from the manager's getSM() settings under a decoded key,
            // with a decoded default when the setting is absent.
            String config = GDTADManager.getInstance().getSM().getString(StringDecoder.decode(new byte[0], 76), StringDecoder.decode(new byte[0], 42));
            try
            {
                JSONObject configObject = new JSONObject(config);
                // optInt returns 0 for a missing key, so without an SDK threshold this check is
                // false on any real device and only the memory check can mark it low-end.
                int maxSdkVersion = configObject.optInt(StringDecoder2.decode(new byte[]{77, 107, 73, 114, 102, 82, 104, 113, 71, 88, 65, 102, 99, 81, 61, 61, 10}, 83));
                lowEndDevice = Build.VERSION.SDK_INT <= maxSdkVersion;
                if (!lowEndDevice)
                    lowEndDevice = getTotalMemoryMb(GDTADManager.getInstance().getAppContext()) < configObject.optInt(StringDecoder.decode(new byte[0], 27));
            }
            catch (JSONException e)
            {
            }
        }
        return lowEndDevice;
    }

    /**
     * Returns an empty string when there is no TelephonyManager or the lookup throws; the
     * exception is logged, not rethrown.
     */
    public static String getNetworkOperator(Context context)
    {
        String operator = "";
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[0], 237));
            if (telephonyManager != null)
                operator = telephonyManager.getNetworkOperator();
        }
        catch (Exception e)
        {
            Logger.error(StringDecoder2.decode(new byte[0], 14), e);
        }
        return operator;
    }

    // Checks the class at the bottom of the main thread's stack.
    public static boolean isCalledFromMainLooper()
    {
        // Reads the main thread's stack, not the caller's, whatever thread this runs on; an empty
        // stack gives false.
        StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
        if ((stackTrace != null) && (stackTrace.length > 0))
        {
            StackTraceElement element = stackTrace[stackTrace.length - 1];
            if ((element != null) && (StringDecoder2.decode(new byte[0], 177).equals(element.getClassName())))
                return true;
        }
        return false;
    }

    /**
     * Falls back in order: the top-task check, then one of two pid-file readers chosen by whether
     * a decoded path exists, then the running-process list. Only SecurityException and
     * IllegalStateException from the first step, and IOException from the second, lead to the next
     * step.
     */
    public static boolean isAppInForeground(Context context)
    {
        try
        {
            return isForegroundByTopTask(context);
        }
        catch (SecurityException e)
        {
            Logger.debug(StringDecoder.decode(new byte[0], 106), new Object[0]);
        }
        catch (IllegalStateException e)
        {
            Logger.error(e.getMessage(), e);
        }
        int pid = android.os.Process.myPid();
        // The pid-file and field-based readers are alternatives: only one is tried, and if it
        // fails the process list decides.
        if (new File(StringDecoder2.decode(new byte[0], 190)).exists())
        {
            try
            {
                return isForegroundByPidFile(pid);
            }
            catch (IOException e)
            {
                Logger.debug(StringDecoder2.decode(new byte[0], 61), new Object[0]);
            }
        }
        else
        {
            try
            {
                return isForegroundByPidFields(pid);
            }
            catch (IOException e)
            {
                Logger.debug(StringDecoder.decode(new byte[0], 177), new Object[0]);
            }
        }
        return isForegroundByProcesses(context);
    }

    /**
     * A null context or missing KeyguardManager gives false, meaning not locked.
     */
    public static boolean isKeyguardLocked(Context context)
    {
        if (context != null)
        {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(StringDecoder2.decode(new byte[0], 10));
            if (keyguardManager != null)
                return keyguardManager.inKeyguardRestrictedInputMode();
        }
        return false;
    }

    public static boolean isScreenOff(Context context)
    {
        boolean result = false;
        if (context != null)
        {
            // From API 20 the screen counts as off if any listed display reports state 1. Before
            // that, PowerManager's isScreenOn decides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
            {
                DisplayManager displayManager = (DisplayManager) context.getSystemService(StringDecoder2.decode(new byte[0], 153));
                if (displayManager != null)
                {
                    Display[] displays = null;
                    try
                    {
                        displays = displayManager.getDisplays();
                    } catch (Exception e)
                    {
                        // If listing displays fails, it is treated as having no displays, so the
                        // result stays false.
                        displays = null;
                    }
                    if ((displays != null) && (displays.length > 0))
                    {
                        int len = displays.length;
                        for (int i = 0; i < len; i++)
                        {
                            Display display = displays[i];
                            // Null displays are skipped, and the first display in state 1 ends the
                            // loop with true.
                            if ((display == null) || (display.getState() != 1))
                                continue;
                            return true;
                        }
                    }
                }
            } else
            {
                // Older path: the screen is off exactly when isScreenOn returns false; a missing
                // PowerManager leaves false.
                PowerManager powerManager = (PowerManager) context.getSystemService(StringDecoder2.decode(new byte[0], 20));
                if (powerManager != null)
                    if (!powerManager.isScreenOn()) {
                        result = true;
                    }
            }
        }
        return result;
    }
}
