/*
 * Touch listener for the page's WebView that asks for focus on a finger-down when the view lacks
 * it, so that its input fields can raise the keyboard.
 */
package com.vivo.unionsdk.web;

import android.view.MotionEvent;
import android.view.View;

/** Gives the page the focus on a touch, so that its input fields take the keyboard. */
public class WebTouchListener implements View.OnTouchListener {
    public final WebPageView page;

    public WebTouchListener(WebPageView page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !view.hasFocus()) {
            view.requestFocus();
        }
        // Returning false lets the WebView handle the touch itself, so scrolling and taps work as
        // usual.
        return false;
    }
}
