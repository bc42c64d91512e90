/*
 * Packs byte payloads for transport and unpacks them again: pack compresses with Compressor,
 * encrypts with a static key, and puts a 4-byte header in front; unpack checks that header,
 * decrypts the rest and decompresses. One encrypt and one decrypt Cipher are each built lazily and
 * cached for the whole process. Failures come out as PackException, wrapping a CipherException
 * from the crypto step when that is the cause.
 */
package com.qq.gdt.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class PacketCodec
{
    public static class CipherException extends Exception
    {

        public CipherException(String s, Throwable throwable)
        {
            super(s, throwable);
        }
    }

    public static class PackException extends Exception
    {

        public PackException(String s, Throwable throwable)
        {
            super(s, throwable);
        }
    }


    public PacketCodec()
    {
    }

    private static byte[] deflate(byte data[])
    {
        return Compressor.compress(data);
    }

    private static Cipher getDecryptCipher()
        throws CipherException
    {
        Cipher cipher;
        // The class lock makes sure only one thread creates the cached cipher; if init fails the
        // field stays null, so the next call tries again.
        synchronized(PacketCodec.class)
        {
            cipher = decryptCipher;
            if(cipher == null)
                try
                {
                    cipher = Cipher.getInstance(TRANSFORMATION);
                    // Mode 2 is Cipher.DECRYPT_MODE.
                    cipher.init(2, new SecretKeySpec(getKey(), StringDecoder2.timer(new byte[]{}, 0x28)));
                    decryptCipher = cipher;
                }
                catch(Exception exception)
                {
                    throw new CipherException(StringDecoder.configMap(new byte[]{}, 0x9c), exception);
                }
        }
        return cipher;
    }

    private static byte[] decrypt(byte data[])
        throws CipherException
    {
        Cipher cipher = getDecryptCipher();
        byte result[];
        try
        {
            // The cached Cipher is shared by all callers and holds state between calls, so doFinal
            // runs under its lock.
            synchronized(cipher)
            {
                result = cipher.doFinal(data);
            }
        }
        catch(Exception exception)
        {
            throw new CipherException(StringDecoder2.timer(new byte[]{}, 0x1a), exception);
        }
        return result;
    }

    @SuppressLint("TrulyRandom")
    private static Cipher getEncryptCipher()
        throws CipherException
    {
        Cipher cipher;
        synchronized(PacketCodec.class)
        {
            cipher = encryptCipher;
            if(cipher == null)
                try
                {
                    cipher = Cipher.getInstance(TRANSFORMATION);
                    // Mode 1 is Cipher.ENCRYPT_MODE.
                    cipher.init(1, new SecretKeySpec(getKey(), StringDecoder2.timer(new byte[]{}, 0x71)));
                    encryptCipher = cipher;
                }
                catch(Exception exception)
                {
                    throw new CipherException(StringDecoder.configMap(new byte[]{}, 0x9e), exception);
                }
        }
        return cipher;
    }

    private static byte[] encrypt(byte data[])
        throws CipherException
    {
        Cipher cipher = getEncryptCipher();
        byte result[];
        try
        {
            synchronized(cipher)
            {
                result = cipher.doFinal(data);
            }
        }
        catch(Exception exception)
        {
            throw new CipherException(StringDecoder2.timer(new byte[]{}, 0x78), exception);
        }
        return result;
    }

    private static byte[] getKey()
    {
        return KEY;
    }

    private static byte[] inflate(byte data[])
    {
        return Compressor.decompress(data);
    }

    // Layout: two magic bytes, the format bytes 1 and 2, then the encrypted payload.
    public static byte[] pack(byte data[])
        throws PackException
    {
        ByteArrayOutputStream bytearrayoutputstream;
        DataOutputStream dataoutputstream;
        bytearrayoutputstream = new ByteArrayOutputStream();
        dataoutputstream = new DataOutputStream(bytearrayoutputstream);
        try
        {
            dataoutputstream.write(MAGIC);
            dataoutputstream.writeByte(1);
            dataoutputstream.writeByte(2);
            // Compression has to come before encryption, because unpack decrypts first and then
            // decompresses.
            dataoutputstream.write(encrypt(deflate(data)));
            dataoutputstream.close();
            data = bytearrayoutputstream.toByteArray();
            return data;
        }
        catch(Exception exception)
        {
            throw new PackException(StringDecoder2.timer(new byte[]{}, 0x65), exception);
        }
    }

    /**
     * Arrays.copyOfRange first appears in API 9.
     */
    @TargetApi(9)
    public static byte[] unpack(byte data[])
        throws PackException
    {
        byte header[];
        // Input shorter than the 4-byte header is rejected with no cause attached.
        if(data == null || data.length < 4)
            throw new PackException(StringDecoder.configMap(new byte[]{}, 0xb), null);
        // A bad header is thrown inside the try, so it ends up as the cause of the outer exception.
        try
        {
            DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
            header = new byte[4];
            // Everything after byte 3 is treated as ciphertext; an input of exactly 4 valid header
            // bytes passes an empty array to decrypt.
            if(stream.read(header) >= 4 && MAGIC[0] == header[0] && MAGIC[1] == header[1] && 1 == header[2] && 2 == header[3])
                return inflate(decrypt(Arrays.copyOfRange(data, 4, data.length)));
            else
                throw new PackException(StringDecoder.configMap(new byte[]{}, 0x1e), null);
        }
        catch(Exception exception)
        {
            throw new PackException(StringDecoder2.timer(new byte[]{}, 0xc2), exception);
        }
    }

    private static final byte MAGIC[] = {
        91, -62
    };
    /**
     * Shared by both ciphers, so pack and unpack always use the same transformation.
     */
    public static final String TRANSFORMATION = String.format(StringDecoder.configMap(new byte[]{}, 0xcf), new Object[] {
        StringDecoder2.timer(new byte[]{}, 0x28)
    });
    public static final byte KEY[];
    private static Cipher encryptCipher;
    private static Cipher decryptCipher;

    static 
    {
        // The key is decoded once when the class loads, before any cipher is built.
        KEY = Base64.decode(StringDecoder.configMap(new byte[]{}, 0x80), 0);
    }
}
