/*
 * Loads one resource by url and fans the outcome out to listeners. call downloads the url only
 * when CacheManager's main cache lacks it, then reads it back from CacheManager as a bitmap, a
 * file or bytes. onBitmapLoaded, onFileLoaded and onError post one callback per listener to the
 * main thread and then empty the list. Listeners can join after construction through addListener.
 */
package com.vivo.mobilead.util.imagecache;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.net.HttpRequest;
import com.vivo.mobilead.net.RequestConfig;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.image.cache.callback.LoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2;
import stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2;

public class ResourceLoadTask implements Callable<LoadResult> {
    public Builder builder;
    /**
     * A Vector, so each add and clear is synchronized. The builder's listener, if any, is the
     * first entry.
     */
    public List<LoadListener> listeners;

    @Override
    public LoadResult call() {
        String url = Builder.getUrl(this.builder);
        // matching urls are read as raw data instead of a decoded bitmap
        boolean loadRawData = (TextUtils.isEmpty(url) || !url.endsWith(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 213))) ? false : true;
        boolean containsMain = CacheManager.getInstance().containsMain(url);
        final LoadResult loadResult = new LoadResult();
        // The download's return value is checked only for failure; on success the data is read
        // from the cache below, not from the response.
        if (!containsMain) {
            HttpRequest httpRequest = new HttpRequest(new RequestConfig(url, null));
            try {
                // A failed result and a RequestException both end the task with error code 40214
                // and no bitmap, file or bytes.
                Object sendWithRetry = httpRequest.sendWithRetry(1);
                if ((sendWithRetry instanceof RequestConfig.Result) && !((RequestConfig.Result) sendWithRetry).success) {
                    loadResult.error = new VivoAdError(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 229), 40214);
                    return loadResult;
                }
            } catch (RequestException e) {
                LogUtil.log(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 185), u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 149) + e.getMessage());
                loadResult.error = new VivoAdError(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 108), 40214);
                return loadResult;
            }
        }
        // Example: a raw-data url on API 28 or later gets a File, and on earlier versions a byte
        // array; any other url gets a Bitmap. Only one of the three fields is set.
        if (!loadRawData) {
            loadResult.bitmap = CacheManager.getInstance().getBitmap(url);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            loadResult.file = CacheManager.getInstance().getFile(url);
        } else {
            loadResult.bytes = CacheManager.getInstance().getBytes(url);
        }
        return loadResult;
    }

    /**
     * Each listener gets the url and bitmap in a task posted to the main thread. Each posted task
     * captures its own listener, so clearing the list afterwards does not stop it. A listener
     * added after this call is not notified by it.
     */
    public void onBitmapLoaded(final Bitmap bitmap) {
        try {
            for (final LoadListener listener : this.listeners) {
                if (listener != null) {
                    runSafely(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onBitmapLoaded(Builder.getUrl(ResourceLoadTask.this.builder), bitmap);
                        }
                    });
                }
            }
            // After clearing, a second notify call reaches no one unless listeners were added
            // again.
            this.listeners.clear();
        } catch (Exception e) {
            LogUtil.log(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 123), e.getMessage());
        }
    }

    /**
     * Same delivery as onBitmapLoaded, passing bytes and file through as given.
     */
    public void onFileLoaded(final byte[] bytes, final File file) {
        try {
            for (final LoadListener listener : this.listeners) {
                if (listener != null) {
                    runSafely(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onFileLoaded(Builder.getUrl(ResourceLoadTask.this.builder), bytes, file);
                        }
                    });
                }
            }
            this.listeners.clear();
        } catch (Exception e) {
            LogUtil.log(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 64), e.getMessage());
        }
    }

    /**
     * Same posting and clearing as the other notify methods, except that exceptions here are not
     * caught.
     */
    public void onError(final VivoAdError vivoAdError) {
        for (final LoadListener listener : this.listeners) {
            if (listener != null) {
                runSafely(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onError(vivoAdError);
                    }
                });
            }
        }
        this.listeners.clear();
    }

    public ResourceLoadTask(Builder builder) {
        this.builder = builder;
        this.listeners = new Vector();
        // A null builder listener is not added, so the list then starts empty.
        if (Builder.getListener(this.builder) != null) {
            this.listeners.add(Builder.getListener(this.builder));
        }
    }

    public void addListener(LoadListener listener) {
        this.listeners.add(listener);
    }

    private void runSafely(SafeRunnable safeRunnable) {
        MainThreadExecutor.getInstance().post(safeRunnable);
    }

    /**
     * Collects the url and an optional first listener. Each build call makes a new task that reads
     * from this same builder.
     */
    public static class Builder {
        private LoadListener listener;
        @NonNull
        private String url;

        public Builder(String str) {
            setUrl(str);
        }

        public Builder setUrl(String str) {
            this.url = str;
            return this;
        }

        public Builder setListener(LoadListener listener) {
            this.listener = listener;
            return this;
        }

        public ResourceLoadTask build() {
            return new ResourceLoadTask(this);
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static LoadListener getListener(Builder builder) {
            return builder.listener;
        }
    }
}
