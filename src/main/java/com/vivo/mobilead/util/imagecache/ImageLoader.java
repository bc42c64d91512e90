/*
 * Loads images by URL through a lazily created singleton: loadImage turns away an empty URL with
 * an error on the main thread and otherwise hands a LoadTask to TaskExecutor. The static
 * pendingRequests map, keyed by URL, holds requests in flight. The worker thread's handler is
 * where LoadTask posts NotifyPending and RemovePending, so those run one at a time in posting
 * order.
 */
package com.vivo.mobilead.util.imagecache;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.image.cache.callback.LoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * 负责图片加载
 */
public class ImageLoader {

    private static volatile ImageLoader instance;

    private Handler handler;

    /**
     * Static and keyed by URL: LoadTask puts an entry here before submitting a download, and a
     * later caller with the same URL finds it.
     */
    private static ConcurrentHashMap<String, ResourceLoadTask> pendingRequests
            = new ConcurrentHashMap<>();

    private HandlerThread workerThread;

    /**
     * The thread is started before the Handler is built because getLooper needs a running thread
     * to hand back its looper.
     */
    private ImageLoader() {
        workerThread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 215));
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
    }

    public static ConcurrentHashMap getPendingRequests() {
        return pendingRequests;
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public static Handler getHandler(ImageLoader imageLoader) {
        return imageLoader.handler;
    }

    public void load(final String url) {
        loadImage(url, null);
    }

    public void loadImage(final String url, final LoadListener listener) {
        // A null or empty URL never reaches LoadTask. Error code 40219 is posted to the main
        // thread and is delivered only when a listener was given.
        if (TextUtils.isEmpty(url)) {
            //主线程回调
            MainThreadExecutor.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (null != listener) {
                        listener.onError(new VivoAdError(StringDecoder2.decode(new byte[]{}, 236), 40219));
                    }
                }
            });
            return;
        }
        TaskExecutor.execute(new LoadTask(this, url, listener));
    }
}
