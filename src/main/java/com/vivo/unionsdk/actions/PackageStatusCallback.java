/*
 * Receives the result of a ConfigCache fetch started by SdkInitManager and records in
 * PackageChecker whether the cached config for the given key contains either of two marker
 * strings.
 */
package com.vivo.unionsdk.actions;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.PackageChecker;
import com.vivo.unionsdk.config.ConfigCache;
import com.vivo.unionsdk.utils.LocalTag;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class PackageStatusCallback implements ConfigCache.Callback {
    public final SdkInitManager owner;
    public final String packageName;
    public final Context context;

    public PackageStatusCallback(SdkInitManager owner, String packageName, Context context) {
        this.owner = owner;
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public void onLoaded() {
        String value = ConfigCache.getInstance().getConfig(packageName, "");
        // Stays false for a null or empty config value, so an absent entry is recorded as no
        // match.
        boolean matched = false;
        if (!TextUtils.isEmpty(value)) {
            matched = value.contains(StringDecoder.decode(new byte[]{}, 185)) ||
                    value.contains(LocalTag.get());
        }
        PackageChecker.get(context).update(packageName, matched);
    }
}
