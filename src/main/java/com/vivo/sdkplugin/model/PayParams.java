package com.vivo.sdkplugin.model;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringPool;
import stringguard.runtime.core.codec.impl.StringStore;

/**
 * Plugin params read from and written to a string map.
 */
public class PayParams extends PluginInfo {
    /**
     * Indicate whether module is enabled
     */
    public boolean enabled = false;
    private String extraInfo;

    public static PayParams fromMap(Map map) {
        if (map != null && map.size() > 0) {
            PayParams param = new PayParams();
            final String enabledVal = (String) map.get(StringPool.decode(new byte[]{}, 255));
            if (!TextUtils.isEmpty(enabledVal)) {
                boolean enabled = String.valueOf(1).equals(enabledVal);
                param.setEnabled(enabled);
            }

            final String extraInfo = (String) map.get(StringPool.decode(new byte[]{}, 177));
            if (!TextUtils.isEmpty(extraInfo)) {
                param.splitToList(extraInfo);
            }

            fillFromMap(map, param);

            return param;
        }

        Logger.error(StringStore.decode(new byte[]{}, 175), StringPool.decode(new byte[]{}, 53));
        return null;
    }

    @Override
    public String toString() {
        if (Logger.debugEnabled) {
            return StringStore.decode(new byte[]{}, 54) + key
                    + StringPool.decode(new byte[]{}, 180) + parentKey
                    + StringPool.decode(new byte[]{}, 50) + alias
                    + StringStore.decode(new byte[]{}, 131) + enabled
                    + StringPool.decode(new byte[]{}, 110) + sign
                    + StringPool.decode(new byte[]{}, 255);
        } else {
            return super.toString();
        }
    }

    public String getDisplayName() {
        if (!TextUtils.isEmpty(parentKey)) {
            return parentKey;
        }

        return key;
    }

    public boolean hasDisplayName() {
        return !TextUtils.isEmpty(parentKey);
    }

    public Map toMap() {
        Map map = new HashMap();
        String enabledVal = String.valueOf(enabled ? 1 : 0);
        map.put(StringPool.decode(new byte[]{}, 32), enabledVal);

        if (!TextUtils.isEmpty(extraInfo)) {
            map.put(StringStore.decode(new byte[]{}, 25), extraInfo);
        }

        toMap(map);
        return map;
    }

    public void splitToList(String str) {
        this.extraInfo = str;
    }

    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }
}
