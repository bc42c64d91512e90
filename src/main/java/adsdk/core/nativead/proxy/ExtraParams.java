/*
 * Wraps a string map parsed from JSON text and offers lookups that never return null. Until
 * loadParams succeeds, every getter yields an empty string.
 */
package adsdk.core.nativead.proxy;

import java.util.HashMap;
import com.pbehko.RemoteConfig;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ExtraParams {

    /**
     * Null until loadParams accepts a map; a rejected load keeps whatever map was there before.
     */
    public HashMap<String, String> params = null;

    public String getPrimaryValue() {
        return getValue(StringDecoder.decode(new byte[] {  }, 126));
    }

    public String getSecondaryValue() {
        return getValue(StringDecoder2.decode(new byte[] {  }, 162));
    }


    /**
     * A missing key and an unloaded map both give an empty string, so callers cannot tell them
     * apart.
     */
    public String getValue(String key) {

        String result = params == null ? null : params.get(key);
        if (result==null) return "";
        return result;
    }

    /**
     * Load params; the parsed map is kept only if it contains the expected key.
     */
    public boolean loadParams(String extra_params) {

        HashMap<String, String> tmp = RemoteConfig.parseJsonMap(extra_params);
        if (tmp.containsKey(StringDecoder2.decode(new byte[] {  }, 33))) {
            params = tmp;
            return true;
        }
        return false;
    }


}
