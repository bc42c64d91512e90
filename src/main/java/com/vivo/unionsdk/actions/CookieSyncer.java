/*
 * Copies stored account cookies into the WebView cookie store and checks cookie signatures. init
 * stores the application context in a static field that every other method reads. syncCookies
 * resolves a user id from a parsed SDK cookie, falling back to AccountUtils and reporting the
 * status. It then loads that user's cookie string, splits it into name and value pairs, and writes
 * each pair to CookieManager for one fixed URL. verifyCookie checks a signature for the cookie's
 * user id and refreshes the stored cookies.
 */
package com.vivo.unionsdk.actions;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.model.PayParams;
import com.vivo.unionsdk.utils.AccountUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.web.CookieUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class CookieSyncer {
  /**
   * Set only by init; if init has not run, the AccountUtils calls below receive null.
   */
  private static Context appContext;

  private CookieSyncer() {
  }

  public static final class InstanceHolder {
    private static final CookieSyncer INSTANCE = new CookieSyncer();

    public static CookieSyncer getInstance() {
      return INSTANCE;
    }
  }

  public static CookieSyncer init(Context context) {
    appContext = context.getApplicationContext();
    return InstanceHolder.getInstance();
  }

  /**
   * Splits on the first separator, then each nonempty entry on the second; entries that do not
   * yield exactly two parts, such as one whose value contains the second separator, are dropped.
   * Names are trimmed but values are not, and a repeated name keeps its last value. Both
   * separators pass through String.split, so they act as regular expressions.
   */
  private static Map parseCookies(String rawCookies) {
    Map cookieMap = new HashMap();
    if (TextUtils.isEmpty(rawCookies)) {
      return cookieMap;
    }

    String[] cookieEntries = rawCookies.split(StringDecoder2.decode(new byte[] {}, 241));
    for (String entry : cookieEntries) {
      if (!TextUtils.isEmpty(entry)) {
        String[] parts = entry.split(StringDecoder2.decode(new byte[] {}, 233));
        if (parts.length == 2) {
          cookieMap.put(parts[0].trim(), parts[1]);
        }
      }
    }
    return cookieMap;
  }

  public String getAppSignature() {
    return AccountUtils.getUserId(appContext);
  }

  /**
   * With a null callback the method returns before doing any work.
   */
  public void syncCookies(CookieSyncCallback callback) {
    if (callback == null) {
      return;
    }

    String userId = null;
    PayParams cookieData = CookieUtil.parseSdkCookie(StringDecoder.decode(new byte[] {}, 22));

    // With no parsed cookie the user id stays null and the method ends at the empty check below.
    if (cookieData != null) {
      userId = cookieData.getDisplayName();

      // An empty display name falls back to the AccountUtils user id, and that id is logged and
      // reported to AccountManager.
      if (TextUtils.isEmpty(userId)) {
        userId = AccountUtils.getUserId(appContext);

        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[] {}, 135));
        sb.append(userId);
  
        Logger.error(StringDecoder2.decode(new byte[] {}, 69), sb.toString());
        AccountManager.getInstance().reportStatus(userId);
      }
    }

    if (TextUtils.isEmpty(userId)) {
      Logger.error(StringDecoder2.decode(new byte[] {}, 197), StringDecoder.decode(new byte[] {}, 167));
      callback.onComplete();
      return;
    }

    try {
      String cookieString = AccountUtils.getCookies(appContext, userId);

      // An empty stored string leaves the WebView cookies untouched but still reaches the
      // callback.
      if (!TextUtils.isEmpty(cookieString)) {
        CookieManager.getInstance().setAcceptCookie(true);

        Map cookieMap = parseCookies(cookieString);
        Iterator iterator = cookieMap.entrySet().iterator();

        while (iterator.hasNext()) {
          Map.Entry entry = (Map.Entry) iterator.next();
          CookieManager.getInstance().setCookie(
              StringDecoder2.decode(new byte[] {}, 26),
              entry.getKey() + StringDecoder2.decode(new byte[] {}, 227) + entry.getValue());
        }

        // CookieManager.flush exists only from API 21, so older versions skip the explicit flush.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          CookieManager.getInstance().flush();
        }
      }

  
    } catch (Exception e) {
      StringBuilder sb = new StringBuilder();
      sb.append(StringDecoder2.decode(new byte[] {}, 158));
      sb.append(e.toString());
      Logger.warn(StringDecoder.decode(new byte[] {}, 109), sb.toString());
    } finally {
      // The finally block gives exactly one onComplete call on this path, whether cookies were
      // written, skipped or failed.
      callback.onComplete();
    }
  }

  public boolean verifyCookie(PayParams cookieData, String signature) {
    boolean success = false;
    String userId = null;
    if (null != cookieData) {
      userId = cookieData.getDisplayName();
    }

    if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(signature)) {
      return false;
    }

    try {
      // updateCookies runs after verification whether it passed or failed, but is skipped when
      // verifySignature throws; any exception leaves the result false.
      boolean verified = AccountUtils.verifySignature(appContext, userId, signature);
      AccountUtils.updateCookies(appContext, userId);
      success = verified;
    } catch (Exception e) {
      StringBuilder sb = new StringBuilder();
      sb.append(StringDecoder2.decode(new byte[] {}, 99));
      sb.append(e.toString());
  
      Logger.error(StringDecoder2.decode(new byte[] {}, 86), sb.toString());
    }

    return success;
  }
}
