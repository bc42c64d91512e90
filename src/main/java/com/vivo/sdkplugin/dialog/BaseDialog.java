/*
 * Builds a title-less dialog whose content is a DialogLayout on a transparent window. The setters
 * and button methods write straight into that layout's views.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/** The SDK's dialog: title, message and buttons on the layout, over the host Activity. */
public class BaseDialog extends Dialog {

    protected Context context;
    protected DialogLayout layout;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches don't close the dialog, but Back still cancels it, and a
        // DialogCancelListener can react to that.
        setCanceledOnTouchOutside(false);
        initContentView();
    }

    public void initContentView() {
        // A transparent window background lets the card's rounded corners show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        DialogLayout layoutView = new DialogLayout(context, DialogLayout.Style.DEFAULT);
        setContentView(layoutView, layoutView.createLayoutParams());
        layout = layoutView;
    }

    public void setTitleText(String title) {
        layout.titleView.setText(title);
    }

    public void setMessageText(String message) {
        layout.messageView.setText(message);
    }

    public View getMessageView() {
        return layout.messageView;
    }

    /**
     * Positive buttons are appended at the end of the row and negative ones at its start, as
     * DialogLayout.addButton decides.
     */
    public View positiveButton(String text) {
        return layout.addButton(text, true);
    }

    public View negativeButton(String text) {
        return layout.addButton(text, false);
    }

    /** The Activity that shows the dialog. */
    public Context getHostContext() {
        return context;
    }

    /** Shows the dialog again when its host comes back. */
    public void onHostResume() {
        // show is skipped while the dialog is already showing, so repeated resumes don't call it
        // again.
        if (!isShowing()) {
            show();
        }
    }
}
