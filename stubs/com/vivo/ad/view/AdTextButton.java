package com.vivo.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

/** Stand-in for the vivo ad SDK's text button: tells an ad widget listener where it was clicked. */
@SuppressLint("AppCompatCustomView")
public class AdTextButton extends TextView {

    private final WidgetClicks clicks = new WidgetClicks();

    public AdTextButton(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        clicks.track(event);
        return super.dispatchTouchEvent(event);
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        setOnClickListener(clicks.listener(listener));
    }
}
