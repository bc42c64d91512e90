/*
 * Computes a window inset rectangle by putting a given pixel height on the one edge picked by the
 * default display's rotation. getStatusBarInsets reads a dimension resource found by identifier
 * and passes it to getRotationInsets. Subclasses override the status-bar and cutout queries but
 * reuse getRotationInsets for choosing the edge. In this base class hasCutout only checks its
 * argument and reports no cutout.
 */
package app.display.insets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;

import lib.runtime.checks.ReflectionHelper;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class DisplayInsets {
    public final Rect getRotationInsets(Context context,
                                        int height) {
        ReflectionHelper.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, 103));
        // The service is looked up by a decoded name and cast to WindowManager below, so a null
        // result is turned into an explicit NullPointerException first.
        Object service = context.getSystemService(StringDecoder2.decode(new byte[]{}, 107));
        if (service == null) {
            throw new NullPointerException(StringDecoder2.decode(new byte[]{}, 17));
        }
        Display display = ((WindowManager) service).getDefaultDisplay();
        ReflectionHelper.checkValueNotNull(display, StringDecoder2.decode(new byte[]{}, 164));
        // Puts the inset on the edge matching the current rotation; upside down gets none
        int displayRotation = display.getRotation();
        // For height 60, ROTATION_0 gives Rect(0, 60, 0, 0) on the top edge, ROTATION_90 gives
        // Rect(60, 0, 0, 0) on the left, and ROTATION_270 puts 60 on the right; ROTATION_180 falls
        // to the default.
        switch (displayRotation) {
            case Surface.ROTATION_0:
                return new Rect(0, height, 0, 0);
            case Surface.ROTATION_90:
                return new Rect(height, 0, 0, 0);
            case Surface.ROTATION_270:
                return new Rect(0, 0, height, 0);
            default:
                return new Rect(0, 0, 0, 0);
        }
    }

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getStatusBarInsets(Context context) {
        ReflectionHelper.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, 139));
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 229), StringDecoder2.decode(new byte[]{}, 138));
        // getIdentifier returns 0 when no resource matches, so a missing resource yields a zero
        // inset rather than a resource lookup failure.
        int rotax = identifier > 0 ? resources.getDimensionPixelOffset(identifier) : 0;
        return getRotationInsets(context, rotax);
    }

    public boolean hasCutout(Context context) throws IllegalAccessException, InvocationTargetException {
        ReflectionHelper.checkParameterNotNull(context, StringDecoder2.decode(new byte[]{}, 200));
        // The base class reports no cutout on any device.
        return false;
    }
}
