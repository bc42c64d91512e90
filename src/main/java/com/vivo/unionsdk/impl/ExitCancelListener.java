/*
 * Listens for a click on the exit dialog's cancel button and tells the game's exit callback that
 * the exit was cancelled.
 */
package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;

/** The exit dialog's cancel: the game goes on. */
public class ExitCancelListener implements DialogInterface.OnClickListener {
    public final GameSdkImpl owner;
    public final VivoExitCallback callback;

    public ExitCancelListener(GameSdkImpl owner, VivoExitCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the button index are ignored, so any click that reaches this listener
        // counts as a cancel.
        callback.onExitCancel();
    }
}
