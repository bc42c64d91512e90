/*
 * Holds a shared Charset constant named UTF_8, which LineReader compares against, plus helpers to
 * empty a directory tree and to close streams while swallowing checked exceptions.
 */
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2;
import stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2;

/**
 * IO 操作的工具类
 */
public final class IoUtils {

    public final static Charset UTF_8 = Charset.forName(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 125));

    static {
        // The result is discarded; the call only matters because Charset.forName throws for an
        // unknown name, which would fail class initialization.
        Charset.forName(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 156));
    }

    /**
     * 强制从目录中删除所有文件。
     */
    public static void deleteContents(File directory) throws IOException {
        // listFiles returns null for a non-directory or on an I/O error. Subdirectories are
        // emptied before being deleted, and the first failed delete throws, leaving later files in
        // place. The directory itself is kept.
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 128) + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 183) + file);
            }
        }
    }

    /**
     * 关闭{@code closeable}，允许为空。RuntimeException 会被重新抛出，其他异常被忽略。
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
