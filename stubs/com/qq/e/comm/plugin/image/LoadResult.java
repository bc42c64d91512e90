package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;
import java.io.File;

/**
 * Stand-in for the GDT SDK's image load result (outside code).
 */
public class LoadResult {

    private final Movie movie;
    private final Bitmap bitmap;
    private final boolean fromCache;
    private final File file;

    LoadResult(Builder builder) {
        movie = builder.movie;
        bitmap = builder.bitmap;
        fromCache = builder.fromCache;
        file = builder.file;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public File getFile() {
        return file;
    }

    public static class Builder {
        private Movie movie;
        private Bitmap bitmap;
        private boolean fromCache;
        private File file;

        public Builder setMovie(Movie movie) {
            this.movie = movie;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setFromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public LoadResult build() {
            return new LoadResult(this);
        }
    }
}
