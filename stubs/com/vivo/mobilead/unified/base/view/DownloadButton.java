package com.vivo.mobilead.unified.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

/** Stand-in for the vivo ad SDK's download button: it shows the download's state as text. */
@SuppressLint("AppCompatCustomView")
public class DownloadButton extends TextView {

    public DownloadButton(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }
}
