package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;

/**
 * Stand-in for the vivo ad SDK's text type of a template text: 3 (the material's own text) when the
 * served ad's material has a text, else 1 (the template's first text).
 */
public final class TextTypeUtil {

    private TextTypeUtil() {
    }

    public static int getTextType(Context context, AdItem adItem) {
        return useMaterialText(adItem.getAdMaterial()) ? 3 : 1;
    }

    public static boolean useMaterialText(AdMaterial material) {
        return material != null && !TextUtils.isEmpty(material.getDisplayText());
    }
}
