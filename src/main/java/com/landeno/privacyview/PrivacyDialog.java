/*
 * Shows the privacy_dialog layout in a dialog with no title bar. Back and outside touches can't
 * close it, so it closes only when code dismisses it.
 */
package com.landeno.privacyview;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.ex.wdyly.vivo.R;

/** The privacy dialog: its text with the agreement links, and the leave and enter buttons. */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(R.layout.privacy_dialog);
    }
}
