/*
 * Finds the ZIP end-of-central-directory record in a file and reads fields from it.
 * findEndOfCentralDirectory first reads only the last 22 bytes, which works when the record has no
 * comment. Only if that fails does it read up to 65535 more bytes and scan backwards for a
 * signature whose comment-length field matches the bytes that follow it. It returns the record as
 * a little-endian slice plus the record's file offset. readCentralDirectorySize and
 * readCentralDirectoryOffset take that slice and require little-endian order, and
 * hasZip64EndLocator takes the offset.
 */
package com.vivo.mobilead.antifraud.zip.archive;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import stringguard.runtime.core.codec.impl.StringDecoder;

public final class ZipFileReader {
    /**
     * The largest value that the record's unsigned 16-bit comment-length field can hold.
     */
    private static final int MAX_COMMENT_LENGTH = 65535;
    /**
     * Equals 0x06054b50, compared against values read with getInt from a little-endian buffer.
     */
    private static final int EOCD_SIGNATURE = 101010256;
    /**
     * Equals 0x504b0607, because RandomAccessFile.readInt reads big-endian, unlike the
     * little-endian buffers used elsewhere.
     */
    private static final int ZIP64_LOCATOR_SIGNATURE = 1347094023;
    /**
     * Size of the record without its comment, so it is also the smallest possible record.
     */
    private static final int EOCD_MIN_SIZE = 22;
    private static final int ZIP64_LOCATOR_SIZE = 20;
    private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;
    private static final int CENTRAL_DIR_SIZE_OFFSET = 12;
    private static final int EOCD_COMMENT_LENGTH_OFFSET = 20;

    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile f) throws IOException {
        if (f.length() < EOCD_MIN_SIZE) {
            return null;
        } else {
            Pair<ByteBuffer, Long> pair = searchEndOfCentralDirectory(f, 0);
            // The cheap no-comment attempt comes first; the full 65535-byte range is read only
            // when it finds nothing.
            return pair != null ? pair : searchEndOfCentralDirectory(f, MAX_COMMENT_LENGTH);
        }
    }

    private static Pair<ByteBuffer, Long> searchEndOfCentralDirectory(RandomAccessFile f, int maxCommentLength) throws IOException {
        // Rejects lengths that the 16-bit comment field could not hold.
        if (maxCommentLength >= 0 && maxCommentLength <= 65535) {
            long fileSize = f.length();
            if (fileSize < EOCD_MIN_SIZE) {
                return null;
            } else {
                // The buffer holds the record plus up to maxCommentLength bytes, capped by the
                // file size; for example, a 100-byte file with 65535 gives min(65535, 78) + 22 =
                // 100, which is the whole file.
                ByteBuffer bb = ByteBuffer.allocate((int) Math.min(maxCommentLength, fileSize - EOCD_MIN_SIZE) + EOCD_MIN_SIZE);
                bb.order(ByteOrder.LITTLE_ENDIAN);
                long maxPotentialEocdSize = bb.capacity();
                long bufOffsetInFile = fileSize - maxPotentialEocdSize;
                f.seek(bufOffsetInFile);
                // Reads the tail of the file into the buffer, starting at fileSize minus capacity.
                f.readFully(bb.array(), bb.arrayOffset(), bb.capacity());
                int bufEndOfCdOffset = findEocdOffset(bb);
                if (bufEndOfCdOffset == -1) {
                    return null;
                } else {
                    ((Buffer) bb).position(bufEndOfCdOffset);
                    // Setting the position before slice() makes the slice start at the record, so
                    // its position 0 is the signature.
                    ByteBuffer eocd = bb.slice();
                    eocd.order(ByteOrder.LITTLE_ENDIAN);
                    // Converts the buffer-relative offset to a file offset by adding where the
                    // buffer starts in the file.
                    long eocdOffsetInFile = bufOffsetInFile + bufEndOfCdOffset;
                    return Pair.create(eocd, eocdOffsetInFile);
                }
            }
        } else {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[0], 242) + maxCommentLength);
        }
    }

    private static int findEocdOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        int capacity = buffer.capacity();
        if (capacity < EOCD_MIN_SIZE) {
            return -1;
        } else {
            int eocdStart = capacity - EOCD_MIN_SIZE;
            int maxCommentSize = Math.min(eocdStart, MAX_COMMENT_LENGTH);

            // Scan backwards for a record whose comment length matches its distance from the end
            for (int eocdOffset = 0; eocdOffset <= maxCommentSize; ++eocdOffset) {
                int eocdPosition = eocdStart - eocdOffset;
                if (buffer.getInt(eocdPosition) == EOCD_SIGNATURE) {
                    int currentCommentSize = readUnsignedShort(buffer, eocdPosition + EOCD_COMMENT_LENGTH_OFFSET);
                    if (currentCommentSize == eocdOffset) {
                        return eocdPosition;
                    }
                }
            }

            // The loop starts nearest the file end, so a match closer to the end is preferred.
            return -1;
        }
    }

    public static final boolean hasZip64EndLocator(RandomAccessFile f, long eocdOffset) throws IOException {
        long locatorOffset = eocdOffset - ZIP64_LOCATOR_SIZE;
        // A record that starts within 20 bytes of the file start leaves no room for a locator.
        if (locatorOffset < 0) {
            return false;
        } else {
            // Moves the file pointer, so callers that read afterwards must seek again.
            f.seek(locatorOffset);
            int signature = f.readInt();
            return signature == ZIP64_LOCATOR_SIGNATURE;
        }
    }

    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[0], 19));
        }
    }

    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        // Masking keeps the unsigned value; for example, a stored 0xFFFFFFFF reads as -1 from
        // getInt and becomes 4294967295.
        return (long) buffer.getInt(offset) & 4294967295L;
    }

    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        // Masking turns a negative short such as -1 into 65535.
        return buffer.getShort(offset) & '\uffff';
    }

    public static long readCentralDirectorySize(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        // The offset is taken relative to the buffer's position, so the buffer's current position
        // must point at the record's signature.
        return readUnsignedInt(eocd, eocd.position() + CENTRAL_DIR_SIZE_OFFSET);
    }

    public static long readCentralDirectoryOffset(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + CENTRAL_DIR_OFFSET_OFFSET);
    }
}
