package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.ScreenSize;

/** Stand-in for the vivo ad SDK's model manager: the screen size an ad request carries. */
public final class AdModelManager {

    private static final AdModelManager INSTANCE = new AdModelManager();

    private AdModelManager() {
    }

    public static AdModelManager getInstance() {
        return INSTANCE;
    }

    public ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}
