/*
 * Deletes an app's storage directories and caller-named paths by walking each directory tree depth
 * first, removing files and then the emptied directories. Every public clear method resolves one
 * root and hands it to deleteRecursively, which does all the deleting and logs each child path and
 * each file's delete result. clearAll runs the fixed roots in sequence and then each extra path.
 * No state is kept between calls.
 */
package app.asset.cipher;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * 文件缓存目录清理器
 * 清除包括：
 * 缓存目录: /data/data/[包名]/cache
 * 内部私有目录：/data/data/[包名]/files
 * 外部存储器缓存目录
 * 以包名拼接出的目录
 * 自定义目录：可使用clearAll(context, paths)
 */
public class CacheCleaner {

    /***
     * 递归删除目录及其中的文件
     */
    public static void deleteRecursively(File fileOrDirectory) {
        // Null or absent roots end the walk silently, which lets callers pass
        // getExternalCacheDir() or a built path without checking it first.
        if (null == fileOrDirectory || !fileOrDirectory.exists()) {
            return;
        }
        if (fileOrDirectory.isDirectory()) {
            // 目录无法读取时 listFiles() 返回 null
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (File child : children) {
                    String childPath = StringDecoder.productCounts(new byte[]{}, 74) + child.getPath();
                    Log.i(StringDecoder.productCounts(new byte[]{}, 191), childPath);
                    // Each child is handled in its own try, so an exception on one entry is logged
                    // and the loop moves on to its siblings.
                    try {
                        if (child.isDirectory()) {
                            // The recursive call empties the subdirectory and deletes it itself
                            // before control returns here.
                            deleteRecursively(child);
                        } else {
                            boolean rs = child.delete();
                            Log.i(StringDecoder.productCounts(new byte[]{}, 240), StringDecoder.productCounts(new byte[]{}, 44) + rs);
                        }
                    } catch (Exception e) {
                        Log.i(StringDecoder.productCounts(new byte[]{}, 94), StringDecoder2.productCounts(new byte[]{}, 137) + e.toString());
                    }
                }
            }
            // Runs after all children have been tried; its result is ignored, so the directory
            // stays if any child could not be removed.
            fileOrDirectory.delete();
        }
    }

    /**
     * 清除缓存目录
     */
    public static void clearCacheDir(Context context) {
        deleteRecursively(context.getCacheDir());
    }

    /**
     * 清除单个目录文件
     *
     * @param path 目标目录
     */
    public static void deletePath(String path) {
        deleteRecursively(new File(path));
    }

    /**
     * 清除内部私有目录
     */
    public static void clearFilesDir(Context context) {
        deleteRecursively(context.getFilesDir());
    }

    /**
     * 清除以包名拼接出的目录
     */
    public static void clearPackageSubDir(Context context) {
        // The directory path is a fixed prefix, the package name and a fixed suffix, with prefix
        // and suffix returned by StringDecoder calls.
        deleteRecursively(new File(StringDecoder2.productCounts(new byte[]{}, 38) + context.getPackageName() + StringDecoder.productCounts(new byte[]{}, 147)));
    }

    /***
     * 清除以包名拼接出的目录
     */
    public static void clearPackageDir(Context context) {
        deleteRecursively(new File(StringDecoder.productCounts(new byte[]{}, 207) + context.getPackageName() + StringDecoder2.productCounts(new byte[]{}, 112)));
    }

    /**
     * 清除外部存储器缓存目录
     */
    public static void clearExternalCacheDir(Context context) {
        // Deletion only happens when the reported external storage state equals the string
        // returned by StringDecoder; otherwise nothing is touched.
        if (Environment.getExternalStorageState()
                .equals(StringDecoder.productCounts(new byte[]{}, 73))) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    /***
     * 清除包内所有文件与目录所有文件
     *
     * @param paths 额外要删除的目录
     */
    public static void clearAll(Context context, String... paths) {
        clearCacheDir(context);
        clearExternalCacheDir(context);
        clearPackageSubDir(context);
        clearPackageDir(context);
        clearFilesDir(context);
        // Extra paths run last, after the built-in directories; with none given the loop is
        // skipped.
        for (String path : paths) {
            deletePath(path);
        }
    }
}
