/*
 * Gets an identifier by reflection: it loads a class named at run time, creates it with its
 * no-argument constructor and calls a named method that takes a Context. Any failure along the
 * way, including a non-String result, yields an empty string.
 */
package com.vivo.mobilead.antifraud.device.provider;

import android.content.Context;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class ReflectionOaidReader extends IdProvider {
    private Context context;

    public ReflectionOaidReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getOaid() {
        try {
            Class<?> cls = Class.forName(StringDecoder2.decode(new byte[]{ }, 203));
            Object instance = cls.newInstance();
            // The cast sits inside the try, so a result that is not a String raises
            // ClassCastException, which the catch below turns into "".
            return (String) cls.getMethod(StringDecoder.decode(new byte[]{ }, 198), Context.class).invoke(instance, this.context);
        } catch (Exception e10) {
            return "";
        }
    }
}
