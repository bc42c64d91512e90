/*
 * Loads an image from a URL into an ImageView on a background thread. It tries an in-memory bitmap
 * cache first, then a file in the temp directory, and finally a download into that file. Decoding
 * tries a Movie first and falls back to a bitmap sized for the view, which goes into a small
 * process-wide LRU cache keyed by URL and target size. Results and failures are posted to the UI
 * thread, where the view is updated only while its tag still holds this URL. Tasks for the same
 * URL share a lock object from a static map, so a task arriving during a download waits up to five
 * seconds for it.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.util.LruCache;
import android.widget.ImageView;

import com.ex.wdyly.vivo.R;
import com.qq.e.comm.plugin.net.DownloadConfig;
import com.qq.e.comm.plugin.net.DownloadException;
import com.qq.e.comm.plugin.net.task.DownloadTask;
import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.gdt.comm.plugin.util.FileUtil2;
import com.qq.gdt.comm.plugin.util.ImageUtil2;
import com.qq.gdt.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.plugin.view.BitmapReceiver;
import com.qq.e.comm.util.FileUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoadTask implements Runnable {
    /**
     * Holds one lock object per URL, only while some task is downloading that URL; run's finally
     * block removes it.
     */
    private static final ConcurrentHashMap<String, Object> sLoadLocks = new ConcurrentHashMap<String, Object>();
    /**
     * Each download gets a single attempt, with 10-second connect and read timeouts.
     */
    private static final DownloadConfig sDownloadConfig = (new DownloadConfig.Builder()).setRetryEnabled(false).setConnectTimeout(10000).setReadTimeout(10000).build();
    /**
     * Holds at most five entries. Soft references let the collector reclaim bitmaps, and
     * getCachedBitmap drops entries that were cleared or recycled.
     */
    private static final LruCache<String, SoftReference<Bitmap>> sBitmapCache = new LruCache<String, SoftReference<Bitmap>>(5);
    private final ImageLoadCallback callback;
    private final File cacheFile;
    /**
     * When true, run bypasses the memory cache and loadFromFile posts an empty DecodedImage
     * instead of decoding.
     */
    private final boolean skipCache;
    private final String url;
    private final WeakReference<ImageView> viewRef;

    /**
     * Shows the given bitmap at once unless the view is already tagged with this URL. The file
     * name comes from the URL, so all tasks for one URL share one file.
     */
    public ImageLoadTask(String paramString, ImageView paramImageView, ImageLoadCallback paramCallback, boolean paramBoolean, Bitmap paramBitmap) {
        this.url = paramString;
        applyBitmap(paramImageView, paramBitmap);
        this.viewRef = new WeakReference<ImageView>(paramImageView);
        this.callback = paramCallback;
        this.cacheFile = new File(FileUtil2.getTempDir(), FileUtil.getFileName(paramString));
        this.skipCache = paramBoolean;
    }

    /**
     * Reports a start event, downloads into cacheFile, and on failure reports the error code with
     * the URL before throwing it.
     */
    private void download() throws DownloadException {
        DownloadTask downloadTask = new DownloadTask(this.url, this.cacheFile, 1, sDownloadConfig);
        ReportDispatcher.reportEvent(1402201, null);
        if (!downloadTask.execute()) {
            ReportParams reportParams = new ReportParams();
            reportParams.put("", this.url);
            ReportDispatcher.reportError(1402202, null, downloadTask.getErrorCode(), reportParams);
            throw new DownloadException(downloadTask.getErrorCode(), downloadTask.getErrorMessage());
        }
    }

    /**
     * Returns null when neither a Movie nor a bitmap can be decoded. Only bitmaps are put in the
     * memory cache.
     */
    private DecodedImage decodeDrawable() throws OutOfMemoryError  {
        Movie movie = ImageUtil2.decodeMovie(this.cacheFile);
        if (movie != null)
            return new DecodedImage(movie);
        Bitmap bitmap = ImageUtil2.decodeFileForView(this.cacheFile, this.viewRef.get());
        if (bitmap != null) {
            LruCache<String, SoftReference<Bitmap>> lruCache = sBitmapCache;
            String str = buildCacheKey();
            SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(bitmap);
            lruCache.put(str, softReference);
            return new DecodedImage(bitmap);
        }
        return null;
    }

    /**
     * The flag is true when the file was already on disk and false when it was just downloaded. It
     * returns false only when an existing file fails to decode: the file is deleted so run
     * downloads it again. A fresh file that fails to decode reports code 102 instead, and
     * out-of-memory reports 101.
     */
    private boolean loadFromFile(boolean paramBoolean) {
        if (this.skipCache) {
            postResult(new DecodedImage(), paramBoolean);
        } else {
            try {
                DecodedImage drawable = decodeDrawable();
                if (drawable != null) {
                    postResult(drawable, paramBoolean);
                } else if (paramBoolean) {
                    this.cacheFile.delete();
                    return false;
                } else {
                    notifyFailure(102, new Exception("DecodeFailed"));
                }
            } catch (OutOfMemoryError outOfMemoryError) {
                notifyFailure(101, new Exception(outOfMemoryError));
            } catch (Exception exception) {
                notifyFailure(102, new Exception("DecodeFailed"));
            }
        }
        return true;
    }

    private void notifyFailure(int paramInt, Exception paramException) {
        ThreadUtil.runOnUiThread(new Runnable() {
            public void run() {
                if (ImageLoadTask.this.callback != null)
                    ImageLoadTask.this.callback.onFailed(ImageLoadTask.this.url, paramInt, paramException);
            }
        });
    }

    /**
     * The view may already have been collected, in which case applyResult does nothing but the
     * callback still runs with a null view. It gets the movie, the bitmap, the from-cache flag and
     * the file.
     */
    private void postResult(DecodedImage paramDrawable, boolean paramBoolean) {
        ThreadUtil.runOnUiThread(new Runnable() {
            public void run() {
                ImageView imageView = ImageLoadTask.this.viewRef.get();
                ImageLoadTask.this.applyResult(imageView, paramDrawable);
                if (ImageLoadTask.this.callback != null) {
                    LoadResult fetchResult = new LoadResult.Builder().setMovie(paramDrawable.getMovie()).setBitmap(paramDrawable.getBitmap()).setFromCache(paramBoolean).setFile(ImageLoadTask.this.cacheFile).build();
                    ImageLoadTask.this.callback.onLoaded(ImageLoadTask.this.url, imageView, fetchResult);
                }
            }
        });
    }

    private void waitForLock() {
        Object object = sLoadLocks.get(this.url);
        if (object != null)
            synchronized (object) {
                // wait only on the lock held here, if its load is still running
                if (sLoadLocks.get(this.url) == object) {
                    try {
                        // The bounded wait keeps a stalled download from blocking this task for
                        // more than five seconds. Afterwards the caller continues whether or not
                        // that download finished.
                        object.wait(5000L);
                    } catch (InterruptedException interruptedException) {
                    }
                }
            }
    }

    private void applyBitmap(ImageView paramImageView, Bitmap paramBitmap) {
        if (paramImageView == null)
            return;
        // The tag under this key records which URL the view currently belongs to. Recycled views
        // therefore keep their image when asked for the same URL again.
        Object tag = paramImageView.getTag(R.string.sin);
        if (tag == null || !tag.equals(this.url)) {
            paramImageView.setImageBitmap(paramBitmap);
            paramImageView.setTag(R.string.sin, this.url);
        }
    }

    /**
     * Forces FIT_XY. A movie skips the tag check and reaches only BitmapReceiver views, while a
     * bitmap is shown only if the tag still matches.
     */
    private void applyResult(ImageView paramImageView, DecodedImage paramDrawable) {
        if (paramImageView == null)
            return;
        paramImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (paramDrawable.isMovie() && paramImageView instanceof BitmapReceiver) {
            ((BitmapReceiver) paramImageView).setMovie(paramDrawable.getMovie());
        } else if (paramDrawable.getBitmap() != null) {
            // only show the bitmap if the view still belongs to this url
            Object tag = paramImageView.getTag(R.string.sin);
            if (tag != null && tag.equals(this.url)) {
                paramImageView.setImageBitmap(paramDrawable.getBitmap());
            }
        }
    }

    private String buildCacheKey() {
        ImageUtil2.SizeInfo size = ImageUtil2.computeTargetSize(this.viewRef.get(), 0, 0);
        // For example, URL "u" with a 200x100 target gives "u_200_100", so one image shown at two
        // view sizes is cached twice.
        return this.url + "_" + size.getWidth() + "_" + size.getHeight();
    }

    private Bitmap getCachedBitmap() {
        String key = buildCacheKey();
        SoftReference<Bitmap> softReference = sBitmapCache.get(key);
        Bitmap bitmap = softReference != null ? softReference.get() : null;
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        // Removes a stale entry whose reference was cleared or whose bitmap was recycled.
        sBitmapCache.remove(key);
        return null;
    }

    public void run() {
        waitForLock();
        if (!this.skipCache) {
            Bitmap bitmap = getCachedBitmap();
            if (bitmap != null) {
                postResult(new DecodedImage(bitmap), true);
                return;
            }
        }
        // A cached file that decodes ends the task here. One that fails to decode has been deleted
        // by now, and the task falls through to download.
        if (this.cacheFile.exists() && loadFromFile(true))
            return;
        Object lock = new Object();
        // If another task already registered a lock, this task reuses it and blocks until that
        // task ends, then downloads again itself.
        Object object = sLoadLocks.putIfAbsent(this.url, lock);
        if (object == null) {
            object = lock;
        }
        synchronized (object) {
            try {
                download();
                loadFromFile(false);
            } catch (DownloadException downloadException) {
                notifyFailure(downloadException.getErrorCode(), downloadException);
            } finally {
                // The entry is removed before waiters are woken, so they do not wait on a finished
                // load.
                sLoadLocks.remove(this.url);
                object.notifyAll();
            }
        }
    }
}
