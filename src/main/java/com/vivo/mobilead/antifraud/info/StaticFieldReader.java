/*
 * Collects static field values of a class whose name is decoded at run time, keyed by lowercase
 * field name. When isEnable is true it also calls a static method on that class, stores its
 * result, and uses a different list of wanted field names. Errors are swallowed, so callers always
 * get a map, possibly partial or empty.
 */
package com.vivo.mobilead.antifraud.info;

import java.lang.reflect.Field;
import java.util.HashMap;

import com.vivo.mobilead.antifraud.util.ReflectHelper;
import com.vivo.mobilead.antifraud.util.StringUtils2;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class StaticFieldReader {
    public static HashMap<String, String> collectFieldValues(boolean isEnable) {

        HashMap<String, String> values = new HashMap<>();

        try {
            String className = StringUtils2.decodeHexString(
                    StringDecoder2.decode(new byte[]{100, 120, 73, 114, 71, 105, 78, 66, 101, 82, 48, 107, 70, 67, 48, 98, 73, 107, 65, 107, 70, 83, 119, 99, 74, 69, 99, 106, 69, 110, 65, 85, 76, 69, 49, 48, 81, 110, 116, 73, 99, 82, 77, 61, 10}, 78));
            // If this throws, the outer catch returns an empty map.
            Field[] fields = ReflectHelper.getFields(className);


            if (isEnable) {
                // A separate try keeps a failed method call from stopping the field copy below.
                try {
                    String methodName = StringUtils2.decodeHexString(
                            StringDecoder.decode(new byte[]{}, 233));
                    Object result = ReflectHelper.invokeStatic(className, methodName);

                    if (result != null) {
                        values.put(StringUtils2.decodeHexString(StringDecoder.decode(new byte[]{}, 3)),
                                result.toString());
                    }
                } catch (Throwable e2) {
                }
            }


            // Copy the static fields whose lowercase names appear in the selected name list
            String fieldNames = StringUtils2.decodeHexString(
                    isEnable ? StringDecoder2.decode(new byte[]{}, 32) : StringDecoder.decode(new byte[]{}, 14));
            for (Field f : fields) {
                f.setAccessible(true);
                // contains matches substrings of the whole list, so a short field name also
                // matches when it appears inside a longer listed name.
                if (fieldNames.contains(f.getName().toLowerCase())) {
                    Object value = f.get(null);
                    // A null value makes toString throw; the outer catch ends the loop there,
                    // keeping the fields copied so far.
                    values.put(f.getName().toLowerCase(), value.toString());
                }
            }
        } catch (Exception e) {
        }
        return values;
    }
}
