package com.vivo.mobilead.antifraud.zip.archive;

import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the anti-fraud SDK's APK signature reader: finds the central directory through the
 * present zip reader and reads the signers' certificates from the APK signing block (scheme v2)
 * in front of it.
 */
public final class ApkCertReader {

    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    private static final int V2_BLOCK_ID = 0x7109871a;

    private ApkCertReader() {
    }

    /** The signers' certificate chains, one row per signer. */
    public static final class CertInfo {
        public X509Certificate[][] readSignatures;
    }

    /** Where the central directory starts. */
    public static long locateCentralDirectory(RandomAccessFile apk) throws IOException {
        Pair<ByteBuffer, Long> eocd = ZipFileReader.findEndOfCentralDirectory(apk);
        if (eocd == null || ZipFileReader.hasZip64EndLocator(apk, eocd.second)) {
            throw new IOException("no plain zip end record");
        }
        long offset = ZipFileReader.readCentralDirectoryOffset(eocd.first);
        if (offset + ZipFileReader.readCentralDirectorySize(eocd.first) != eocd.second) {
            throw new IOException("central directory does not end at the end record");
        }
        return offset;
    }

    public static CertInfo readSignatures(RandomAccessFile apk, long centralDirOffset) throws IOException {
        ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
        long blockSize = footer.getLong(0);
        if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI
                || blockSize < 24 || blockSize > Integer.MAX_VALUE - 8) {
            throw new IOException("no APK signing block");
        }
        ByteBuffer pairs = read(apk, centralDirOffset - blockSize, (int) blockSize - 24);
        try {
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int next = pairs.position() + (int) length;
                if (pairs.getInt() == V2_BLOCK_ID) {
                    pairs.limit(next);
                    return readSigners(pairs.slice().order(ByteOrder.LITTLE_ENDIAN));
                }
                pairs.position(next);
            }
        } catch (BufferUnderflowException | IllegalArgumentException | CertificateException e) {
            throw new IOException("bad APK signing block", e);
        }
        throw new IOException("no v2 signature");
    }

    private static CertInfo readSigners(ByteBuffer block) throws CertificateException {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        ByteBuffer signers = prefixed(block);
        List<X509Certificate[]> rows = new ArrayList<>();
        while (signers.hasRemaining()) {
            ByteBuffer signedData = prefixed(prefixed(signers));
            prefixed(signedData);
            ByteBuffer certificates = prefixed(signedData);
            List<X509Certificate> chain = new ArrayList<>();
            while (certificates.hasRemaining()) {
                ByteBuffer encoded = prefixed(certificates);
                byte[] bytes = new byte[encoded.remaining()];
                encoded.get(bytes);
                chain.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(bytes)));
            }
            rows.add(chain.toArray(new X509Certificate[0]));
        }
        CertInfo info = new CertInfo();
        info.readSignatures = rows.toArray(new X509Certificate[0][]);
        return info;
    }

    /** The next length-prefixed (4-byte) part, consumed from the buffer. */
    private static ByteBuffer prefixed(ByteBuffer buffer) {
        int length = buffer.getInt();
        ByteBuffer part = buffer.slice().order(ByteOrder.LITTLE_ENDIAN);
        part.limit(length);
        buffer.position(buffer.position() + length);
        return part;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int length) throws IOException {
        if (offset < 0) {
            throw new IOException("no APK signing block");
        }
        byte[] bytes = new byte[length];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
