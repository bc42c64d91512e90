package com.vivo.mobilead.wrapper;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/** Stand-in for the vivo ad SDK's listener wrapper: tells the weakly held listener that a dialog was dismissed. */
public class DismissListenerWrapper<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {

    private final WeakReference<T> delegate;

    public DismissListenerWrapper(T listener) {
        delegate = new WeakReference<>(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        T listener = delegate.get();
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
