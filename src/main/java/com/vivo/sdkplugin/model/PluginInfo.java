/*
 * Carries a plugin's metadata as public string fields plus a permission list, and converts it to
 * and from a flat Map. toMap writes only non-empty fields under decoded keys, joining permissions
 * into one string; fillFromMap reads values back, splitting that string again, and overwrites only
 * fields whose incoming value is non-empty. getAlias and getExtra consult the parent plugin
 * registered in PluginManager under parentKey before falling back to this object's own fields.
 */
package com.vivo.sdkplugin.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class PluginInfo {
    /**
     * Identifier that PluginManager indexes plugins by and that other plugins reference through
     * parentKey.
     */
    public String key;
    public String parentKey;
    public String title;
    public String label;
    public String name;
    public String alias;
    public String extra;
    public String iconUrl;
    public String downloadUrl;
    public String sign;
    public String pluginVersion;
    public String callback;
    /**
     * Raw list whose elements joinNonEmpty casts to String, so a non-String element throws
     * ClassCastException during toMap.
     */
    public ArrayList permissions;

    public String getKey() {
      return this.key;
    }

    public void setKey(String s) {
      this.key = s;
    }

    public void setPermissions(ArrayList arraylist) {
      this.permissions = arraylist;
    }

    /**
     * Writes into the caller's map and never removes entries, so keys already present stay when
     * the matching field is empty.
     */
    public void toMap(Map map) {
      if (!TextUtils.isEmpty(this.key)) {
        map.put(StringDecoder2.decode(new byte[]{}, 25), this.key);
      }

      if (!TextUtils.isEmpty(this.parentKey)) {
        map.put(StringDecoder2.decode(new byte[]{}, 32), this.parentKey);
      }

      if (!TextUtils.isEmpty(this.name)) {
        map.put(StringDecoder.decode(new byte[]{}, 20), this.name);
      }

      if (!TextUtils.isEmpty(this.alias)) {
        map.put(StringDecoder.decode(new byte[]{}, 19), this.alias);
      }

      if (!TextUtils.isEmpty(this.label)) {
        map.put(StringDecoder.decode(new byte[]{}, 60), this.label);
      }

      if (!TextUtils.isEmpty(this.extra)) {
        map.put(StringDecoder.decode(new byte[]{}, 84), this.extra);
      }

      if (!TextUtils.isEmpty(this.iconUrl)) {
        map.put(StringDecoder2.decode(new byte[]{}, 224), this.iconUrl);
      }

      if (!TextUtils.isEmpty(this.downloadUrl)) {
        map.put(StringDecoder2.decode(new byte[]{}, 250), this.downloadUrl);
      }

      if (!TextUtils.isEmpty(this.sign)) {
        map.put(StringDecoder2.decode(new byte[]{}, 36), this.sign);
      }

      if (!TextUtils.isEmpty(this.pluginVersion)) {
        map.put(StringDecoder.decode(new byte[]{}, 230), this.pluginVersion);
      }

      if (!TextUtils.isEmpty(this.callback)) {
        map.put(StringDecoder2.decode(new byte[]{}, 159), this.callback);
      }

      // A null or empty list, or one holding only empty strings, gives null or an empty string and
      // the entry is skipped.
      String s = joinNonEmpty(this.permissions);
      if (!TextUtils.isEmpty(s)) {
        map.put(StringDecoder.decode(new byte[]{}, 207), s);
      }

      if (!TextUtils.isEmpty(this.title)) {
        map.put(StringDecoder.decode(new byte[]{}, 220), this.title);
      }

    }

    /**
     * Appends the separator after every non-empty item, so the result ends with it; items a,
     * empty, b give a+sep+b+sep, and an all-empty list yields an empty string.
     */
    private static String joinNonEmpty(ArrayList arraylist) {
      if (arraylist != null && arraylist.size() > 0) {
        StringBuilder stringbuilder = new StringBuilder();
        Iterator iterator = arraylist.iterator();

        while (iterator.hasNext()) {
          String s = (String) iterator.next();
          if (!TextUtils.isEmpty(s)) {
            stringbuilder.append(s);
            stringbuilder.append(StringDecoder.decode(new byte[]{}, 193));
          }
        }

        return stringbuilder.toString();
      } else {
        return null;
      }
    }

    /**
     * Does nothing for a null or empty map; each value is cast to String, and missing or empty
     * values leave the existing field as it is.
     */
    public static void fillFromMap(Map map, PluginInfo pluginInfo) {
      if (map != null && map.size() > 0) {
        String s = (String) map.get(StringDecoder.decode(new byte[]{}, 119));
        if (!TextUtils.isEmpty(s)) {
          pluginInfo.setKey(s);
        }

        s = (String) map.get(StringDecoder2.decode(new byte[]{}, 149));
        if (!TextUtils.isEmpty(s)) {
          pluginInfo.setParentKey(s);
        }

        s = (String) map.get(StringDecoder.decode(new byte[]{}, 7));
        if (!TextUtils.isEmpty(s)) {
          pluginInfo.setName(s);
        }

        s = (String) map.get(StringDecoder.decode(new byte[]{}, 71));
        if (!TextUtils.isEmpty(s)) {
          pluginInfo.setAlias(s);
        }

        s = (String) map.get(StringDecoder.decode(new byte[]{}, 221));
        if (!TextUtils.isEmpty(s)) {
          pluginInfo.setLabel(s);
        }

        s = (String) map.get(StringDecoder.decode(new byte[]{}, 199));
        if (!TextUtils.isEmpty(s)) {
          pluginInfo.setExtra(s);
        }

        s = (String) map.get(StringDecoder.decode(new byte[]{}, 148));
        if (!TextUtils.isEmpty(s)) {
          pluginInfo.setIconUrl(s);
        }

        s = (String) map.get(StringDecoder2.decode(new byte[]{}, 186));
        if (!TextUtils.isEmpty(s)) {
          pluginInfo.setDownloadUrl(s);
        }

        s = (String) map.get(StringDecoder2.decode(new byte[]{}, 86));
        if (!TextUtils.isEmpty(s)) {
          pluginInfo.setSign(s);
        }

        s = (String) map.get(StringDecoder.decode(new byte[]{}, 213));
        if (!TextUtils.isEmpty(s)) {
          pluginInfo.setPluginVersion(s);
        }

        s = (String) map.get(StringDecoder2.decode(new byte[]{}, 0));
        if (!TextUtils.isEmpty(s)) {
          pluginInfo.setCallback(s);
        }

        // The permissions list is replaced only when splitting yields at least one non-empty item.
        s = (String) map.get(StringDecoder2.decode(new byte[]{}, 189));
        if (!TextUtils.isEmpty(s)) {
          ArrayList arraylist = splitToList(s);
          if (arraylist != null && arraylist.size() > 0) {
            pluginInfo.setPermissions(arraylist);
          }
        }

        s = (String) map.get(StringDecoder2.decode(new byte[]{}, 140));
        if (!TextUtils.isEmpty(s)) {
          pluginInfo.setTitle(s);
        }

      }
    }

    /**
     * String.split treats the decoded separator as a regular expression and drops trailing empty
     * strings, so the trailing separator from joinNonEmpty adds no item; interior empty pieces are
     * filtered out here.
     */
    private static ArrayList splitToList(String s) {
      if (TextUtils.isEmpty(s)) {
        return null;
      } else {
        ArrayList permissions = new ArrayList();
        String[] parts = s.split(StringDecoder.decode(new byte[]{}, 241));
        if (parts != null && parts.length > 0) {
          String[] items = parts;
          int i = parts.length;

          for (int j = 0; j < i; ++j) {
            String per = items[j];
            if (!TextUtils.isEmpty(per)) {
              permissions.add(per);
            }
          }
        }

        return permissions;
      }
    }

    public String getTitle() {
      return this.title;
    }

    public void setTitle(String s) {
      this.title = s;
    }

    public void setLabel(String s) {
      this.label = s;
    }

    /**
     * Returns the parent's label when a parent with a non-empty label is registered, otherwise
     * this plugin's label; the alias field is not read.
     */
    public String getAlias() {
      if (!TextUtils.isEmpty(this.parentKey)) {
        // The parent is looked up in the PluginManager singleton on every call, so the result
        // follows whatever is registered at that moment.
        PluginInfo parentPlugin = PluginManager.getInstance().getPluginByKey(this.parentKey);
        if (parentPlugin != null) {
          String s = parentPlugin.getLabel();
          if (!TextUtils.isEmpty(s)) {
            return s;
          }
        }
      }

      return this.label;
    }

    public String getLabel() {
      return this.label;
    }

    public void setName(String s) {
      this.name = s;
    }

    public void setAlias(String alias) {
      this.alias = alias;
    }

    /**
     * When the parent is registered its getExtra result is returned even if null, and that call
     * defers to its own parent, so the value comes from the first ancestor up the chain with no
     * registered parent.
     */
    public String getExtra() {
      if (!TextUtils.isEmpty(this.parentKey)) {
        PluginInfo parentPlugin = PluginManager.getInstance().getPluginByKey(this.parentKey);
        if (parentPlugin != null) {
          return parentPlugin.getExtra();
        }
      }

      return this.extra;
    }

    /**
     * Empty input is ignored, so this setter can never clear extra back to null or empty.
     */
    public void setExtra(String s) {
      if (TextUtils.isEmpty(s)) {
        return;
      } else {
        this.extra = s;
      }
    }

    public void setIconUrl(String url) {
      this.iconUrl = url;
    }

    public void setDownloadUrl(String url) {
      this.downloadUrl = url;
    }

    public void setSign(String s) {
      this.sign = s;
    }

    public void setPluginVersion(String pluginVersion) {
      this.pluginVersion = pluginVersion;
    }

    public void setCallback(String s) {
      this.callback = s;
    }

    public String getParentKey() {
      return this.parentKey;
    }

    public void setParentKey(String parentKey) {
      this.parentKey = parentKey;
    }
}
