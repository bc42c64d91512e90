/*
 * Keeps downloaded resources on local disk in three size-limited DiskLruCache stores and in a
 * folder of extracted files tracked by an in-memory path index. Every lookup and write first turns
 * the caller's URL or key into a digest-based name through hashKey, so the same string always maps
 * to the same entry. The stores stay null until initCaches runs, and each public method checks for
 * null or catches the resulting exception, so callers get false, null, "", 1 or -1 instead of an
 * error. The main store feeds the bitmap helpers, and loadBitmapAsync hands decoding off to
 * TaskExecutor.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.BitmapLoadCallback;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.BitmapLoadTask;
import com.vivo.mobilead.util.StreamUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class CacheManager {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 144);
    /**
     * Main store, opened by initCaches with a 20 MiB limit. Every bitmap, bounds, size and byte
     * read in this class goes through it.
     */
    private DiskLruCache mainCache;
    private DiskLruCache secondaryCache;
    private DiskLruCache tertiaryCache;
    /**
     * Folder for the extracted-file store; putFile and getFilePath build each entry path as this
     * folder plus separator plus hashed key.
     */
    private File cacheDir;
    /**
     * Maps a hashed key to the absolute path of its extracted file. Its capacity counts entries,
     * not bytes, and eviction deletes the file on disk.
     */
    private LruCache<String, String> pathIndex;

    /**
     * Lazy holder: INSTANCE is created when this class is first initialised, on the first
     * getInstance call, and the JVM makes that initialisation thread-safe.
     */
    public static class InstanceHolder{
        public static CacheManager getInstance(){
            return INSTANCE;
        }
        private static final CacheManager INSTANCE = new CacheManager();
    }

    public static CacheManager getInstance(){
        return InstanceHolder.getInstance();
    }

    /**
     * Private so the holder's INSTANCE is the only instance; all stores remain null until
     * initCaches is called on it.
     */
    private CacheManager(){

    }



    /**
     * Returns "" for a null or empty key. Otherwise it returns the hex digest of the key's bytes,
     * or the decimal String.hashCode if the digest cannot be computed. containsEntry treats "" as
     * not cached.
     */
    private String hashKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String cacheKey;
        try {
            // The digest covers key.getBytes() in the platform default charset, so the resulting
            // names depend on that charset.
            MessageDigest mDigest = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 152));
            mDigest.update(key.getBytes());
            cacheKey = toHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Fallback name, such as "-1234567", in decimal; it is much shorter than a hex digest
            // and far more likely to collide.
            cacheKey = String.valueOf(key.hashCode());
        } catch (Exception e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * Writes each byte as two lowercase hex digits, so an n-byte digest gives 2n characters; null
     * gives "".
     */
    private String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF makes a signed byte unsigned. For example, -1 becomes 255, giving
            // "ff", and 10 gives "a", which the next step pads to "0a".
            final String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    /**
     * Opens all four stores in order. A failure in one is logged inside openCache and leaves only
     * that store unset.
     */
    public void initCaches(Context context) {
        int appVersion = 1;
        int valueCount = 1;
        // 20971520 bytes is 20 MiB; the two following stores get 10485760 bytes, which is 10 MiB
        // each.
        long mainCacheSize = 20971520L;
        openCache(1, context, StringDecoder2.decode(new byte[]{}, 205), appVersion, valueCount, mainCacheSize);
        long secondaryCacheSize = 10485760L;
        openCache(2, context, StringDecoder2.decode(new byte[]{}, 111), appVersion, valueCount, secondaryCacheSize);
        long tertiaryCacheSize = 10485760L;
        openCache(3, context, StringDecoder2.decode(new byte[]{}, 189), appVersion, valueCount, tertiaryCacheSize);
        // Unlike the byte limits above, 50 becomes the entry capacity of pathIndex, so at most 50
        // extracted files are indexed before the oldest is evicted.
        long fileCacheSize = 50L;
        openCache(4, context, StringDecoder.decode(new byte[]{}, 49), appVersion, valueCount, fileCacheSize);
    }

    /**
     * Creates the named folder under the app cache directory and assigns the matching field by
     * cacheType; cacheType 1 to 3 open a DiskLruCache, 4 sets up the file index.
     */
    private void openCache(int cacheType, Context context, String name, int version, int maxCount, long maxSize) {
        // The name is appended directly to the cache path with no separator added here.
        String cacheDirPath = context.getCacheDir().getAbsolutePath() + name;
        File cacheFileDir = new File(cacheDirPath);
        if (!cacheFileDir.exists()) {
            // mkdir creates only the last path level. If it fails, the exists check below skips
            // setup and the field stays null.
            cacheFileDir.mkdir();
        }
        if (cacheFileDir.exists()) {
            try {
                if (cacheType == 1 /* 主缓存 */) {
                    mainCache = DiskLruCache.open(cacheFileDir, version, maxCount, maxSize);
                } else if (cacheType == 2 /* 副缓存 */) {
                    secondaryCache = DiskLruCache.open(cacheFileDir, version, maxCount, maxSize);
                } else if (cacheType == 3 /* 三级缓存 */) {
                    tertiaryCache = DiskLruCache.open(cacheFileDir, version, maxCount, maxSize);
                } else if (cacheType == 4 /* 文件缓存 */) {
                    cacheDir = cacheFileDir;
                    // The LruCache uses default sizing of one unit per entry, so maxSize is an
                    // entry count here.
                    pathIndex = new LruCache<String, String>((int) maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.debug(getTag(), key + StringDecoder.decode(new byte[]{}, 248) + oldValue + StringDecoder2.decode(new byte[]{}, 67) + newValue);
                            // Files are deleted only for evictions caused by the size limit; a
                            // replaced or removed mapping keeps its file.
                            if (evicted) {
                                FileUtils.deleteAsync(oldValue);
                            }
                        }
                    };
                    // Rebuilds the index from files already on disk, keyed by file name. This
                    // matches putFile, which names each file by its hashed key, so earlier
                    // extractions are found again after a restart.
                    for (File file : cacheFileDir.listFiles()) {
                        pathIndex.put(file.getName(), file.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                // The field being set stays null after a failure, which later calls report as a
                // missing cache.
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 65) + e.getMessage());
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 191) + e.getMessage());
            }
        }
    }

    /**
     * Reads the whole main-store entry for url into memory. It returns null if the cache is unset,
     * the entry is absent or any read fails, because each of these ends in the catch below.
     */
    public byte[] getBytes(String url) {
        byte[] bytes = null;
        ByteArrayOutputStream contentOutputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream contentInputStream = null;
        try {
            String cacheKey = hashKey(url);
            // When get yields null, the next line throws; the catch turns that into a null result.
            snapshot = mainCache.get(cacheKey);
            contentInputStream = snapshot.getInputStream(0);
            if (contentInputStream != null) {
                contentOutputStream = new ByteArrayOutputStream();
                long inputLength = snapshot.getLength(0);
                int size = (int) inputLength;
                // The buffer is sized to the stored length. A zero-length entry makes read return
                // 0, so the loop stops and an empty array is returned.
                byte[] buff = new byte[size];
                contentInputStream.mark(size);
                int cout;
                // The loop runs until read returns 0 or -1, copying chunks of at most the entry's
                // length.
                while ((cout = contentInputStream.read(buff, 0, buff.length)) > 0) {
                    contentOutputStream.write(buff, 0, cout);
                }
                contentOutputStream.flush();
                bytes = contentOutputStream.toByteArray();
            }
        } catch (Exception e) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 56) + e.getMessage());
        } finally {
            DiskLruCache.releaseSnapshot(snapshot);
            if (contentOutputStream != null) {
                try {
                    contentOutputStream.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 74) + e.getMessage());
                }
            }
            if (contentInputStream != null) {
                try {
                    contentInputStream.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 23) + e.getMessage());
                }
            }
        }
        return bytes;
    }


    public static String getTag() {
        return TAG;
    }

    /**
     * Returns a path only when the secondary store holds imgUrl, else "". The path is assembled by
     * string concatenation under the app cache directory, using the hashed URL, and is not queried
     * from secondaryCache.
     */
    public String getSecondaryPath(Context context, String imgUrl) {
        String path;
        if (containsSecondary(imgUrl)) {
            try {
                path = context.getCacheDir().getAbsolutePath() + StringDecoder2.decode(new byte[]{}, 213) + StringDecoder.decode(new byte[]{}, 147) + hashKey(imgUrl) + StringDecoder2.decode(new byte[]{}, 69);
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 25) + e.getMessage());
                return "";
            }
        } else {
            path = "";
        }
        return path;
    }

    /**
     * Same as getSecondaryPath but for the tertiary store, with its own path pieces; it returns ""
     * when the entry is missing or building the path throws.
     */
    public String getTertiaryPath(Context context, String imgUrl) {
        String path;
        if (containsTertiary(imgUrl)) {
            try {
                path = context.getCacheDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 29) + StringDecoder.decode(new byte[]{}, 40) + hashKey(imgUrl) + StringDecoder2.decode(new byte[]{}, 52);
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder2.decode(new byte[]{}, 103) + e.getMessage());
                return "";
            }
        } else {
            path = "";
        }
        return path;

    }

    /**
     * Decodes the main-store entry at full size. It returns null for an empty url, an unset cache,
     * a missing entry or a stream the decoder rejects.
     */
    public Bitmap getBitmap(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (mainCache == null) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 113));
                return null;
            }
            Bitmap bm = null;
            DiskLruCache.Snapshot snapshot = null;
            InputStream is = null;
            try {
                String cacheKey = hashKey(url);
                snapshot = mainCache.get(cacheKey);
                if (snapshot != null) {
                    is = snapshot.getInputStream(0);
                    bm = BitmapFactory.decodeStream(is);
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder2.decode(new byte[]{}, 229) + e.getMessage());
            } finally {
                // The entry stream is closed before its snapshot, and each close has its own catch
                // so one failure does not skip the other.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        LogUtil.debug(TAG, StringDecoder2.decode(new byte[]{}, 67) + e.getMessage());
                    }
                }
                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception e) {
                        LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 19) + e.getMessage());
                    }
                }
            }
            return bm;
        }

        return null;
    }

    /**
     * Reads only the image header and returns the largest whole-number downscale that still meets
     * both requested sizes, with 1 as the floor. For example, a 1080x1920 image with a request of
     * 300x400 gives floor(3.6)=3 and floor(4.8)=4, so the result is min(3,4)=3.
     */
    public int getSampleSize(String imgUrl, float reqWidth, float reqHeight) {
        if (!TextUtils.isEmpty(imgUrl)) {
            // When both requested sizes are zero, no ratio is computed and the result is 1.
            if (reqWidth != 0 || reqHeight != 0) {
                if (mainCache == null) {
                    LogUtil.debug(TAG, StringDecoder2.decode(new byte[]{}, 8));
                    return 1;
                }
                DiskLruCache.Snapshot snapshot = null;
                InputStream is = null;
                try {
                    String cacheKey = hashKey(imgUrl);
                    snapshot = mainCache.get(cacheKey);
                    if (snapshot != null) {
                        is = snapshot.getInputStream(0);
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(is, null, options);
                        // Float division means a zero request gives Infinity or NaN instead of an
                        // exception; the next two lines replace that ratio with 1.
                        int widthSize = (int) Math.floor(options.outWidth / reqWidth);
                        int heightSize = (int) Math.floor(options.outHeight / reqHeight);
                        // A zero in one dimension sets that ratio to 1, so the minimum is at most
                        // 1 and the result is 1. For example, with 0x400 the result is min(1,4)=1.
                        float widthSizeF = reqWidth == 0 ? 1 : (float) widthSize;
                        float heightSizeF = reqHeight == 0 ? 1 : (float) heightSize;
                        int sampleSize = Math.min((int) widthSizeF, (int) heightSizeF);
                        // Ratios of 1 or less, and a failed header decode where outWidth is -1,
                        // fall through to the final return of 1.
                        if (sampleSize > 1) {
                            return sampleSize;
                        }
                    }
                } catch (Exception e) {
                    LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 136) + e.getMessage());
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e) {
                            LogUtil.debug(TAG, StringDecoder2.decode(new byte[]{}, 141) + e.getMessage());
                        }
                    }
                    if (snapshot != null) {
                        try {
                            snapshot.close();
                        } catch (Exception e) {
                            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 156) + e.getMessage());
                        }
                    }
                }
            }
        }
        return 1;
    }

    /**
     * Decodes the main-store entry, downscaled by inSampleSize when that is above 1; a value of 1
     * or less decodes at full size. A result of getSampleSize fits this parameter.
     */
    public Bitmap decodeBitmap(String imgUrl, int inSampleSize) {
        if (!TextUtils.isEmpty(imgUrl)) {
            if (mainCache == null) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 192));
                return null;
            }
            DiskLruCache.Snapshot snapshot = null;
            InputStream is = null;
            Bitmap bm = null;
            try {
                String cacheKey = hashKey(imgUrl);
                snapshot = mainCache.get(cacheKey);
                if (snapshot != null) {
                    // Android's decoder uses a power of two at or below the requested factor, so 3
                    // behaves like 2.
                    if (inSampleSize > 1) {
                        is = snapshot.getInputStream(0);
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = inSampleSize;
                        bm = BitmapFactory.decodeStream(is, null, options);
                    } else {
                        is = snapshot.getInputStream(0);
                        bm = BitmapFactory.decodeStream(is);
                    }
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 159) + e.getMessage());
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        LogUtil.debug(TAG, StringDecoder2.decode(new byte[]{}, 205) + e.getMessage());
                    }
                }
                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception e) {
                        LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 226) + e.getMessage());
                    }
                }
            }
            return bm;
        }
        return null;
    }

    /**
     * Returns {width, height} from the entry's header without decoding pixels, or null for an
     * empty url, an unset cache, a missing entry or an error.
     */
    public int[] getBitmapBounds(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            if (mainCache == null) {
                LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 180));
                return null;
            }
            int[] bounds;
            DiskLruCache.Snapshot snapshot = null;
            InputStream is = null;
            try {
                String cacheKey = hashKey(imgUrl);
                snapshot = mainCache.get(cacheKey);
                if (snapshot != null) {
                    is = snapshot.getInputStream(0);
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(is, null, options);
                    bounds = new int[]{options.outWidth, options.outHeight};
                    // Returning from inside try still runs the finally block, so the stream and
                    // snapshot are closed. A header that cannot be decoded yields {-1, -1}, not
                    // null.
                    return bounds;
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder2.decode(new byte[]{}, 161) + e.getMessage());
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        LogUtil.debug(TAG, StringDecoder2.decode(new byte[]{}, 143) + e.getMessage());
                    }
                }
                if (snapshot != null) {
                    try {
                        snapshot.close();
                    } catch (Exception e) {
                        LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 187) + e.getMessage());
                    }
                }
            }
        }
        return null;
    }

    /**
     * putMain, putSecondary and putTertiary differ only in the target store. Each delegates to
     * writeEntry, which hashes url itself and closes the given stream.
     */
    public boolean putMain(String url,InputStream is){
        return writeEntry(mainCache, url, is);
    }

    public boolean putSecondary(String url,InputStream is){
        return writeEntry(secondaryCache, url, is);
    }

    public boolean putTertiary(String url,InputStream is){
        return writeEntry(tertiaryCache,url,is);
    }

    /**
     * Stores an extracted copy of the stream's content under the hashed url. It returns true if an
     * indexed path already exists or extraction succeeds, and false otherwise, including when the
     * file store was never set up.
     */
    public boolean putFile(String url, InputStream inputStream) {
        try {
            String key = hashKey(url);
            String oldPath = pathIndex.get(key);
            // On an index hit it returns at once without reading inputStream, so the caller still
            // owns and must close it.
            if (!TextUtils.isEmpty(oldPath)) {
                return true;
            }
            String newPath = cacheDir.getAbsolutePath().concat(File.separator).concat(key);
            // The path is indexed only after extraction reports success. Adding the 51st entry
            // evicts the oldest and deletes its file.
            if (FileUtils.extractZip(newPath, inputStream)) {
                pathIndex.put(key, newPath);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Looks up the extracted path for url in the index first, then on disk. A file found on disk
     * is added back to the index, which can evict another entry. It returns "" when neither has
     * it. It has no try block, so exceptions reach the caller.
     */
    public String getFilePath(String url) {
        String key = hashKey(url);
        String oldPath = pathIndex.get(key);
        if (!TextUtils.isEmpty(oldPath)) {
            return oldPath;
        }
        String newPath = cacheDir.getAbsolutePath().concat(File.separator).concat(key);
        File file = new File(newPath);
        if (file.exists()) {
            newPath = file.getAbsolutePath();
            pathIndex.put(key, newPath);
            return newPath;
        }
        return "";
    }

    /**
     * Returns the file behind entry 0 of the main-store entry for url, or null if the lookup
     * throws; no bytes are read.
     */
    public File getFile(String url) {
        DiskLruCache.Snapshot snapshot = null;
        File file = null;
        try {
            String cacheKey = hashKey(url);
            file = mainCache.getFile(cacheKey, 0);
        } catch (Exception e) {
            LogUtil.debug(TAG, StringDecoder2.decode(new byte[]{}, 144) + e.getMessage());
        } finally {
            DiskLruCache.releaseSnapshot(snapshot);
        }
        return file;
    }


    /**
     * Copies the stream into entry 0 of the given store under the hashed key. It returns true only
     * after commit succeeds, and a null cache returns false at once.
     */
    public boolean writeEntry(DiskLruCache cache,String entryKey,InputStream is){
        if (cache == null) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 74));
            return false;
        } else {
            boolean success = false;
            entryKey = hashKey(entryKey);
            OutputStream outDuration = null;
            DiskLruCache.Editor editor = null;
            BufferedOutputStream bufferedOutputStream = null;
            BufferedInputStream bufInputStream = null;
            try {
                // When edit yields null, nothing is written and false is returned, but the store
                // is still flushed below.
                editor = cache.edit(entryKey);
                if (editor != null) {
                    outDuration = editor.newOutputStream(0);
                    bufferedOutputStream = new BufferedOutputStream(outDuration, 8 * 1024);
                    bufInputStream = new BufferedInputStream(is, 8 * 1024);
                    int b;
                    // The copy goes one byte at a time; the 8 KiB buffers on both sides keep that
                    // from becoming one disk call per byte.
                    while ((b = bufInputStream.read()) != -1) {
                        bufferedOutputStream.write(b);
                    }
                    bufferedOutputStream.flush();
                    // The data is flushed before commit so the entry is finished before it is
                    // published.
                    editor.commit();
                    success = true;
                }
                // Flushes the store after both a successful write and a null editor.
                cache.flush();
            } catch (IOException e) {
                LogUtil.debug(TAG, StringDecoder2.decode(new byte[]{}, 54) + e.getMessage());
                // Aborting discards the partial write after an I/O failure, so a half-written
                // value is never committed.
                if (editor != null) {
                    try {
                        editor.abort();
                    } catch (Exception ex) {
                        LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 142) + e.getMessage());
                    }
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder2.decode(new byte[]{}, 128) + e.getMessage());
            } finally {
                try {
                    // Closing the buffered wrapper also closes the caller's stream, so callers
                    // must not reuse it after this call.
                    StreamUtils.closeQuietly(bufferedOutputStream);
                    StreamUtils.closeQuietly(bufInputStream);
                } catch (Exception e) {
                    LogUtil.debug(TAG, StringDecoder2.decode(new byte[]{}, 171) + e.getMessage());
                }
            }
            return success;
        }
    }



    /**
     * 缓存是否存在某资源
     */
    public boolean containsMain(String key){
        // Delegates to containsEntry with the main store; the secondary and tertiary variants
        // below differ only in the store.
        return containsEntry(mainCache,key);
    }

    /**
     * 缓存是否存在某资源
     */
    public boolean containsSecondary(String key){
        return containsEntry(secondaryCache,key);
    }

    /**
     * 缓存是否存在某资源
     */
    public boolean containsTertiary(String key){
        return containsEntry(tertiaryCache,key);
    }



    /**
     * Returns true only if the store is set, the key is non-empty, the hashed key is non-empty and
     * get yields a snapshot. Any exception gives false.
     */
    public boolean containsEntry(DiskLruCache cache, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (cache == null) {
            LogUtil.debug(TAG,  StringDecoder2.decode(new byte[]{}, 42));
            return false;
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            String cacheKey = hashKey(key);
            // hashKey returns "" only for empty input, so this check is a second guard before get.
            if (TextUtils.isEmpty(cacheKey)) {
                return false;
            }
            snapshot = cache.get(cacheKey);
            return snapshot != null;
        } catch (IOException e) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 163) + e.getMessage());
        } catch (Exception e) {
            LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 23) + e.getMessage());
        } finally {
            // The snapshot is closed in finally even on a true result, so this check holds no open
            // entry.
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, StringDecoder.decode(new byte[]{}, 87) + e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Returns the entry's size in bytes for key in the main store, or -1 for an empty key, an
     * unset cache, a missing entry, a null stream or an error.
     */
    public int getEntrySize(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        } else {
            int length = -1;
            InputStream entryInputStream = null;
            DiskLruCache.Snapshot snapshot = null;
            try {
                if (mainCache == null) {
                    return -1;
                } else {
                    snapshot = mainCache.get(hashKey(key));
                    if (snapshot == null) {
                        return -1;
                    } else {
                        entryInputStream = snapshot.getInputStream(0);
                        if (entryInputStream == null) {
                            return -1;
                        } else {
                            // The size comes from available() on a freshly opened stream, not from
                            // getLength as getBytes uses.
                            length = entryInputStream.available();
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.error(TAG, StringDecoder2.decode(new byte[]{}, 254) + e.getMessage());
            } finally {
                try {
                    StreamUtils.closeQuietly(entryInputStream, snapshot);
                } catch (Exception e) {
                    LogUtil.error(TAG, StringDecoder2.decode(new byte[]{}, 80) + e.getMessage());
                }
            }
            return length;
        }
    }

    /**
     * Returns the keys absent from the main store, in input order and with duplicates kept; each
     * key costs one containsMain lookup.
     */
    public ArrayList<String> filterMissingKeys(ArrayList<String> keys) {
        if (keys != null && !keys.isEmpty()) {
            ArrayList<String> missingKeys = new ArrayList<>();

            for (String key : keys) {
                boolean contains = containsMain(key);
                if (!contains) {
                    missingKeys.add(key);
                }
            }
            return missingKeys;
        }
        // Null or empty input gives null, not an empty list, so callers must check for null.
        return null;
    }

    /**
     * An empty url or an unset main store reports a null bitmap to the callback right away on the
     * calling thread. Otherwise decoding is queued, and a null callback is allowed in the
     * early-return path.
     */
    public void loadBitmapAsync(String url, int inSampleSize, BitmapLoadCallback callback) {
        if (TextUtils.isEmpty(url) || mainCache == null) {
            if (callback != null) {
                callback.onLoaded(url, null);
            }
            return;
        }
        // BitmapLoadTask receives the url, sample size and callback, and the callback is invoked
        // from that task rather than from this method.
        TaskExecutor.execute(new BitmapLoadTask(url, inSampleSize, callback));
    }
}
