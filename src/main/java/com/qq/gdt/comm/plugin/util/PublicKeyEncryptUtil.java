/*
 * Encrypts a string with a public key and returns the ciphertext as Base64 without line breaks.
 * encryptToBase64 turns the text into bytes and passes them, with a Base64 key string from
 * StringDecoder, to encrypt. encrypt builds a PublicKey from the X.509 encoding and a Cipher, then
 * encrypts the input in chunks of at most 245 bytes and joins the outputs of all chunks.
 */
package com.qq.gdt.comm.plugin.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class PublicKeyEncryptUtil {
    public static String  encryptToBase64(String str) {
        byte[] srcBytes = str.getBytes();

        // Any exception is logged and swallowed, so on failure the caller gets the encoding of
        // this empty array rather than an error.
        byte[] encBytes = new byte[0];
        try {
            //对字节进行加密
                encBytes = encrypt(srcBytes, StringDecoder.decode(new byte[]{}, 253));
        } catch (Exception e) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 96) + e.getMessage(), new Object[0]);
        }
        return Base64.encodeToString(encBytes, Base64.NO_WRAP);
    }


    private static  byte[]  encrypt(byte[] srcBytes, String publicKeyStr) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        // The key string must Base64-decode to an X.509 encoded key; otherwise generatePublic
        // throws, and encryptToBase64 catches that.
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(publicKeyStr, Base64.DEFAULT));

        KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 201));
        PublicKey publicKey = keyFactory.generatePublic(spec);

        // 为加密指定Key
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 235));
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        // Worked example: 500 input bytes give offsets 0, 245 and 490, so chunks of 245, 245 and
        // 10 bytes each get their own doFinal call. Empty input skips the loop and returns an
        // empty array.
        int maxBlock = 245;

        int source_len = srcBytes.length;
        ByteArrayOutputStream bops = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;

        // 对数据分段加密
        while (source_len - offSet > 0) {
            int remain_len = source_len - offSet;
            if (remain_len > maxBlock) {
                cache = cipher.doFinal(srcBytes, offSet, maxBlock);
            } else {
                cache = cipher.doFinal(srcBytes, offSet, remain_len);
            }
            bops.write(cache, 0, cache.length);
            // The offset is recomputed as chunk count times 245 rather than accumulated, which
            // matches the chunk size used on every pass except the last.
            offSet = (++i) * maxBlock;
        }

        byte[] encoded = bops.toByteArray();
        bops.close();

        return encoded;
    }
}
