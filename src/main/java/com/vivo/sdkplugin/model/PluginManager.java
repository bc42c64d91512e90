/*
 * Process-wide singleton mapping package names to plugin keys and keys to plugin objects. init
 * must precede register, which reads the stored context; register stores entries only for the
 * app's own package, and findPlugin resolves a package through both maps.
 */
package com.vivo.sdkplugin.model;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class PluginManager {
    private static PluginManager instance;
    private HashMap pkgToKey = new HashMap();
    private HashMap pluginsByKey = new HashMap();
    private Context context;
    private String currentPackage;

    private PluginManager() {
    }

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized PluginManager getInstance() {
      if (instance == null) {
        instance = new PluginManager();
      }

      return instance;
    }

    public PayParams findPlugin(String packageName) {
      if (!TextUtils.isEmpty(packageName) && this.pkgToKey.size() > 0) {
        String s = (String) this.pkgToKey.get(packageName);
        return TextUtils.isEmpty(s) ? null : (PayParams) this.pluginsByKey.get(s);
      } else {
        return null;
      }
    }

    public PayParams getPluginByKey(String key) {
      return (PayParams) this.pluginsByKey.get(key);
    }

    public String getCurrentPackage() {
      return this.currentPackage;
    }

    public void setCurrentPackage(String packageName) {
      this.currentPackage = packageName;
    }

    public void init(Context context) {
      // Only the first call takes effect, keeping the application context instead of the one
      // passed.
      if (this.context != null) {
        return;
      } else {
        this.context = context.getApplicationContext();
      }
    }

    public void unregister(String packageName, int gamId) {
      // Only the package mapping is removed; the plugin stays in pluginsByKey, so getPluginByKey
      // still finds it.
      this.pkgToKey.remove(packageName);
    }

    public void register(String packageName, PayParams appPlugin, PayParams gamePlugin) {
      String s = StringDecoder.decode(new byte[]{}, 101) + packageName + StringDecoder2.decode(new byte[]{}, 32) + this.context.getPackageName();
      Logger.log(StringDecoder2.decode(new byte[]{}, 23), s);
      if (this.context.getPackageName().equals(packageName)) {
        HashMap parampluginsByKey = this.pluginsByKey;
        synchronized (parampluginsByKey) {
          // appPlugin must be non-null since its key is read; gamePlugin is optional and only
          // stored under its own key, while the package maps to appPlugin's key.
          this.pluginsByKey.put(appPlugin.getKey(), appPlugin);
          if (gamePlugin != null) {
            this.pluginsByKey.put(gamePlugin.getKey(), gamePlugin);
          }
        }

        this.pkgToKey.put(packageName, appPlugin.getKey());
      }

    }
}
