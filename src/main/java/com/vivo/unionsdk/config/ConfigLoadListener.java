/*
 * Finishes a fetch cycle when the config request returns. Either outcome posts a dispatch to
 * waiting callbacks and clears the loading flag. Only success saves the parsed map and records the
 * request time, so after a failure the expiry check in fetch is unchanged and the next fetch
 * requests again.
 */
package com.vivo.unionsdk.config;

import com.vivo.unionsdk.PackageChecker;
import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class ConfigLoadListener implements DataCallback {
    public final ConfigCache cache;

    public ConfigLoadListener(ConfigCache cache) {
        this.cache = cache;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        Logger.d(StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 160) + error.toString());
        ConfigCache.dispatchCallbacks(this.cache);
        ConfigCache.setLoading(this.cache, false);
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        Map map = (Map) result.getData();
        if (map != null) {
            // A null map skips saving but still refreshes the request time.
            ConfigCache.getPrefs(this.cache).saveAll(map);
        }
        ConfigCache.dispatchCallbacks(this.cache);
        PackageChecker.getInstance(ConfigCache.getContext(this.cache)).setLastRequestTime(System.currentTimeMillis());
        ConfigCache.setLoading(this.cache, false);
    }
}
