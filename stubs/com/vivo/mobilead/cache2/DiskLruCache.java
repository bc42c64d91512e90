package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stand-in for the vivo ad SDK's copy of a disk LRU cache: an entry's values are the files
 * "key.index" in the cache's directory. Reading an entry marks it used; a committed edit drops
 * the least recently used entries' files until the directory's entries fit the size limit.
 */
public final class DiskLruCache {

    private static final Pattern ENTRY_FILE = Pattern.compile(".+\\.\\d+");

    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("can't make the cache directory " + directory);
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    public static void releaseSnapshot(Snapshot snapshot) {
        if (snapshot != null) {
            snapshot.close();
        }
    }

    private File valueFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /** The entry's values, or null when the entry is not (wholly) in the cache. */
    public synchronized Snapshot get(String key) throws IOException {
        File[] files = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            files[i] = valueFile(key, i);
            if (!files[i].isFile()) {
                return null;
            }
        }
        long now = System.currentTimeMillis();
        InputStream[] streams = new InputStream[valueCount];
        long[] lengths = new long[valueCount];
        for (int i = 0; i < valueCount; i++) {
            files[i].setLastModified(now);
            lengths[i] = files[i].length();
            streams[i] = new FileInputStream(files[i]);
        }
        return new Snapshot(streams, lengths);
    }

    public Editor edit(String key) {
        return new Editor(key);
    }

    public File getFile(String key, int index) {
        File file = valueFile(key, index);
        return file.isFile() ? file : null;
    }

    /** Values are written to their files on commit; nothing is held back. */
    public void flush() {
    }

    private synchronized void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        List<File> entries = new ArrayList<>();
        long size = 0;
        for (File file : files) {
            if (file.isFile() && ENTRY_FILE.matcher(file.getName()).matches()) {
                entries.add(file);
                size += file.length();
            }
        }
        File[] oldestFirst = entries.toArray(new File[0]);
        Arrays.sort(oldestFirst, Comparator.comparingLong(File::lastModified));
        for (int i = 0; size > maxSize && i < oldestFirst.length; i++) {
            size -= oldestFirst[i].length();
            oldestFirst[i].delete();
        }
    }

    /** An entry's values as they were read. */
    public static final class Snapshot implements Closeable {

        private final InputStream[] streams;
        private final long[] lengths;

        private Snapshot(InputStream[] streams, long[] lengths) {
            this.streams = streams;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return streams[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream stream : streams) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // a read-only file stream: nothing is lost
                }
            }
        }
    }

    /** An entry's new values, written aside and put in place on commit. */
    public final class Editor {

        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        private File pending(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(pending(index));
        }

        public void commit() throws IOException {
            long now = System.currentTimeMillis();
            for (int i = 0; i < valueCount; i++) {
                File target = valueFile(key, i);
                if (!pending(i).renameTo(target)) {
                    abort();
                    throw new IOException("can't store value " + i + " of " + key);
                }
                target.setLastModified(now);
            }
            trimToSize();
        }

        public void abort() {
            for (int i = 0; i < valueCount; i++) {
                pending(i).delete();
            }
        }
    }
}
