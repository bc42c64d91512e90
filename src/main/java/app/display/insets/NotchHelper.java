/*
 * Computes the part of an activity's window that lies clear of a display cutout, and reports
 * whether the device has a cutout. getSafeInsets starts from the decor view's visible display
 * frame and shrinks each edge by insets chosen by API level: the platform DisplayCutout safe
 * insets on API 28 and up, a brand-specific DisplayInsets implementation picked by getImpl on API
 * 26 and 27, and zero insets below that. hasNotch uses the same version split. The static methods
 * delegate to the single INSTANCE, which holds no state of its own.
 */
package app.display.insets;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import lib.runtime.checks.ReflectionHelper;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * 刘海屏适配
 */

public final class NotchHelper {

    public final static NotchHelper INSTANCE = new NotchHelper();

    public final static Rect getSafeInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        ReflectionHelper.check(activity, StringDecoder.decode(new byte[]{}, 147));
        NotchHelper notchhelper = INSTANCE;
        Rect rect = notchhelper.getVisibleFrame(activity);
        Rect insets;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            insets = notchhelper.getCutoutInsets(activity);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            insets = notchhelper.getInsetsFromImpl(activity);
        } else {
            insets = new Rect(0, 0, 0, 0);
        }

        // Right and bottom are edge coordinates, not widths, so they move inward by subtraction; a
        // frame of (0, 0, 1080, 2340) with a top inset of 80 becomes (0, 80, 1080, 2340).
        rect.left += insets.left;
        rect.top += insets.top;
        rect.right -= insets.right;
        rect.bottom -= insets.bottom;
        return rect;
    }

    public final static boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        ReflectionHelper.check(activity, StringDecoder.decode(new byte[]{}, 179));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and up, any non-null cutout counts as a notch; getDisplayCutout throws
            // instead of returning null when the root insets are not yet available.
            if (INSTANCE.getDisplayCutout(activity) != null)
                return true;
        } else
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DisplayInsets notchhelperinterface = INSTANCE.getImpl();
            return notchhelperinterface.hasCutout(activity);
        }
        return false;
    }

    public final DisplayInsets getImpl() {
        String brand = getBrand();
        Locale locale = Locale.ROOT;
        ReflectionHelper.require(locale, StringDecoder2.decode(new byte[]{}, 237));
        if (brand != null) {
            String s = brand.toUpperCase(locale);
            ReflectionHelper.require(s, StringDecoder.decode(new byte[]{}, 186));
            // Upper-casing with Locale.ROOT keeps the match independent of the device language,
            // and each hash case still checks equals so a colliding hash cannot select the wrong
            // implementation.
            switch (s.hashCode()) {
                case -1706170181:
                    if (s.equals(StringDecoder.decode(new byte[]{}, 208)))
                        return new InstallTimeHolder();
                    break;
                case 2141820391:
                    if (s.equals(StringDecoder.decode(new byte[]{}, 103)))
                        return new ReflectiveInsets();
                    break;
                case 2634924:
                    if (s.equals(StringDecoder.decode(new byte[]{}, 126)))
                        return new FlagInsets();
                    break;
                case 2432928:
                    if (s.equals(StringDecoder.decode(new byte[]{}, 121)))
                        return new SystemFeatureCheck();
                    break;
            }

        } else {
            // A null brand is rejected here rather than being treated like an unknown brand.
            throw new NullPointerException(StringDecoder2.decode(new byte[]{}, 212));
        }

        // Any brand that matches no case gets the base DisplayInsets.
        return new DisplayInsets();
    }

    public final Rect getCutoutInsets(Activity activity) {
        DisplayCutout displaycutout = getDisplayCutout(activity);
        // No cutout yields an all-zero Rect, so getSafeInsets leaves the visible frame unchanged.
        if (displaycutout == null) {
            return new Rect();
        } else {
            return new Rect(displaycutout.getSafeInsetLeft(), displaycutout.getSafeInsetTop(), displaycutout.getSafeInsetRight(), displaycutout.getSafeInsetBottom());
        }
    }

    public final Rect getVisibleFrame(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        ReflectionHelper.require(window, StringDecoder.decode(new byte[]{}, 34));
        // Fills rect in place with the visible display area the window sits in, which
        // getSafeInsets then narrows by the cutout insets.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    public final Rect getInsetsFromImpl(Activity activity) throws IllegalAccessException, InvocationTargetException {
        DisplayInsets notchinterface = getImpl();
        // Status bar insets are requested only when the brand implementation reports a cutout;
        // otherwise all four edges are zero.
        if (notchinterface.hasCutout(activity))
            return notchinterface.getStatusBarInsets(activity);
        return new Rect();
    }

    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        ReflectionHelper.require(window, StringDecoder2.decode(new byte[]{}, 43));
        View view = window.getDecorView();
        ReflectionHelper.require(view, StringDecoder2.decode(new byte[]{}, 242));
        // getRootWindowInsets returns null while the view is not attached to a window, so calling
        // this too early, such as in onCreate, throws.
        WindowInsets windowinsets = view.getRootWindowInsets();
        if (windowinsets == null)
            throw new NullPointerException(StringDecoder2.decode(new byte[]{}, 223));
        return windowinsets.getDisplayCutout();
    }

    public final String getBrand() {
        String brand = Build.BRAND;
        ReflectionHelper.require(brand, StringDecoder2.decode(new byte[]{}, 43));
        return brand;
    }
}
