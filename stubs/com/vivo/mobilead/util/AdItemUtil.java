package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdItem;

/** Stand-in for the vivo ad SDK's served-ad reader: the image, title and button text a widget shows. */
public final class AdItemUtil {

    private AdItemUtil() {
    }

    public static String getImageUrl(AdItem adItem) {
        return adItem.getImageUrl();
    }

    public static String getTitle(AdItem adItem) {
        return adItem.getTitle();
    }

    public static String getButtonText(Context context, AdItem adItem) {
        return adItem.getButtonText();
    }
}
