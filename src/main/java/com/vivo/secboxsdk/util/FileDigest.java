/*
 * Offers three static helpers: one pulls path entries out of the class loader's text description,
 * one streams a file through a MessageDigest and returns the result as uppercase hex, and one
 * checks for empty byte arrays. digestFile reads the file in fixed-size chunks and feeds each
 * chunk to the digest. It closes the stream on the success path and on both failure paths, then
 * passes the final digest bytes to toHexString. An Exception is logged through LogUtil and turned
 * into an empty string, while other throwables are rethrown after closing.
 */
package com.vivo.secboxsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import stringguard.runtime.core.codec.impl.StringTable;
import stringguard.runtime.core.codec.impl.StringPool;

public class FileDigest {

    /**
     * @brief
     * 			    从类加载器的描述中提取路径信息
     *
     * @return		-路径字符串数组
     */
    public static String[] getClassPath(){
        ClassLoader loader = FileDigest.class.getClassLoader();
        // A null loader means the class came from the bootstrap loader, so there is no description
        // to parse. Callers must handle null here and also when the marker is missing.
        if (loader == null) {
            return null;
        }
        // This depends entirely on the text that the runtime's loader implementation puts in
        // toString().
        String loaderString = loader.toString();
        int index = loaderString.indexOf(StringTable.decode(new byte[]{}, 123));
        if (index != -1) {
            // The substring starts at the marker, so the marker is kept and everything before it
            // is dropped.
            String classpathString = loaderString.substring(index);
            // replace removes a literal substring, but replaceAll and split treat their arguments
            // as regular expressions.
            return classpathString.replace(StringPool.decode(new byte[]{}, 141), "").replaceAll(StringPool.decode(new byte[]{}, 144), "").split(StringTable.decode(new byte[]{}, 207));

        }
        return null;
    }

    /**
     * @brief
     * 			    字节转换为十六进制字符串
     *
     * @param		bytes -输入参数字节数组
     * @return		-十六进制字符串
     */
    private static String toHexString(byte[] bytes) {
        StringBuffer strb = new StringBuffer();
        for (int n = 0; n < bytes.length; n++) {
            // Masking with 0xFF turns a signed byte into 0..255. Without it, -1 would give
            // "ffffffff" instead of "ff".
            String stmp = Integer.toHexString(bytes[n] & 0xFF);
            // One-digit values such as 0x0A, which gives "a", get a padding prefix so they line up
            // with two-digit values.
            if (stmp.length() == 1) {
                strb.append(StringPool.decode(new byte[]{}, 91));
            }
            strb.append(stmp);
        }

        return strb.toString().toUpperCase();
    }


    /**
     * @brief
     * 			    获取文件摘要信息
     *
     * @param		file -输入参数文件
     * @return		-摘要的十六进制形式的字符串
     */
    public static String digestFile(File file) {
        // A directory or a missing path also returns "", so callers cannot tell it apart from a
        // read or digest failure.
        if (false == file.isFile()) {
            return "";
        }

        FileInputStream input = null;
        // The buffer holds 20 * 1024 = 20480 bytes. read may fill less than that, which is why
        // update uses length and not the buffer size.
        int size = 20 * 1024;
        byte[] bffr = new byte[size];
        int length = 0;
        MessageDigest digest = null;
        try {
            // An unsupported algorithm name throws NoSuchAlgorithmException, which the Exception
            // branch below turns into "".
            digest = MessageDigest.getInstance(StringTable.decode(new byte[]{}, 140));
            input = new FileInputStream(file);

            while ((length = input.read(bffr)) != -1) {
                digest.update(bffr, 0, length);
            }
        } catch (Exception e) {
            LogUtil.errorWithCause(
                    StringTable.decode(new byte[]{}, 253),
                    new StringBuilder(StringTable.decode(new byte[]{}, 203)).append(e.getMessage()).toString(), e);
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e1) {
                    LogUtil.errorWithCause(
					StringTable.decode(new byte[]{}, 67), new StringBuilder(StringPool.decode(new byte[]{}, 41)).append(e1.getMessage()).toString(), e1);
                }
            }
            return "";
        } catch (Throwable t) {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e1) {
                    LogUtil.errorWithCause(
                            StringPool.decode(new byte[]{}, 141), new StringBuilder(StringTable.decode(new byte[]{}, 6)).append(e1.getMessage()).toString(), e1);
                }
            }
            // Errors and other non-Exception throwables still propagate, but only after the stream
            // is closed.
            throw t;
        }
        try {
            input.close();
        } catch (IOException e1) {
            LogUtil.errorWithCause(
                    StringPool.decode(new byte[]{}, 220), new StringBuilder(StringPool.decode(new byte[]{}, 186)).append(e1.getMessage()).toString(), e1);
        }
        // digest() finishes the hash and resets the digest. The earlier close does not affect the
        // accumulated state.
        byte[] cipherBytes = digest.digest();
        return toHexString(cipherBytes);
    }

    /**
     * @brief
     * 			    判断字节数组是否为空
     *
     * @param		bytes -输入参数字节数组
     * @return		-为null或长度为0时返回true
     */
    public static boolean isEmptyBytes(byte[] bytes) {
        // Null is treated the same as a zero-length array.
        if (bytes == null) {
            return true;
        }

        if (bytes.length == 0) {
            return true;
        }

        return false;
    }
}
