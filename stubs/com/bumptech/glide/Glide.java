package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for the Glide image library (an AAR that Maven Central doesn't serve as a jar): loads a
 * bitmap from a URL off the calling thread, and a resource image into a view.
 */
public final class Glide {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private Glide() {
    }

    public static Requests with(Context context) {
        // Context is ignored; no lifecycle tie and no caching, unlike Glide.
        return new Requests();
    }

    public static final class Requests {
        public BitmapRequest asBitmap() {
            return new BitmapRequest();
        }

        /** An image of the app's resources. */
        public ResourceRequest load(int resourceId) {
            return new ResourceRequest(resourceId);
        }
    }

    public static final class ResourceRequest {
        private final int resourceId;

        ResourceRequest(int resourceId) {
            this.resourceId = resourceId;
        }

        public void into(ImageView view) {
            // Set at once, synchronously; Glide decodes in the background, sized to the view.
            view.setImageResource(resourceId);
        }
    }

    public static final class BitmapRequest {
        private String url;

        public BitmapRequest load(String url) {
            this.url = url;
            return this;
        }

        /** The bitmap, or null when the URL gives no image. */
        public Future<Bitmap> submit() {
            final String from = url;
            return executor.submit(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws Exception {
                    HttpURLConnection connection = (HttpURLConnection) new URL(from).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        // A non-image body gives null here; Glide's future fails instead.
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        connection.disconnect();
                    }
                }
            });
        }
    }
}
