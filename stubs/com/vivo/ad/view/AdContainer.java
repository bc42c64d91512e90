package com.vivo.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

/** Stand-in for the vivo ad SDK's ad container: the frame an ad view is placed in. */
public class AdContainer extends RelativeLayout {

    public AdContainer(Context context) {
        super(context);
    }
}
