package com.qq.e.comm.plugin.image;

import android.widget.ImageView;
import com.qq.gdt.comm.plugin.util.Logger;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the GDT SDK's image loader (outside code): it runs the plug-in's load task for each image on a background thread.
 */
public final class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(String url, ImageView view) {
        executor.execute(new ImageLoadTask(url, view, new ImageLoadCallback() {
            @Override
            public void onLoaded(String loadedUrl, ImageView imageView, LoadResult result) {
            }

            @Override
            public void onFailed(String failedUrl, int code, Exception e) {
                Logger.log("image load failed " + failedUrl + " " + code, e);
            }
        }, false, null));
    }
}
