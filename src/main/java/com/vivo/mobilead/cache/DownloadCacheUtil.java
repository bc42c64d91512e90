/*
 * Manages on-device files for downloads tracked by the DownloadManager singleton. Cache file names
 * come from encodeName, which Base64-encodes a key such as a URL, and getCachePath places them
 * under the app cache directory, or under external storage below Android N. trimCache and
 * cleanStaleDownloads share one shape: read every download record, cancel and delete the records
 * at the front of the query result beyond five (and, for the latter, any idle over 48 hours), then
 * thin the cache directory to five files per group while sparing files still named by a kept
 * record. Exceptions are swallowed, so callers get defaults such as "" or -1 instead.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.AdManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class DownloadCacheUtil {

    /**
     * Builds the path from a directory prefix, a fixed separator string, then
     * encodeName(fileName); returns "" for a null context or an empty name.
     */
    public static String getCachePath(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return "";
        }

        String filePath = context.getCacheDir() + StringDecoder2.decode(new byte[]{}, 127) + encodeName(fileName);
        // Below API 24 the external storage path replaces the cache-dir path; if reading external
        // storage throws, the cache-dir path computed above is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                filePath = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, 33)
                        + StringDecoder.decode(new byte[]{}, 21) + encodeName(fileName);
            } catch (Exception e) {
            }
        }
        return filePath;
    }

    /**
     * Pauses every record from an unfiltered query; the single try around the loop means an
     * exception on one record stops pausing the rest and is ignored.
     */
    public static void pauseAllDownloads() {
        try {
            DownloadManager dm = DownloadManager.getInstance();
            List<DownloadInfo> list = dm.queryDownloads(null, null, null);

            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the Base64 (NO_WRAP, so no line breaks) of the default-charset bytes of str followed
     * by a fixed suffix; if anything throws, including for a null str, the fallback assigned on
     * the first line is returned. Equal inputs give equal names, which getCachePath and
     * findDownloadId rely on.
     */
    public static String encodeName(String str) {
        String str1 = StringDecoder.decode(new byte[]{}, 154);
        try {
            byte[] d = str.getBytes();
            String s = new String(Base64.encode(d, Base64.NO_WRAP), StringDecoder.decode(new byte[]{}, 169));
            str1 = s + StringDecoder.decode(new byte[]{}, 75);
        } catch (Exception e) {
        }
        return str1;
    }

    /**
     * Keeps at most five download records and bounds the cache directory; fileList ends up holding
     * the file names of the records that survive, and the directory pass never deletes those
     * names.
     */
    public static void trimCache() {
        try {
            List<String> fileList = new ArrayList<String>();
            DownloadManager dm = DownloadManager.getInstance();
            List<DownloadInfo> list = dm.queryDownloads(null, null, null);

            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    fileList.add(info.getFileName());
                }

                // Removes from the front of the query result until five remain: with 8 records the
                // first 3 are cancelled, their file and its suffixed companion deleted, and their
                // names dropped from fileList.
                while (list.size() > 5) {
                    DownloadInfo info = list.remove(0);
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName());
                    deleteFile(info.getFileName() + StringDecoder2.decode(new byte[]{}, 194));
                    fileList.remove(info.getFileName());
                }
            }

            final Context context = AdManager2.getInstance().getContext();
            if (null != context) {
                // Root directory is chosen by the same API-level rule as getCachePath: cache dir,
                // or external storage below API 24 when that lookup succeeds.
                File root = new File(context.getCacheDir() + StringDecoder2.decode(new byte[]{}, 130));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        root = new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, 150)
                                + StringDecoder2.decode(new byte[]{}, 16));
                    } catch (Exception e) {
                    }
                }

                // listFiles returns null for a missing or unreadable directory, which the check
                // below treats like an empty one; its order is unspecified, so which files count
                // as first is not fixed.
                File[] files = root.listFiles();
                List<String> matchedPaths = new ArrayList<>();
                List<String> otherPaths = new ArrayList<>();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        String path = file.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            // Files are split by a fixed suffix so each group is trimmed to five
                            // on its own.
                            if (path.endsWith(StringDecoder2.decode(new byte[]{}, 243))) {
                                matchedPaths.add(path);
                            } else {
                                otherPaths.add(path);
                            }
                        }
                    }

                    int matchedSize = matchedPaths.size();
                    // Always works on index 0 until five remain, capped at matchedSize - 1 passes:
                    // 8 matched paths give 3 passes. A path still named in fileList is not deleted
                    // but still leaves the list, so more than five such files can stay on disk.
                    for (int i = 1; matchedPaths.size() > 5 && i < matchedSize; i++) {
                        String path = matchedPaths.get(0);
                        // A fixed substring is stripped before the fileList comparison and before
                        // the delete.
                        path = path.replace(StringDecoder.decode(new byte[]{}, 119), "");
                        if (!fileList.contains(path)) {
                            new File(path).delete();
                        }
                        matchedPaths.remove(0);
                    }

                    int otherSize = otherPaths.size();
                    // Same trimming for the remaining files, compared with fileList by their full
                    // path.
                    for (int i = 1; otherPaths.size() > 5 && i < otherSize; i++) {
                        String path = otherPaths.get(0);
                        if (!fileList.contains(path)) {
                            new File(path).delete();
                        }
                        otherPaths.remove(path);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Compares the file length in whole KB, truncated, with size taken as KB: a 512000-byte file
     * is 500 KB and passes for size 491 through 509. A missing file fails the exists check.
     */
    public static boolean isCachedFileValid(Context context, String url, long size) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }

        String path = getCachePath(context, url);
        final File file = new File(path);
        long sizeKb = file.length() / 1024;
        return file.exists() && sizeKb > (size - 10) && sizeKb < (size + 10);
    }

    /**
     * Deletes one path, ignoring an empty path and any exception; the delete result is not
     * checked.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
        }
    }

    /**
     * Works like trimCache, but first cancels and deletes records whose last modification is over
     * 48 hours old (48*60*60*1000 = 172800000 ms, within int range), so only younger records'
     * names reach fileList.
     */
    public static void cleanStaleDownloads() {
        try {
            List<String> fileList = new ArrayList<>();
            DownloadManager dm = DownloadManager.getInstance();
            List<DownloadInfo> list = dm.queryDownloads(null, null, null);

            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    if (System.currentTimeMillis() - info.getLastMod() > 48 * 60 * 60 * 1000) {
                        DownloadManager.getInstance().cancel(info.getId());
                        deleteFile(info.getFileName());
                        deleteFile(info.getFileName() + StringDecoder.decode(new byte[]{}, 66));
                    } else {
                        fileList.add(info.getFileName());
                    }
                }

                // Age-cancelled records stay in list, so they count toward the five this
                // front-first trim keeps.
                while (list.size() > 5) {
                    DownloadInfo info = list.remove(0);
                    DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName());
                    deleteFile(info.getFileName() + StringDecoder.decode(new byte[]{}, 69));
                    fileList.remove(info.getFileName());
                }
            }

            final Context context = AdManager2.getInstance().getContext();
            if (null != context) {
                File root = new File(context.getCacheDir() + StringDecoder2.decode(new byte[]{}, 102));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        root = new File(Environment.getExternalStorageDirectory().getPath() + StringDecoder2.decode(new byte[]{}, 218)
                                + StringDecoder.decode(new byte[]{}, 111));
                    } catch (Exception e) {
                    }
                }

                File[] files = root.listFiles();
                List<String> matchedPaths = new ArrayList<>();
                List<String> otherPaths = new ArrayList<>();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        String path = file.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            if (path.endsWith(StringDecoder2.decode(new byte[]{}, 102))) {
                                matchedPaths.add(path);
                            } else {
                                otherPaths.add(path);
                            }
                        }
                    }

                    int matchedSize = matchedPaths.size();
                    for (int i = 1; matchedPaths.size() > 5 && i < matchedSize; i++) {
                        String path = matchedPaths.get(0);
                        path = path.replace(StringDecoder.decode(new byte[]{}, 87), "");
                        if (!fileList.contains(path)) {
                            new File(path).delete();
                        }
                        matchedPaths.remove(0);
                    }

                    int otherSize = otherPaths.size();
                    for (int i = 1; otherPaths.size() > 5 && i < otherSize; i++) {
                        String path = otherPaths.get(0);
                        if (!fileList.contains(path)) {
                            new File(path).delete();
                        }
                        otherPaths.remove(path);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the id of the first record, from a query given url, whose hint equals
     * encodeName(fileName) or that name plus a fixed suffix; -1 for an empty url, no match or any
     * exception.
     */
    public static long findDownloadId(String url, String fileName) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        try {
            DownloadManager dm = DownloadManager.getInstance();
            List<DownloadInfo> list = dm.queryDownloads(null, new String[]{url}, null);

            if (list != null && list.size() > 0) {
                for (DownloadInfo info : list) {
                    if (encodeName(fileName).equals(info.getHint())
                            || (encodeName(fileName) + StringDecoder.decode(new byte[]{}, 58)).equals(info.getHint())) {
                        return info.getId();
                    }
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Deletes the file getCachePath derives from url using the AdManager2 context; does nothing
     * for an empty url or a null context.
     */
    public static void deleteCachedFile(String url) {
        if(TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Context context = AdManager2.getInstance().getContext();
            if (null != context) {
                File file = new File(getCachePath(context, url));
                file.delete();
            }
        } catch (Exception e) {
        }
    }

}
