/*
 * Unpacks a zip stream into a directory, deletes files and directory trees either directly or on a
 * background pool, and creates missing directories and files as it goes. extractZip creates the
 * target folder through makeDirs. For each entry it either builds a directory or recreates the
 * file through createFileSafely, then copies bytes in reads of at most 4096 bytes. Any exception,
 * or a rejected entry name, makes it return false. deleteAsync runs deleteRecursively on a
 * network-pool thread while holding the class lock, so overlapping async deletions run one at a
 * time.
 */
package com.vivo.mobilead.cache2;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2;
import stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2;

public class FileUtils {

    /**
     * Returns true only when no exception occurred and no entry name was rejected; entries written
     * before a failure stay on disk when it returns false.
     */
    public static boolean extractZip(String outDir, InputStream streamToZip) {
        File unzipFolder = new File(outDir);
        ZipInputStream zin = null;
        OutputStream out = null;
        boolean bExcepton = false;
        try {
            if (!unzipFolder.exists()) {
                makeDirs(unzipFolder);
            }
            // Each entry path is built by plain string concatenation onto this prefix, so the
            // entry name is appended exactly as stored in the archive.
            String outPathString = unzipFolder.getAbsolutePath() + u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 14);
            // From API 24 the stream is opened with an explicit charset for decoding entry names;
            // older platforms only offer the default constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Charset charset = Charset.forName(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 89));
                zin = new ZipInputStream(streamToZip, charset);
            } else {
                zin = new ZipInputStream(streamToZip);
            }
            ZipEntry entry;
            // The buffer holds 20480 bytes, but each read asks for at most 4096 of them.
            byte[] buffer = new byte[5 * 4096];
            while ((entry = zin.getNextEntry()) != null) {
                String zipEntryName = entry.getName();
                File f = new File(outPathString + zipEntryName);
                // An entry whose name contains this encoded string aborts the whole extraction
                // with a false result before anything is written for it.
                if (zipEntryName.contains(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 152))) {
                    bExcepton = true;
                    break;
                }
                if (entry.isDirectory()) {
                    makeDirs(f);
                    continue;
                }

                try {
                    // An existing file is removed first so createNewFile can make a fresh one; a
                    // failed delete is ignored.
                    if (f.exists()) {
                        f.delete();
                    }
                } catch (Exception e) {
                }

                createFileSafely(f);
                out = new FileOutputStream(f);
                int readLen;
                while (true) {
                    readLen = zin.read(buffer, 0, 4096);
                    // a single empty read is retried once before it counts as an error
                    if (readLen == 0) {
                        readLen = zin.read(buffer, 0, 4096);
                    }
                    // A negative count marks the end of the current entry only; getNextEntry then
                    // moves on to the next entry.
                    if (readLen < 0) {
                        break;
                    }
                    // Two zero-length reads in a row are treated as a stalled stream; the output
                    // is closed, and the thrown IOException makes the method return false.
                    if (readLen == 0) {
                        closeQuietly(out);
                        throw new IOException(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 115));
                    }
                    out.write(buffer, 0, readLen);
                }
                out.close();
            }
        } catch (Exception e) {
            // The message is logged and the result becomes false; partially extracted files are
            // not removed.
            bExcepton = true;
            LogUtil.logError(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 155), e.getMessage());
        } finally {
            // out still refers to the last entry's stream, which may already be closed, so flush
            // failures are swallowed and the close still runs.
            if (out != null) {
                try {
                    out.flush();
                } catch (Exception ie) {
                }
                closeQuietly(out);
            }
            if (zin != null) {
                closeQuietly(zin);
            }

        }
        return !bExcepton;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory; failures are ignored, and a null from listFiles just skips to deleting root.
     */
    public static void deleteRecursively(File root) {
        if (root == null || !root.exists()) {
            return;
        }

        if (root.isDirectory()) {
            File[] children = root.listFiles();
            if (children != null && children.length > 0) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        root.delete();
    }

    /**
     * Pushes each missing ancestor onto a stack, then pops them so the outermost missing directory
     * is created first. For a/b/c where only a exists, b is created, then c. Returns true when
     * nothing was missing.
     */
    private static boolean makeDirs(File file) {
        boolean result = false;
        try {
            result = true;
            Stack<File> s = new Stack<File>();
            File temp = file;
            while (temp != null && !temp.exists()) {
                s.push(temp);
                temp = temp.getParentFile();
            }
            File current;
            // once a mkdir fails, the remaining directories are not attempted
            while (s.size() > 0) {
                current = s.pop();
                if (!result || !current.mkdir()) {
                    result = false;
                }
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * A null or empty path is ignored.
     */
    public static void deleteAsync(final String basePath) {
        ThreadUtils.executeOnNetworkPool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(basePath)) {
                        synchronized (FileUtils.class) {
                            FileUtils.deleteRecursively(new File(basePath));
                        }
                    }
                } catch (Throwable e) {
                    LogUtil.logError(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 167), e.getMessage());
                }
            }
        });
    }

    /**
     * The makeDirs result is not checked, so a failure surfaces as an IOException from
     * createNewFile; returns false when the file already exists.
     */
    private static boolean createFileSafely(File file) throws IOException {
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            makeDirs(parentFile);
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }

    }

}
