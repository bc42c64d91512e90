/*
 * Holds one shared set of remote settings and keeps it in sync with a key-value store. Settings
 * first come from a saved JSON string through fetch, and setTypeCallback can ask a stats endpoint
 * for a fresh one. A response is stored by saveConfig and then read by parseConfig, which fills
 * the public fields. The flags persisted and requested stop the store from being read more than
 * once. The open methods build a URL from a base address and device values and show it in a web
 * view.
 */
package app.net;

import android.app.Activity;
import android.text.TextUtils;

import com.device.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.ui.splash.AdEventListener;
import app.ads.sdk.core.StatsReporter;
import app.core.sdk.push.payload.AdManager;
import app.core.base.util.cache.InstanceCache;
import app.asset.cipher.KeyValueStore;
import app.asset.cipher.Logger;

/**
 * The value -1 in type and mode means no config has set it yet.
 */
public class RemoteConfig extends InstanceCache {
    public int type = -1;
    public String content = "";
    public String primaryUrl = StringDecoder2.decode(new byte[]{}, 223);
    public String backupUrl = StringDecoder.decode(new byte[]{}, 57);
    public int mode = -1;
    public String modeText = "";
    public boolean persisted = false;
    public boolean requested = false;
    public int moreGameType = 1;

    /**
     * Every call returns the same cached instance, so the fetch inside it loads from the store
     * only the first time.
     */
    public static RemoteConfig getInstance() {
        RemoteConfig config = (RemoteConfig) InstanceCache.getInstance(RemoteConfig.class);
        config.fetch();
        return config;
    }

    /**
     * requested makes this run at most once. persisted skips it when saveConfig has already stored
     * newer data.
     */
    public final void fetch() {
        if (persisted || requested) return;
        requested = true;
        String saved = KeyValueStore.getString(StringDecoder.decode(new byte[]{}, 77), "");
        parseConfig(saved);
    }

    public boolean isPersisted() {
        return persisted;
    }

    /**
     * If type is already known, the callback fires at once. The callback does not fire again when
     * the response arrives. For example, with a cached type of 3 the callback gets 3 now, and
     * later isNewType is false. With type -1 it fires once, after the response is parsed, even if
     * the type is still -1.
     */
    public void setTypeCallback(final TypeCallback callback) {
        if (type != -1 && callback != null) {
            callback.onType(type);
        }
        if (!persisted) {
            // The package value runs from two characters past the first marker to one character
            // before the second. If the second marker is missing, the end index becomes -2 and
            // substring throws.
            String channel = DeviceInfo.getSafeSetting(StringDecoder.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 198));
            // Part of the setting between the two markers
            String packageName = channel.substring(channel.indexOf(StringDecoder2.decode(new byte[]{}, 46)) + 2, channel.indexOf(StringDecoder.decode(new byte[]{}, 154)) - 1);
            // The request URL adds the app version, channel, settings id, listener tag and package
            // value to the setting, in that order.
            String url = channel + StringDecoder2.decode(new byte[]{}, 251) + DeviceInfo.getAppVersion();
            url += StringDecoder.decode(new byte[]{}, 111) + DeviceInfo.getChannel();
            url += StringDecoder.decode(new byte[]{}, 223) + DeviceInfo.getSettingsId();
            url += StringDecoder.decode(new byte[]{}, 88) + AdEventListener.getInstance().getTag();
            url += StringDecoder2.decode(new byte[]{}, 0) + packageName;
            StatsReporter.report(url, new StatsReporter.Callback() {
                @Override
                public void onResult(String result) {
                    // Notify only when no type was known before this response
                    boolean isNewType = type == -1;
                    saveConfig(result);
                    if (callback != null && isNewType) {
                        callback.onType(type);
                    }
                }
            });
        }
    }

    public int getType() {
        return type;
    }

    /**
     * A null or empty string leaves every field as it is.
     */
    public final void parseConfig(String config) {
        String msg = StringDecoder.decode(new byte[]{}, 168) + config;
        Logger.debug(StringDecoder.decode(new byte[]{}, 247), msg);
        // Each field changes only when its key is present, so a partial JSON keeps older values.
        if (TextUtils.isEmpty(config)) return;
        try {
            JSONObject jsonObject = new JSONObject(config);
            if (jsonObject.has(StringDecoder2.decode(new byte[]{}, 129))) {
                primaryUrl = jsonObject.getString(StringDecoder.decode(new byte[]{}, 0));
            }
            if (jsonObject.has(StringDecoder.decode(new byte[]{}, 10))) {
                backupUrl = jsonObject.getString(StringDecoder.decode(new byte[]{}, 8));
            }
            if (jsonObject.has(StringDecoder2.decode(new byte[]{}, 26))) {
                type = Integer.parseInt(jsonObject.getString(StringDecoder2.decode(new byte[]{}, 92)));
            }
            if (jsonObject.has(StringDecoder2.decode(new byte[]{}, 65))) {
                content = jsonObject.getString(StringDecoder.decode(new byte[]{}, 153));
            }
            if (jsonObject.has(StringDecoder.decode(new byte[]{}, 8))) {
                moreGameType = jsonObject.getInt(StringDecoder2.decode(new byte[]{}, 231));
            }
            if (jsonObject.has(StringDecoder.decode(new byte[]{}, 197))) {
                jsonObject.getInt(StringDecoder2.decode(new byte[]{}, 76));
            }
            // mode and modeText are reset on each parse that gets this far. A config without these
            // keys therefore clears them. If parsing type throws first, they keep their old
            // values.
            mode = 0;
            modeText = "";
            if (jsonObject.has(StringDecoder.decode(new byte[]{}, 229))) {
                mode = jsonObject.getInt(StringDecoder2.decode(new byte[]{}, 161));
            }
            if (jsonObject.has(StringDecoder2.decode(new byte[]{}, 229))) {
                modeText = jsonObject.getString(StringDecoder.decode(new byte[]{}, 41));
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL is the primary base, then openType, then the app label, then openType again and the
     * channel, each joined by a decoded separator.
     */
    public void openPrimary(Activity activity, int openType) {
        String url = getPrimaryUrl() + StringDecoder2.decode(new byte[]{}, 157);
        url += openType + StringDecoder2.decode(new byte[]{}, 42);
        url += DeviceInfo.getAppLabel();
        url += StringDecoder2.decode(new byte[]{}, 36) + openType;
        url += StringDecoder2.decode(new byte[]{}, 202) + DeviceInfo.getChannel();
        AdManager.getInstance().openWebView(activity, StringDecoder2.decode(new byte[]{}, 9), url, "");
    }

    /**
     * mode is still -1 only if no parse has reached the reset. In that case a value from the
     * listener is parsed, or 2 is used. The result is then kept, so later calls do not ask the
     * listener again.
     */
    public int getMode() {
        if (mode == -1) {
            if (!TextUtils.isEmpty(AdEventListener.getInstance().getValue(StringDecoder2.decode(new byte[]{}, 19)))) {
                mode = Integer.parseInt(AdEventListener.getInstance().getValue(StringDecoder2.decode(new byte[]{}, 76)));
            } else {
                mode = 2;
            }
        }
        return mode;
    }

    /**
     * Like openPrimary, but without the second openType.
     */
    public void openBackup(Activity activity, int openType) {
        String url = getBackupUrl() + StringDecoder2.decode(new byte[]{}, 48);
        url += openType + StringDecoder2.decode(new byte[]{}, 14);
        url += DeviceInfo.getAppLabel();
        url += StringDecoder.decode(new byte[]{}, 214) + DeviceInfo.getChannel();
        AdManager.getInstance().openWebView(activity, StringDecoder.decode(new byte[]{}, 169), url, "");
    }

    /**
     * A non-empty URL from the listener takes priority over the stored one.
     */
    public String getPrimaryUrl() {
        if (!TextUtils.isEmpty(AdEventListener.getInstance().getPrimaryUrl())) {
            return AdEventListener.getInstance().getPrimaryUrl();
        }
        return primaryUrl;
    }

    public int getMoreGameType() {
        return moreGameType;
    }

    public void openDefault(Activity activity, int openType) {
        String url = getDefaultUrl() + StringDecoder2.decode(new byte[]{}, 199);
        url += openType + StringDecoder2.decode(new byte[]{}, 87);
        url += DeviceInfo.getAppLabel();
        url += StringDecoder.decode(new byte[]{}, 185) + openType;
        url += StringDecoder.decode(new byte[]{}, 63) + DeviceInfo.getChannel();
        AdManager.getInstance().openWebView(activity, StringDecoder2.decode(new byte[]{}, 7), url, "");
    }

    public String getContent() {
        return content;
    }

    public String getBackupUrl() {
        if (!TextUtils.isEmpty(AdEventListener.getInstance().getBackupUrl())) {
            return AdEventListener.getInstance().getBackupUrl();
        }
        return backupUrl;
    }

    /**
     * Setting persisted first stops fetch from later overwriting this data with the older saved
     * copy. It also stops setTypeCallback from sending another request.
     */
    public final void saveConfig(String config) {
        if (TextUtils.isEmpty(config)) return;
        persisted = true;
        KeyValueStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 166), config);
        parseConfig(config);
    }

    /**
     * This uses the same listener override, but falls back to a fixed decoded string instead of a
     * field.
     */
    public String getDefaultUrl() {
        if (!TextUtils.isEmpty(AdEventListener.getInstance().getDefaultUrl())) {
            return AdEventListener.getInstance().getDefaultUrl();
        }
        return StringDecoder.decode(new byte[]{}, 12);
    }

    public String getModeText() {
        return modeText;
    }

    /**
     * It receives the type after the callback is set or after a response arrives, as described in
     * setTypeCallback.
     */
    public interface TypeCallback {
        void onType(int type);
    }
}
