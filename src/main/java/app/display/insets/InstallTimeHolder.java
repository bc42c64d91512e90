/*
 * Answers display questions from the device itself. Status bar insets come from a dimension
 * resource found by identifier, and the parent's result is used when that size is zero. Cutout
 * presence comes from a string returned by a static method called by reflection, which is then
 * matched against an expected value.
 */
package app.display.insets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.Method;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import lib.runtime.checks.ReflectionHelper;

public final class InstallTimeHolder extends DisplayInsets {

    /**
     * Holds a class name that is decoded once at construction; every call to callReflective loads
     * the class by this name.
     */
    public final String productCounts;

    public InstallTimeHolder() {
        productCounts = StringDecoder.decode(new byte[]{}, 131);
    }

    @Override
    public Rect getStatusBarInsets(Context context) {
        ReflectionHelper.verify(context,
                StringDecoder2.decode(new byte[]{}, 111));

        // getIdentifier returns 0 when no resource matches, so the id > 0 check keeps
        // getDimensionPixelSize from being called with an invalid id.
        int id = context.getResources().getIdentifier(
                StringDecoder2.decode(new byte[]{}, 201),
                StringDecoder2.decode(new byte[]{}, 58),
                StringDecoder.decode(new byte[]{}, 99));

        int size = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        // A zero size, from a missing or a zero-sized resource, falls back to the parent
        // implementation.
        return size == 0 ? super.getStatusBarInsets(context) : getRotationInsets(context, size);
    }

    @Override
    public boolean hasCutout(Context context) {
        ReflectionHelper.verify(context,
                StringDecoder2.decode(new byte[]{}, 119));

        String val = callReflective(
                StringDecoder.decode(new byte[]{}, 249),
                StringDecoder2.decode(new byte[]{}, 174)
        );

        // If the reflective call fails, val is the fallback argument passed above, so the match
        // then runs on that fallback.
        return ReflectionHelper.matches(val, StringDecoder.decode(new byte[]{}, 45));
    }

    // Reflectively invokes a static (String, String) method; any failure yields defaultValue.
    @SuppressLint("PrivateApi")
    public final String callReflective(String field, String defaultValue) {
        ReflectionHelper.verify(field,
                StringDecoder2.decode(new byte[]{}, 13));
        ReflectionHelper.verify(defaultValue,
                StringDecoder.decode(new byte[]{}, 196));

        try {
            Class<?> clazz = Class.forName(productCounts);
            ReflectionHelper.prepare(clazz,
                    StringDecoder.decode(new byte[]{}, 187));
            Method method = clazz.getMethod(
                    StringDecoder2.decode(new byte[]{}, 9),
                    String.class,
                    String.class);
            ReflectionHelper.prepare(method,
                    StringDecoder2.decode(new byte[]{}, 177));
            // The class object is passed as the receiver, which invoke ignores for a static
            // method.
            Object result = method.invoke(clazz, field, defaultValue);
            // Turning a null result into an exception sends it to the catch below, which returns
            // defaultValue.
            if (result == null) {
                throw new NullPointerException(
                        StringDecoder.decode(new byte[]{}, 163));
            }
            return (String) result;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
    }
}
