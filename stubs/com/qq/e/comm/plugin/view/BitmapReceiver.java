package com.qq.e.comm.plugin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * Stand-in for the GDT SDK's image view that can play a GIF movie (outside code).
 */
public class BitmapReceiver extends ImageView {

    private Movie movie;

    public BitmapReceiver(Context context) {
        super(context);
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            super.onDraw(canvas);
            return;
        }
        movie.setTime((int) (SystemClock.uptimeMillis() % Math.max(1, movie.duration())));
        movie.draw(canvas, 0, 0);
        invalidate();
    }
}
