/*
 * Builds the whole parameter map for one ad request when the task is constructed, then wraps it in
 * a SecureJsonRequest aimed at ApiConfig.AD_REQUEST_URL with an AdListParser for the same type and
 * rv. call() later sends that prepared request through a new HttpRequest. Construction reads
 * shared singletons (AdManager2's context, AppInfo2, ConfigManager, AdModelManager and AppManager
 * preferences), so they must be ready before the task is created. The outcome goes both to the
 * optional listener and to the caller: the parsed list on success, or the error code and message
 * on failure with null returned.
 */
package com.vivo.mobilead.net;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.config.DeviceIdHelper;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ScreenSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.AdModelManager;
import com.vivo.mobilead.manager.AppManager;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.util.AppInfo2;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.SystemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AdRequestTask implements Callable<List<AdItem>> {
   private SecureJsonRequest request;
   private AdListener listener;

   /**
    * Entries from params are added after posId and customAttach, so a duplicate key in params
    * replaces those two, while every key written later in this constructor replaces a duplicate
    * from params; a null params is skipped.
    */
   public AdRequestTask(String posId, String token, int type, int adWidth, int adHeight, int child, int protect, Map<String, String> params, HashMap<String, String> extraParams, AdListener listener, int rv, int acts, String customAttach, String showId, int appPageJump, int splashTopTime) {
      this.listener = listener;
      HashMap<String, String> map = new HashMap<>();
      map.put(StringDecoder2.decode(new byte[0], 245), posId);
      map.put(StringDecoder2.decode(new byte[0], 18), customAttach);
      if(params != null) {
         map.putAll(params);
      }

      // An acts of -1 means the value is left out of the request.
      if(acts != -1) {
         map.put(StringDecoder.decode(new byte[0], 106), String.valueOf(acts));
      }

      if(!TextUtils.isEmpty(showId)) {
         map.put(StringDecoder2.decode(new byte[0], 135), showId);
      }

      // Zero leaves appPageJump out, while splashTopTime below is always sent, even when zero.
      if(appPageJump != 0) {
         map.put(StringDecoder2.decode(new byte[0], 75), String.valueOf(appPageJump));
      }

      map.put(StringDecoder.decode(new byte[0], 109), String.valueOf(splashTopTime));
      // A null or empty token is normalised to "", so the map never holds a null token value.
      if(TextUtils.isEmpty(token)) {
         token = "";
      }

      // The type picks one type-specific entry set: 2 adds the stored preference (default 1 when
      // missing) plus a fixed value, 4 adds adWidth, 5 adds rv, and any other type, e.g. 3, adds
      // SystemInfo.getInfo().
      switch(type) {
      case 2:
         int dowload = AppManager.getPreferences().getInt(StringDecoder.decode(new byte[0], 43), 1);
         map.put(StringDecoder.decode(new byte[0], 22), String.valueOf(dowload));
         map.put(StringDecoder.decode(new byte[0], 100), StringDecoder2.decode(new byte[0], 89));
         break;
      case 4:
         map.put(StringDecoder.decode(new byte[0], 42), String.valueOf(adWidth));
         break;
      case 5:
         map.put(StringDecoder.decode(new byte[0], 252), String.valueOf(rv));
         break;
      default:
         map.put(StringDecoder2.decode(new byte[0], 187), String.valueOf(SystemInfo.getInfo()));
      }

      map.put(StringDecoder2.decode(new byte[0], 174), String.valueOf(adHeight));
      map.put(StringDecoder.decode(new byte[0], 157), token);
      // extraParams are serialised to JSON and Base64-encoded only when the JSON is non-empty, so
      // an empty result adds no key.
      String extras = HttpUtils.toJsonString(extraParams);
      if(!TextUtils.isEmpty(extras)) {
         String ac = HttpUtils.base64Encode(extras);
         map.put(StringDecoder.decode(new byte[0], 210), ac);
      }

      String extraData = AppInfo2.getInstance().getClientInfo();
      map.put(StringDecoder.decode(new byte[0], 34), extraData);
      // The config entry is added only on vivo phones with the config switch enabled, using the
      // request type to select it.
      if(SystemUtils.isVivoPhone() && AppInfo2.getInstance().isConfigEnabled()) {
         String acc = ConfigManager.getInstance().getConfig(type);
         map.put(StringDecoder2.decode(new byte[0], 140), acc);
      }

      // Screen size and the device identifier both need a context; without one, neither is added
      // and the request still goes out.
      Context context = AdManager2.getInstance().getContext();
      if(context != null) {
         ScreenSize screenSize = AdModelManager.getInstance().getScreenSize(context);
         if(null != screenSize) {
            int screenWidth = screenSize.getWidth();
            int screenHeight = screenSize.getHeight();
            map.put(StringDecoder.decode(new byte[0], 115), String.valueOf(screenWidth));
            map.put(StringDecoder.decode(new byte[0], 149), String.valueOf(screenHeight));
         }

         if(SystemUtils.isVivoPhone()) {
            String imei = DeviceIdHelper.getDeviceId(context);
            map.put(StringDecoder2.decode(new byte[0], 44), imei);
         }
      }

      // child is sent only for type 5 when adHeight is exactly 2; adHeight itself is always sent
      // just above.
      if(2 == adHeight && 5 == type) {
         map.put(StringDecoder2.decode(new byte[0], 116), String.valueOf(child));
      }

      map.put(StringDecoder2.decode(new byte[0], 171), String.valueOf(protect));
      // The parser gets the same type and rv used to build the map, so the response is read for
      // the kind of ad requested.
      this.request = new SecureJsonRequest(2, ApiConfig.AD_REQUEST_URL, map, null, new AdListParser(type, rv));
   }

   @Override
   public List<AdItem> call() throws Exception {
      HttpRequest request = new HttpRequest(this.request);

      try {
         // The raw List returned by send() is both given to onSuccess and returned, so the
         // listener and the caller share one instance.
         List resp = (List)request.send();
         AdListener listener = this.listener;
         if(listener != null) {
            listener.onSuccess(resp);
         }

         return resp;
      } catch (RequestException e) {
         // Only RequestException is handled here; any other exception leaves call() without
         // notifying the listener.
         AdListener listener = this.listener;
         if(listener != null) {
            listener.onFailure(e.getErrorCode(), e.getErrorMsg());
         }

         return null;
      }
   }
}
