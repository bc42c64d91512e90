/*
 * Static helpers that gather device and display facts: telephony identifiers, the secure Android
 * ID, screen size and orientation, and a non-loopback local IP address with the MAC address of its
 * interface. Notch checks are passed to NotchHelper. Both telephony reads run only up to API 28
 * and only when a permission named by a decoded string is granted; otherwise they return an empty
 * string. getMacAddress depends on getLocalIpAddress to choose the interface, and service and
 * setting names are produced at run time by StringDecoder or StringDecoder2.
 */
package app.asset.cipher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.display.insets.NotchHelper;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DeviceInfo {

    /**
     * Checks the activity for a display notch
     * @param activity activity to check
     * @return true if it has notch bound
     */
    public static boolean hasNotch(Activity activity)
            throws IllegalAccessException, InvocationTargetException {
        // Exceptions from NotchHelper propagate straight to the caller.
        return NotchHelper.hasNotch(activity);
    }

    /**
     * Получить IMSI-идентификатор sim-карты
     */
    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        // Runs only when the API level is at most P (28) and the permission is granted; if either
        // check fails, the method goes straight to the empty-string return.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
                ContextCompat.checkSelfPermission(
                        context, StringDecoder.decode(new byte[]{}, 125))
                        == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(
                        StringDecoder2.decode(new byte[]{}, 190));
                // A null subscriber ID falls through to "". Any exception, such as one from a null
                // service, is printed and also gives "".
                if (telephonyManager.getSubscriberId() != null) {
                    return telephonyManager.getSubscriberId();
                }
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
        return "";
    }

    /**
     * get value mapped to this name in the secure system settings.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // The setting key is decoded at run time; the result is whatever Settings.Secure holds for
        // it, possibly null.
        return Settings.Secure.getString(
                context.getContentResolver(), StringDecoder.decode(new byte[]{}, 1));
    }

    public static Size getScreenSize(Context context) {
        // Stays 0x0 when the context is not an Activity and the window service cannot be obtained.
        Size size = new Size(0,0);
        if (context instanceof Activity) {
            Rect rect = new Rect();
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            View view = window.getDecorView();
            // For an Activity, the decor view's visible display frame is used, which leaves out
            // system decorations such as the status bar. It can therefore be smaller than the full
            // display.
            view.getWindowVisibleDisplayFrame(rect);
            size = new Size(rect.width(), rect.height());
        } else {
            WindowManager mWindowManager =
                    (WindowManager) context.getSystemService(
                            StringDecoder.decode(new byte[]{}, 183));
            if (mWindowManager != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // Otherwise the default display's metrics give the full width and height in
                // pixels.
                mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
                size = new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);
            }
        }
        return size;
    }

    public static InetAddress getLocalIpAddress() {
        InetAddress localAddress = null;
        try {
            // The label lets a hit in the inner loop also end the outer loop over interfaces.
            GO: {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface card = en.nextElement();
                    for (Enumeration<InetAddress> e = card.getInetAddresses(); e.hasMoreElements(); ) {
                        localAddress = e.nextElement();
                        // An address qualifies when it is not loopback and its host text lacks a
                        // decoded substring. Every other address is reset to null, so a rejected
                        // last candidate is not returned.
                        if (!localAddress.isLoopbackAddress() &&
                                !localAddress.getHostAddress().contains(
                                        StringDecoder.decode(new byte[]{}, 92))) {
                            break;
                        } else {
                            localAddress = null;
                        }
                    }
                    // Non-null here only when the inner loop stopped on a qualifying address.
                    if (localAddress != null) {
                        break GO;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Null when no interface has a qualifying address or enumeration throws SocketException.
        return localAddress;
    }

    public static Rect getStatusBarRect(Activity activity)
            throws IllegalAccessException, InvocationTargetException {
        return NotchHelper.getSafeInsets(activity);
    }

    public static String getMacAddress() {
        // Default returned when anything below throws, for example when no local address or no
        // hardware address is found.
        String macAddress = StringDecoder.decode(new byte[]{}, 219);
        try {
            byte[] mac = NetworkInterface.getByInetAddress(getLocalIpAddress())
                    .getHardwareAddress();
            StringBuilder buf = new StringBuilder();
            for (int index = 0; index < mac.length; index++) {
                // Each byte becomes two upper-case hex digits joined by colons, so bytes 0x0A and
                // 0xFF give "0A:FF". Masking with 0xFF turns a negative byte such as -1 into 255
                // before formatting.
                if(index != 0) buf.append(':');
                String item = Integer.toHexString(mac[index] & 0xFF);
                if(item.length() == 1) item = "0"+item;
                buf.append(item);
            }
            macAddress = buf.toString().toUpperCase();
        } catch (Exception e) {
        }
        return macAddress;
    }

    public static String getUniqueId(Context context) {
        // Returns one of two fixed decoded strings depending on whether DeviceUtils.isLargeScreen
        // reports a large screen; nothing device-specific is read.
        if (DeviceUtils.isLargeScreen(context)) {
            return StringDecoder2.decode(new byte[]{}, 67);
        }else {
            return StringDecoder.decode(new byte[]{}, 238);
        }
    }

    public static boolean isLandscape(Context context) {
        try {
            // Any exception while reading the configuration counts as not landscape.
            if (context.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String deviceId = "";
        // Same API-level and permission gate as getSubscriberId, with its own decoded permission
        // name.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
                ContextCompat.checkSelfPermission(context,
                        StringDecoder.decode(new byte[]{}, 204))
                        == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm =
                (TelephonyManager) context.getSystemService(
                        StringDecoder2.decode(new byte[]{}, 98));
                if (tm.getDeviceId() != null) {
                    deviceId = tm.getDeviceId();
                }
                // Below O (API 26) the getDeviceId value stands. From O on it is replaced by the
                // IMEI, or by the MEID when the IMEI is null, so the result can be null there.
                // Exceptions are swallowed and keep whatever deviceId held.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (tm.getDeviceId() != null) {
                        deviceId = tm.getDeviceId();
                    }
                } else {
                    deviceId = tm.getImei() != null ? tm.getImei() : tm.getMeid();
                }
            } catch (Exception e) {
            }
        }
        return deviceId;
    }

}
