/*
 * Gathers integrity facts about the host app for anti-fraud reporting, reading everything through
 * the Context held in AppContextHolder. collectAppInfo is the main entry. It records the installed
 * APK path and flags that path when it lacks a prefix built from getContextString. It then parses
 * the APK's signing block with ApkCertReader to hash the first signer's certificate, and finally
 * appends signing-info hashes from PackageManager. The other public helpers return single values
 * such as target SDK, version name, debuggable flag, a signature object or its certificate
 * subject, most of them falling back to an empty, zero or null value when the context is absent or
 * a lookup fails.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.zip.archive.ApkCertReader;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.util.ReflectHelper;
import com.vivo.mobilead.antifraud.util.StringUtils2;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class AppInfo2 {
    /**
     * Result-map key whose value is the APK source path.
     */
    private static final String PATH_KEY =
            decodeString(StringDecoder2.decode(new byte[]{}, 4));
    /**
     * Result-map key whose value is the integer hash of the first signer's certificate read from
     * the APK file.
     */
    private static final String HASH_KEY =
            decodeString(StringDecoder2.decode(new byte[]{}, 161));
    /**
     * Result-map key for an error text; later puts replace earlier ones, so only the last error
     * recorded survives.
     */
    private static final String ERROR_KEY =
            decodeString(StringDecoder2.decode(new byte[]{}, 153));
    /**
     * Result-map key whose value is the list of signer hashes from PackageManager signing info.
     */
    private static final String SIGNATURES_KEY =
            decodeString(StringDecoder2.decode(new byte[]{}, 79));

    /**
     * Reads the encoded bytes out of the signature object by reflection, parses them as an X509
     * certificate and returns its subject DN; null input or any failure (missing field, wrong
     * type, bad encoding) yields an empty string.
     */
    public static String getCertificateSubject(Object signature) {
        if (signature == null)
            return "";
        try {
            byte[] encoded = (byte[]) ReflectHelper.getField(signature, decodeString(StringDecoder.decode(new byte[]{}, 47)));
            CertificateFactory cf = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, 236));
            X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(encoded));
            return cert.getSubjectDN().toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Needs API 28 or later because it relies on signingInfo; on older releases the map is left
     * unchanged, and the list holds one hashCode per current signer, in the order PackageManager
     * returns them.
     */
    private static void addPackageSignatureHashes(Map<String, Object> result) {
        Context context = AppContextHolder.context;
        if (context == null) return;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                Signature[] signatures = packageInfo.signingInfo.getApkContentsSigners();
                List<Integer> hashList = new ArrayList<>();
                for (Signature sig : signatures) {
                    hashList.add(sig.hashCode());
                }
                result.put(SIGNATURES_KEY, hashList);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the same path check and APK signature hashing as collectAppInfo, but on a path
     * supplied by the caller.
     */
    private static void addFileSignature(Map<String, Object> result, String path) {
        if (TextUtils.isEmpty(path)) {
            result.put(ERROR_KEY, decodeString(StringDecoder2.decode(new byte[]{}, 177)));
        } else {
            result.put(PATH_KEY, path);
            // Mismatch is recorded as an error but does not stop the signature read that follows.
            if (!path.startsWith(decodeString(StringDecoder.decode(new byte[]{}, 100)) + getContextString())) {
                result.put(ERROR_KEY, decodeString(StringDecoder.decode(new byte[]{}, 76)) + getContextString() + StringDecoder2.decode(new byte[]{}, 112));
            }

            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(path, StringDecoder2.decode(new byte[]{}, 172));
                ApkCertReader.CertInfo info = ApkCertReader.readSignatures(raf, ApkCertReader.locateCentralDirectory(raf));
                // Only the first signer of the first signature set is hashed; an empty array
                // throws, and the catch below stores that exception's message under ERROR_KEY.
                X509Certificate[] signers = info.readSignatures[0];
                java.security.cert.Certificate cert = signers[0];
                Signature sig = new Signature(cert.getEncoded());
                result.put(HASH_KEY, sig.hashCode());
            } catch (Throwable e) {
                result.put(ERROR_KEY, e.getMessage());
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Calls a PackageManager method reflectively with (String, int) arguments, passing the
     * GET_SIGNATURES flag, then reads an array field from the returned object; it returns null for
     * a missing context, a null result, an empty array or any Throwable.
     */
    private static Object[] getPackageSignatures(String packageName) {
        Context context = AppContextHolder.context;
        if (context == null) return null;
        try {
            PackageManager pm = context.getPackageManager();
            Object packageInfo = ReflectHelper.invokeMethod(pm,
                    decodeString(StringDecoder2.decode(new byte[]{}, 48)),
                    new Class[]{String.class, Integer.TYPE},
                    new Object[]{packageName, PackageManager.GET_SIGNATURES});
            if (packageInfo == null)
                return null;
            Object[] sig = ReflectHelper.getArrayField(packageInfo, decodeString(StringDecoder.decode(new byte[]{}, 64)));
            if (sig != null && sig.length > 0) {
                return sig;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Returns 0 when no context has been set, so callers cannot tell that case from a real value.
     */
    public static int getTargetSdkVersion() {
        Context context = AppContextHolder.context;
        if (context == null) return 0;

        ApplicationInfo info = context.getApplicationInfo();
        return info.targetSdkVersion;
    }

    /**
     * Reads a String field from the Context reflectively and returns an empty string when there is
     * no context or the read fails; its result is used as a path prefix part and as the package
     * name in getVersionName.
     */
    public static String getContextString() {
        Context context = AppContextHolder.context;
        if (context == null) return "";
        try {
            String value = (String) ReflectHelper.getField(context, decodeString(StringDecoder.decode(new byte[]{}, 91)));
            return value;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns only the first entry from getPackageSignatures for the running package, or null.
     */
    public static Object getPackageSignature() {
        Context context = AppContextHolder.context;
        if (context == null) return null;
        Object[] signatures = getPackageSignatures(context.getPackageName());
        if (signatures != null && signatures.length > 0) {
            return signatures[0];
        }
        return null;
    }

    public static String getVersionName() {
        Context context = AppContextHolder.context;
        if (context == null) return "";
        String version = "";
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = getContextString();
            // Looks up the name from getContextString rather than getPackageName, with flags 0;
            // any exception, including a missing package, leaves the empty default in place.
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            if (pi.versionName != null) {
                version = pi.versionName;
            }
        } catch (Exception ignored) {
        }
        return version;
    }

    // Hex digest of the signature bytes, computed through reflection
    private static String toHexString(Object signature) {
        if (signature == null)
            return "";
        try {
            StringBuilder data = new StringBuilder();
            // Reflectively fetches the signature data, creates a digest object from a single
            // String argument, feeds the data to it and reads back its byte[] result; the field
            // read on the next line discards its value.
            Object chars = ReflectHelper.getField(signature, decodeString(StringDecoder.decode(new byte[]{}, 96)));
            Object md = ReflectHelper.invokeMethod(decodeString(StringDecoder.decode(new byte[]{}, 138)),
                    decodeString(StringDecoder.decode(new byte[]{}, 17)), new Class[]{String.class},
                    new String[]{decodeString(StringDecoder.decode(new byte[]{}, 202))});
            ReflectHelper.getField(md, decodeString(StringDecoder.decode(new byte[]{}, 19)));
            ReflectHelper.invokeMethod(md, decodeString(StringDecoder2.decode(new byte[]{}, 54)), new Class[]{byte[].class}, new Object[]{chars});
            byte[] digest = (byte[]) ReflectHelper.getField(md, decodeString(StringDecoder.decode(new byte[]{}, 186)));
            for (byte b : digest) {
                // Masking turns a signed byte into 0..255, so -1 becomes 255 and prints as ff
                // rather than a sign-extended int.
                int i = b & 0xFF;
                // Single-digit values such as 0x0A print as "a", so the padding string is
                // prepended to keep two characters per byte.
                if (Integer.toHexString(i).length() == 1)
                    data.append(StringDecoder.decode(new byte[]{}, 123));
                data.append(Integer.toHexString(i));
            }
            return data.toString();
        } catch (Throwable e1) {
            return "";
        }
    }

    /**
     * Every key and literal in this class passes through here after the decoder, turning the
     * decoded hex text into the final string.
     */
    private static String decodeString(String s) {
        return StringUtils2.decodeHexString(s);
    }

    public static Map<String, Object> collectAppInfo() {
        Map<String, Object> result = new HashMap<>();
        Context context = AppContextHolder.context;
        // Without a context only ERROR_KEY is set, yet the signing-info step still runs and
        // returns early on its own.
        if (context == null) {
            result.put(ERROR_KEY, decodeString(StringDecoder.decode(new byte[]{}, 89)));
        } else {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String path = applicationInfo.sourceDir;
            if (TextUtils.isEmpty(path)) {
                result.put(ERROR_KEY, decodeString(StringDecoder2.decode(new byte[]{}, 10)));
            } else {
                result.put(PATH_KEY, path);
                // Prefix is rebuilt from getContextString on each call; when that returns an empty
                // string, only the leading decoded part is checked.
                if (!path.startsWith((decodeString(StringDecoder2.decode(new byte[]{}, 123)) + getContextString()))) {
                    result.put(ERROR_KEY, decodeString(StringDecoder.decode(new byte[]{}, 209)) + getContextString() + StringDecoder2.decode(new byte[]{}, 141));
                }

                RandomAccessFile raf = null;
                try {
                    // The file is opened for reading the ZIP central directory; the finally block
                    // closes it on both success and failure, and swallows close errors.
                    raf = new RandomAccessFile(path, StringDecoder.decode(new byte[]{}, 111));
                    ApkCertReader.CertInfo info = ApkCertReader.readSignatures(raf, ApkCertReader.locateCentralDirectory(raf));
                    X509Certificate[] signers = info.readSignatures[0];
                    java.security.cert.Certificate cert = signers[0];
                    Signature sig = new Signature(cert.getEncoded());
                    result.put(HASH_KEY, sig.hashCode());
                } catch (Throwable e) {
                    // getMessage may be null, and HashMap stores that null under ERROR_KEY,
                    // replacing any earlier path-mismatch text.
                    result.put(ERROR_KEY, e.getMessage());
                } finally {
                    if (raf != null) {
                        try {
                            raf.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        // 添加 signingInfo 的签名哈希值
        addPackageSignatureHashes(result);
        return result;
    }

    /**
     * Dereferences the context directly, so it must be set before calling; returns 1 when the
     * FLAG_DEBUGGABLE bit is set in the flags and 0 otherwise.
     */
    public static int isDebuggable() {
        return (AppContextHolder.context.getApplicationInfo().flags &
                ApplicationInfo.FLAG_DEBUGGABLE) > 0 ? 1 : 0;
    }

    /**
     * Plain holder of list, map, label and two integer counters; count and flag start at zero and
     * it has no accessors here.
     */
    public static final class AppInfoState {
        private List<String> items;
        private Map<String, Object> extras;
        private String label;
        private int count = 0;
        private int flag = 0;
    }
}
