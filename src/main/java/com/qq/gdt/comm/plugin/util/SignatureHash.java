/*
 * Builds a fingerprint of this app's signing certificates: each certificate is hashed with a
 * MessageDigest, turned into uppercase hex, and joined with a separator. It returns null when the
 * package lookup fails and an empty string when there are no signatures.
 */
package com.qq.gdt.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class SignatureHash
{

    public SignatureHash()
    {
    }

    /**
     * k is the sign-extended byte, so the high nibble is masked after the shift. Example: byte -1
     * gives 0xFFFFFFFF, then (>>>4)&0xf = 15 and k&0xf = 15, so "FF"; byte 10 gives "0A".
     */
    private static String toHex(byte bytes[])
    {
        char chars[] = new char[bytes.length * 2];
        for(int j = 0; j < bytes.length; j++)
        {
            int k = bytes[j];
            int l = j * 2;
            chars[l] = HEX_DIGITS[0xf & k >>> 4];
            chars[l + 1] = HEX_DIGITS[k & 0xf];
        }

        return new String(chars);
    }

    public static String getSignatureHash(Context context)
    {
        String s = null;
        try
        {
            String packageName = context.getPackageName();
            // 64 is PackageManager.GET_SIGNATURES
            Signature signatures[] = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            int i = signatures.length;
            StringBuilder stringbuilder = new StringBuilder();
            for(int j = 0; j < i; j++)
            {
                Signature signature = signatures[j];
                try
                {
                    // A new digest is made for each signature; if the algorithm is missing, that
                    // certificate adds neither its hex nor a separator.
                    MessageDigest messagedigest = MessageDigest.getInstance(StringDecoder.configMap(new byte[]{}, 0xcb));
                    stringbuilder.append(toHex(messagedigest.digest(signature.toByteArray())));
                    // The separator goes only between entries, never after the last one.
                    if(j != i - 1)
                        stringbuilder.append(StringDecoder.configMap(new byte[]{}, 0x8a));
                }
                catch(NoSuchAlgorithmException nosuchalgorithmexception)
                {
                    Logger.log((new StringBuilder(StringDecoder2.timer(new byte[]{}, 74))).append(nosuchalgorithmexception.getMessage()).toString(), new Object[0]);
                }
            }

            s = stringbuilder.toString();
        }
        catch(Exception exception)
        {
            // A null context or a failed package lookup ends here, so the method returns null.
            Logger.log((new StringBuilder(StringDecoder2.timer(new byte[]{}, 94))).append(exception.getMessage()).toString(), new Object[0]);
        }
        return s;
    }

    private static final char HEX_DIGITS[] = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'A', 'B', 'C', 'D', 'E', 'F'
    };

}
