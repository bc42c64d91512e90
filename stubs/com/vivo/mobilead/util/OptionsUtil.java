package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/** Stand-in for the vivo ad SDK's option check: an ad dialog shows its options when the ad has feedback items. */
public final class OptionsUtil {

    private OptionsUtil() {
    }

    public static boolean shouldShowOptions(AdItem adItem) {
        return adItem != null && !adItem.getItems().isEmpty();
    }
}
