package com.vivo.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.vivo.mobilead.util.BitmapUtil;

import java.io.File;

/**
 * Stand-in for the vivo ad SDK's rounded image: an image clipped to rounded corners that shows
 * image bytes (or their file) and tells an ad widget listener where it was clicked.
 */
@SuppressLint("AppCompatCustomView")
public class RoundedImageView extends ImageView {

    private final WidgetClicks clicks = new WidgetClicks();

    public RoundedImageView(Context context, final int radiusPx) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        clicks.track(event);
        return super.dispatchTouchEvent(event);
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        setOnClickListener(clicks.listener(listener));
    }

    public void setImageData(byte[] data, File file) {
        loadImage(data, file);
    }

    /** Shows the image bytes, or the image file when there are none. */
    public void loadImage(byte[] data, File file) {
        Bitmap bitmap = BitmapUtil.decode(data, file);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }
}
