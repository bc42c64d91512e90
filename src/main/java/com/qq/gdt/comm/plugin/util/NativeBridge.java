/*
 * Turns strings and byte arrays into configuration values, and encrypts or decrypts byte arrays.
 * The work is done by gdtadv.getobjresult, which is called with a fixed index from 175 to 179, the
 * flag 1 and the caller's input. The static fields are set when the class loads, so GDTADManager's
 * SM settings are read once, at that point.
 */
package com.qq.gdt.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import stringguard.runtime.core.codec.impl.StringPool;
import stringguard.runtime.core.codec.impl.StringVault;

import yaq.gdtadv;

public class NativeBridge {
    private static final String formattedKey = String.format(StringPool.decode(new byte[]{}, 167), new Object[]{StringPool.decode(new byte[]{}, 98)});
    private static final String smsConfigValue = GDTADManager.getInstance().getSM().getString(StringVault.decode(new byte[]{}, 171));
    /**
     * TextUtils.isEmpty treats both null and "" as missing, so either case falls back to the
     * StringVault value.
     */
    public static final String defaultConfigValue = TextUtils.isEmpty(smsConfigValue) ? StringVault.decode(new byte[]{}, 192) : smsConfigValue;

    // The implementations are resolved through the gdtadv entry point by index
    private static String getNativeString() {
        // The cast assumes index 175 yields a String; any other type would throw
        // ClassCastException here.
        return (String) gdtadv.getobjresult(175, 1);
    }

    public static String getNativeValue(String str) {
        return (String) gdtadv.getobjresult(176, 1, str);
    }

    private static byte[] nativeDecrypt(byte[] bArr) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // The array is wrapped in an Object[] so that it reaches getobjresult as one argument
        // instead of being spread as varargs elements.
        return (byte[]) gdtadv.getobjresult(177, 1, new Object[]{bArr});
    }

    public static String getNativeConfig(String str) {
        return (String) gdtadv.getobjresult(178, 1, str);
    }

    private static byte[] nativeEncrypt(byte[] bArr) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(179, 1, new Object[]{bArr});
    }
}
