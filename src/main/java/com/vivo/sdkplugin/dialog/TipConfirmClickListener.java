/*
 * Dismisses the tip dialog and then finishes the Activity that hosts it; the host context must be
 * an Activity, or the cast throws ClassCastException.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

/** The tip's only button: closes the tip and its page. */
public class TipConfirmClickListener implements View.OnClickListener {
    public final TipPlugin.TipDialog dialog;

    public TipConfirmClickListener(TipPlugin.TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ((Activity) dialog.getHostContext()).finish();
    }
}
