package com.vivo.mobilead.wrapper;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/** Stand-in for the vivo ad SDK's listener wrapper: tells the weakly held listener that a dialog was shown. */
public class ShowListenerWrapper<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {

    private final WeakReference<T> delegate;

    public ShowListenerWrapper(T listener) {
        delegate = new WeakReference<>(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        T listener = delegate.get();
        if (listener != null) {
            listener.onShow(dialog);
        }
    }
}
