/*
 * Checks the host app's setup through a lazily created singleton. verify runs the permission
 * check, then the activity check, then the meta-data check. Any failure throws
 * IllegalStateException, so the later checks are skipped. The permission and activity checks are
 * delegated to ManifestChecker.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.mobilead.util.LogUtil;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class EnvironmentChecker {

    private static volatile EnvironmentChecker instance;

    private EnvironmentChecker() {
    }

    public static EnvironmentChecker getInstance() {
        if (instance == null) {
            synchronized (EnvironmentChecker.class) {
                if (instance == null) {
                    instance = new EnvironmentChecker();
                }
            }
        }
        return instance;
    }

    private void checkMetaData(Context context) {
        // mTipsConfig stays true unless the meta-data read finishes. A failed read is therefore
        // only logged and never reaches the 6100 check below.
        boolean mTipsConfig = true;
        int configNum = -1;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;

            // A missing key reads as 0 and then fails the 6100 check. A null metaData bundle
            // throws here instead and is caught, so it passes.
            configNum = bundle.getInt(StringDecoder2.decode(new byte[]{}, 87), 0);

            LogUtil.warn(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 142) + configNum);

            mTipsConfig = false;
        } catch (Exception e) {
            LogUtil.warn(StringDecoder.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 214));
        }

        // 读取成功时配置值必须为 6100
        if (!mTipsConfig && configNum != 6100) {
            LogUtil.warn(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 72));
            throw new IllegalStateException(StringDecoder2.decode(new byte[]{}, 80));
        }
    }

    public void checkPermissions(Context context) {
        ManifestChecker.checkManifest(context);
    }

    public void verify(Context context) {
        checkPermissions(context);
        checkActivity(context);
        checkMetaData(context);
    }


    public boolean checkActivity(Context context) {
        return ManifestChecker.checkActivity(context, StringDecoder2.decode(new byte[]{}, 55));
    }
}
