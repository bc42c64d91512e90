/*
 * Computes status-bar insets from two static methods called by reflection on a class loaded
 * through the context's class loader. One returns a cutout flag and the other an int array. When
 * the flag is true, the array's second element becomes the height passed to getRotationInsets.
 * hasCutout calls the flag method through checkReflectively and returns its answer.
 */
package app.display.insets;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

import lib.runtime.checks.ReflectionHelper;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class ReflectiveInsets extends DisplayInsets {
    @Override
    public Rect getStatusBarInsets(Context context) {
        ReflectionHelper.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, 131));
        int height = 0;
        try {
            // Static methods are looked up by reflection; any failure leaves the inset at 0
            Class<?> windowInsetsClass = context.getClassLoader().loadClass(StringDecoder2.decode(new byte[]{}, 133));
            // A null result throws here and is caught by the general catch below, leaving the
            // height at 0.
            Boolean result = (Boolean) windowInsetsClass.getMethod(StringDecoder.decode(new byte[]{}, 147)).invoke(windowInsetsClass);
            if (result == null) {
                throw new NullPointerException(StringDecoder2.decode(new byte[]{}, 5));
            }
            boolean cutoutExists = result;
            int[] position = (int[]) windowInsetsClass.getMethod(StringDecoder2.decode(new byte[]{}, 128)).invoke(windowInsetsClass);
            if (position == null) {
                throw new NullPointerException(StringDecoder2.decode(new byte[]{}, 187));
            }
            // With the flag true and position {0, 80}, height becomes 80, so ROTATION_0 gives
            // Rect(0, 80, 0, 0). An array shorter than two elements throws and is caught, leaving
            // the height at 0.
            if (cutoutExists) height = Integer.parseInt(String.valueOf(position[1]));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every failure path reaches this call with height 0, so a failed lookup still returns a
        // rectangle with all sides 0.
        return getRotationInsets(context, height);
    }

    @Override
    public boolean hasCutout(Context context) throws IllegalAccessException, InvocationTargetException {
        ReflectionHelper.checkParameterNotNull(context, StringDecoder2.decode(new byte[]{}, 223));
        return checkReflectively(context);
    }

    /**
     * Unlike getStatusBarInsets, only class or method lookup failures are caught here and give
     * false; access and invocation errors, and a null result, reach the caller.
     */
    public final boolean checkReflectively(Context context) throws IllegalAccessException, InvocationTargetException {
        try {
            Class<?> windowInsetsClass = context.getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, 233));
            Boolean result = (Boolean) windowInsetsClass.getMethod(StringDecoder2.decode(new byte[]{}, 243)).invoke(windowInsetsClass);
            if (result == null) {
                throw new NullPointerException(StringDecoder2.decode(new byte[]{}, 199));
            }
            return result;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }
}
