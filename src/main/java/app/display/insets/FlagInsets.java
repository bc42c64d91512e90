/*
 * Reports a display cutout when a static boolean method, found through reflection on a class
 * loaded by name, returns true for either of the flag values 32 and 8. Status-bar and rotation
 * insets come unchanged from DisplayInsets.
 */
package app.display.insets;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;

import lib.runtime.checks.ReflectionHelper;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class FlagInsets extends DisplayInsets {
    @Override
    public boolean hasCutout(Context context) throws IllegalAccessException, InvocationTargetException {
        ReflectionHelper.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, 223));
        // The non-short-circuit | runs both checks even when the first is true, but an exception
        // thrown by the first check stops the second.
        return checkFlags(32) | checkFlags(8);
    }

    @SuppressLint("PrivateApi")
    public final boolean checkFlags(int displayFlags) throws IllegalAccessException, InvocationTargetException {
        try {
            Class<?> decorViewClass = Class.forName(StringDecoder2.decode(new byte[]{}, 178));
            ReflectionHelper.checkValueNotNull(decorViewClass, StringDecoder2.decode(new byte[]{}, 93));

            // The class object is passed as receiver, which reflection ignores for a static
            // method. A null result becomes a NullPointerException that is not caught here.
            Boolean result = (Boolean) decorViewClass.getMethod(StringDecoder.decode(new byte[]{}, 209), int.class).invoke(decorViewClass, displayFlags);
            if (result == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 63));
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
