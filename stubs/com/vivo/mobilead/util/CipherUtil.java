package com.vivo.mobilead.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the vivo ad SDK's request cipher: a fresh AES key per request, and the query or
 * each parameter value AES-encrypted under it (CBC, a zero IV, Base64 without wrapping).
 */
public final class CipherUtil {

    private static final CipherUtil INSTANCE = new CipherUtil();

    private final SecureRandom random = new SecureRandom();

    private CipherUtil() {
    }

    public static CipherUtil getInstance() {
        return INSTANCE;
    }

    public byte[] generateKey() {
        byte[] key = new byte[16];
        random.nextBytes(key);
        return key;
    }

    public String encryptQuery(String query, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.encodeToString(cipher.doFinal(query.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) throws GeneralSecurityException {
        Map<String, String> encrypted = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            encrypted.put(entry.getKey(), encryptQuery(String.valueOf(entry.getValue()), key));
        }
        return encrypted;
    }
}
