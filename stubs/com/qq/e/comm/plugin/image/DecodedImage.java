package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

/**
 * Stand-in for the GDT SDK's decoded image (outside code): a GIF movie or a bitmap.
 */
public class DecodedImage {

    private final Movie movie;
    private final Bitmap bitmap;

    public DecodedImage() {
        this(null, null);
    }

    public DecodedImage(Movie movie) {
        this(movie, null);
    }

    public DecodedImage(Bitmap bitmap) {
        this(null, bitmap);
    }

    private DecodedImage(Movie movie, Bitmap bitmap) {
        this.movie = movie;
        this.bitmap = bitmap;
    }

    public Movie getMovie() {
        return movie;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isMovie() {
        return movie != null;
    }
}
