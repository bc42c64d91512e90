/*
 * Runs on a TaskExecutor thread for one image request and first asks CacheManager for a cached
 * result; a hit is posted to the main thread as DeliverResult. On a miss it either defers to a
 * request already pending for the URL, or registers a new ResourceLoadTask in ImageLoader's
 * pending map. It then submits that task, waits for its LoadResult and passes it to the adapter's
 * success or error callback.
 */
package com.vivo.mobilead.util.imagecache;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.image.cache.callback.LoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class LoadTask extends SafeRunnable {

    public final ImageLoader imageLoader;
    public final String url;
    public final LoadListener listener;

    public LoadTask(ImageLoader imageLoader, String url, LoadListener listener) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void safelyRun() {
        Bitmap bmp = null;
        byte[] bytes = null;
        File file = null;
        // URLs ending in this decoded suffix are read as raw data: as a File on Android 9 (API 28)
        // and later, or as bytes before that. Other URLs are read as a Bitmap.
        if (url.endsWith(StringDecoder2.decode(new byte[]{}, 37))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                //取文件
                file = CacheManager.getInstance().getFile(url);
            } else {
                //取byte
                bytes = CacheManager.getInstance().getBytes(url);
            }
        } else {
            //bitmap
            bmp = CacheManager.getInstance().getBitmap(url);
        }

        if (bmp != null || bytes != null || file != null) {
            //主线程回调结果
            MainThreadExecutor.getInstance().post(new DeliverResult(this, bytes, file, bmp));
        } else {
            //已有相同地址的请求时交给工作线程处理,否则创建并提交任务

            ResourceLoadTask workAdapter = (ResourceLoadTask) ImageLoader.getPendingRequests()
                    .get(url);
            // A pending request plus a listener goes to NotifyPending on the worker handler. With
            // a null listener a new download starts instead, and put replaces the existing map
            // entry.
            if (workAdapter != null && listener != null) {
                ImageLoader.getHandler(imageLoader).post(new NotifyPending(this));
            } else {
                ResourceLoadTask adapter = new ResourceLoadTask.Builder(url)
                        .setListener(listener)
                        .build();
                ImageLoader.getPendingRequests().put(url, adapter);
                //提交执行
                Future future = TaskExecutor.submit(adapter);
                try {
                    // Blocks this executor thread for up to 10 seconds. A timeout, an interrupt,
                    // an exception inside the task or a null result all land in the catch, which
                    // reports error code 402110.
                    LoadResult adResponse = (LoadResult) future.get(10000, TimeUnit.MILLISECONDS);
                    if (adResponse.error == null) {
                        if (!url.endsWith(StringDecoder.decode(new byte[]{}, 3))) {
                            adapter.onBitmapLoaded(adResponse.bitmap);
                        } else {
                            adapter.onFileLoaded(adResponse.bytes, adResponse.file);
                        }

                    } else {
                        adapter.onError(adResponse.error);
                    }
                } catch (Exception e) {
                    if (adapter != null) {
                        adapter.onError(new VivoAdError(StringDecoder.decode(new byte[]{}, 18), 402110));
                    }
                } finally {
                    // RemovePending is posted on success and failure alike, through the same
                    // worker handler that runs NotifyPending.
                    ImageLoader.getHandler(imageLoader).post(new RemovePending(this));
                }
            }
        }
    }
}
