/*
 * Finishes the DialogPlugin it was built with when its dialog is cancelled, for example by Back.
 */
package com.vivo.sdkplugin.dialog;

import android.content.DialogInterface;

/** Closes the dialog page when its dialog is cancelled. */
public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogPlugin plugin;

    public DialogCancelListener(DialogPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        plugin.finish();
    }
}
