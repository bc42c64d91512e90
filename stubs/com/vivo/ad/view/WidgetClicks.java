package com.vivo.ad.view;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.click.ClickArea;

/** Where the last press on an ad widget was, handed to its widget click listener on a click. */
final class WidgetClicks {

    private float rawX;
    private float rawY;
    private float x;
    private float y;

    void track(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            rawX = event.getRawX();
            rawY = event.getRawY();
            x = event.getX();
            y = event.getY();
        }
    }

    View.OnClickListener listener(final OnADWidgetClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view, (int) rawX, (int) rawY, (int) x, (int) y, true, ClickArea.VIEW);
            }
        };
    }
}
