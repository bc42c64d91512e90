package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;

/**
 * Stand-in for the vivo ad SDK's option dialog of an ad dialog: it shows the served ad's feedback
 * items for the picked option and tells its listener when it shows and closes.
 */
public class SubDialog extends Dialog {

    private final AdItem adItem;
    private VisibilityListener visibilityListener;

    public SubDialog(Context context, AdItem adItem, String adId) {
        super(context);
        this.adItem = adItem;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    public void showWithOption(int option) {
        TextView text = new TextView(getContext());
        text.setText(adItem != null && option < adItem.getItems().size() ? adItem.getItems().get(option).getTitle() : "");
        setContentView(text);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (visibilityListener != null) {
                    visibilityListener.onShow();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (visibilityListener != null) {
                    visibilityListener.dismiss();
                }
            }
        });
        show();
    }

    /** Whether the option dialog is on screen. */
    public interface VisibilityListener {
        void onShow();

        void dismiss();
    }
}
