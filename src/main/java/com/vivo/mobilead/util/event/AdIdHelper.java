/*
 * Creates random identifiers and gives an AdItem a new request id. Items with a non-zero deep-link
 * or show type get one. So do items with no id yet whose first image material has a duration over
 * 10.
 */
package com.vivo.mobilead.util.event;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;

import java.util.List;
import java.util.UUID;

import stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2;

public class AdIdHelper {
    public static String generateId() {
        // Every occurrence of one fixed string is removed from the random UUID text, so each call
        // still returns a different id.
        return UUID.randomUUID().toString().replace(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 46), "");
    }

    public static void fillRequestId(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        if (adItem.getAdInfo() == null) {
            return;
        }
        AdInfo adInfo = adItem.getAdInfo();
        int deepLinkType = adInfo.getDeepLinkType();
        int showType = adInfo.getShowType();
        // Any existing request id is overwritten here, so the empty check below only matters when
        // both types are 0.
        if (deepLinkType != 0 || showType != 0) {
            adItem.setRequestId(generateId());
        }
        if (TextUtils.isEmpty(adItem.getRequestId())) {
            List<AdMaterial> images = adItem.getAdInfo().getImages();
            if (images != null && images.size() > 0) {
                AdMaterial adMaterial = images.get(0);
                // Example: both types 0, empty id, first image duration 15 gets a new id; duration
                // 10 leaves the id empty.
                if (adMaterial != null && adMaterial.getDuration() > 10) {
                    adItem.setRequestId(generateId());
                }
            }
        }
    }
}
