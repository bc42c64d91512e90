package app.pay.order;

import app.ads.sdk.core.AdManager;
import app.asset.cipher.DeviceUtils;

/**
 * The pay core's facade. At the start it gives the union SDK's app id, kept in the manifest's
 * application meta-data under the key the caller names.
 */
public class LifecycleDelegate {

    private static final LifecycleDelegate instance = new LifecycleDelegate();

    public static LifecycleDelegate get() {
        return instance;
    }

    public String fetch(String key) {
        return DeviceUtils.getMetaData(AdManager.getInstance().getContext(), key);
    }
}
