/*
 * Static helpers that build, sign and fill in ad request URLs, plus small I/O and formatting
 * utilities; no state is shared between calls. The signing helpers all follow one path:
 * parseParams turns a URL's query into a map, RequestSigner.sign computes a signature from the URL
 * and that map, and the result is appended to the URL, returned, or stored in the caller's map.
 * replaceMacros is separate: it substitutes placeholder tokens in a URL with timing, type,
 * coordinate, ad-size and caller-supplied values. readStream, applySslContext, extractParam,
 * toFirstValueMap and toJsonString serve the surrounding network code.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdSize;
import com.vivo.mobilead.util.AppInfo2;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class HttpUtils extends BaseRequest2 {

   // Keeps only the first value of every non-null key.
   public static Map<String, String> toFirstValueMap(Map<String, List<String>> headers) {
      // Null or empty headers yield an empty map rather than null.
      HashMap result = new HashMap();
      if(headers != null && headers.size() > 0) {
         Iterator iterator = headers.entrySet().iterator();

         while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            if(entry.getKey() != null) {
               // A key whose value list is empty makes get(0) throw IndexOutOfBoundsException,
               // which is not caught here.
               result.put(entry.getKey(), ((List)entry.getValue()).get(0));
            }
         }
      }

      return result;
   }

   public static String base64Encode(String text) {
      try {
         // Flag 2 is Base64.NO_WRAP, so the encoding has no line breaks; on any failure, including
         // null input, the original text is returned unchanged.
         text = new String(Base64.encode(text.getBytes(), 2), StringDecoder.configMap(new byte[0], 230));
      } catch (Exception e) {
         LogUtil.error(StringDecoder2.timer(new byte[0], 77), StringDecoder2.timer(new byte[0], 7), e);
      }

      return text;
   }

   public static String urlEncode(String text) {
      try {
         // If encoding throws (null text or an unsupported charset name), the exception is logged
         // and the raw text is returned, so callers may receive an unencoded value.
         text = URLEncoder.encode(text, StringDecoder.configMap(new byte[0], 59));
      } catch (Exception e) {
         LogUtil.error(StringDecoder.configMap(new byte[0], 76), StringDecoder2.timer(new byte[0], 29), e);
      }

      return text;
   }

   public static String requestAndAppend(String url) {
      // Query values are URL-decoded before signing, so the signature covers decoded values.
      HashMap params = parseParams(url, true);

      String signed;
      try {
         // If signing fails, the URL is returned exactly as given, with no signature parameter.
         signed = RequestSigner.sign(StringDecoder.configMap(new byte[0], 143), url, params);
      } catch (Exception e) {
         e.printStackTrace();
         return url;
      }

      String tag = StringDecoder.configMap(new byte[0], 141);
      try {
         LogUtil.debug(tag, StringDecoder.configMap(new byte[0], 129) + signed);
         // The signature is URL-encoded by appendParam and added as one more query parameter.
         url = appendParam(url, StringDecoder2.timer(new byte[0], 205), signed);
         return url;
      } catch (Exception e) {
         e.printStackTrace();
      }

      return url;
   }

   // The first segment of the header value is skipped; only the following segments are searched.
   public static String extractParam(Map<String, String> headers, String defaultValue) {
      // A null headers map throws NullPointerException here; only a missing header falls back to
      // defaultValue.
      String header = headers.get(StringDecoder2.timer(new byte[0], 255));
      if(header != null) {
         String[] segments = header.split(StringDecoder.configMap(new byte[0], 179));

         for(int i = 1; i < segments.length; ++i) {
            // Only a segment that splits into exactly two pieces with the expected key matches,
            // and the first match wins.
            String[] pair = segments[i].trim().split(StringDecoder.configMap(new byte[0], 1));
            if(pair.length == 2 && pair[0].equals(StringDecoder.configMap(new byte[0], 44))) {
               return pair[1];
            }
         }
      }

      return defaultValue;
   }

   public static byte[] readStream(InputStream input) throws IOException {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      // The 8 KB array is only a read buffer; its contents are replaced by the collected bytes
      // below.
      byte[] buffer = new byte[8192];

      try {
         while(true) {
            // read blocks until data or end of stream; the stream is left open for the caller to
            // close.
            int read = input.read(buffer, 0, buffer.length);
            if(read == -1) {
               break;
            }

            output.write(buffer, 0, read);
         }
      } finally {
         // An IOException from read propagates after the flush; no partial data is returned.
         output.flush();
      }

      if(output.toByteArray() != null) {
         // An empty stream produces a zero-length array.
         buffer = output.toByteArray();
      } else {
         buffer = new byte[0];
      }

      return buffer;
   }

   public static void applySslContext(HttpsURLConnection connection) {
      try {
         SSLContext context = SSLContext.getInstance(StringDecoder2.timer(new byte[0], 216));
         // Passing null for key managers, trust managers and randomness makes the context use the
         // platform defaults.
         context.init(null, null, null);
         // Any failure is swallowed and the connection keeps its existing socket factory.
         connection.setSSLSocketFactory(context.getSocketFactory());
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      } catch (KeyManagementException e) {
         e.printStackTrace();
      } catch (Exception e) {
      }
   }

   public static String requestWithParams(String url, boolean decodeUrl, String extra, boolean decodeExtra) {
      // The two strings are parsed independently, each with its own decode flag.
      HashMap params = parseParams(url, decodeUrl);
      HashMap extraParams = parseParams(extra, decodeExtra);
      String signed = "";

      try {
         if(params != null && extraParams != null) {
            // putAll lets extra override the URL on duplicate keys: url with a=1 and extra with
            // a=2 sign a=2.
            params.putAll(extraParams);
         }

         signed = RequestSigner.sign(StringDecoder.configMap(new byte[0], 122), url, params);
      } catch (Exception e) {
         e.printStackTrace();
         // Returns an empty string, not null, when signing fails.
         return signed;
      }

      String tag = StringDecoder.configMap(new byte[0], 119);
      try {
         LogUtil.debug(tag, StringDecoder.configMap(new byte[0], 189) + signed);
         // Only the signature is returned; the URL is not modified.
         return signed;
      } catch (Exception e) {
         e.printStackTrace();
      }

      return signed;
   }

   /**
    * params must be mutable and non-null, because the signature is written into the caller's map.
    */
   public static void requestAndStore(String url, Map<String, String> params) {
      String signed;
      try {
         signed = RequestSigner.sign(StringDecoder2.timer(new byte[0], 7), url, params);
      } catch (Exception e) {
         e.printStackTrace();
         // On signing failure the map is left untouched.
         return;
      }

      String tag = StringDecoder2.timer(new byte[0], 128);
      try {
         LogUtil.debug(tag, StringDecoder2.timer(new byte[0], 40) + signed);
         params.put(StringDecoder2.timer(new byte[0], 52), signed);
         return;
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static String appendParam(String url, String name, String value) {
      // Uses one of two separators depending on whether the URL already contains a given
      // substring. The name is inserted as is and only the value passes through urlEncode.
      return url.contains(StringDecoder2.timer(new byte[0], 104))?url + StringDecoder2.timer(new byte[0], 165) + name + StringDecoder.configMap(new byte[0], 45) + urlEncode(value):url + StringDecoder2.timer(new byte[0], 236) + name + StringDecoder.configMap(new byte[0], 218) + urlEncode(value);
   }

   public static HashMap parseParams(String url, boolean decode) {
      HashMap params = new HashMap();
      // A null or empty string gives an empty map, never null.
      if(TextUtils.isEmpty(url)) {
         return params;
      }

      if(url.contains(StringDecoder.configMap(new byte[0], 230))) {
         try {
            // Only the part after the first split token is kept; if nothing follows it, index 1
            // throws, url becomes empty and an empty map is returned.
            url = url.split(StringDecoder.configMap(new byte[0], 0))[1];
         } catch (Exception e) {
            e.printStackTrace();
            url = "";
         }
      }

      // Without the expected separator no pairs are read; an error is logged and the empty map is
      // returned.
      if(!TextUtils.isEmpty(url) && url.contains(StringDecoder2.timer(new byte[0], 196))) {
         String[] pairs = url.split(StringDecoder2.timer(new byte[0], 252));

         for(int i = 0; i < pairs.length; ++i) {
            // Pieces beyond the second one in a pair are ignored.
            String[] pair = pairs[i].split(StringDecoder.configMap(new byte[0], 106));
            if(pair.length > 1) {
               if(TextUtils.isEmpty(pair[1])) {
                  pair[1] = "";
               }

               String value = pair[1];
               if(decode) {
                  try {
                     // If decoding fails, the raw value is kept.
                     value = URLDecoder.decode(value, StringDecoder2.timer(new byte[0], 171));
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }

               // Duplicate keys keep the value of the last occurrence.
               params.put(pair[0], value);
            } else if(pair.length == 1) {
               // A key without a value is stored with an empty string; an empty piece stores the
               // empty key.
               params.put(pair[0], "");
            }
         }
      } else {
         LogUtil.error(StringDecoder2.timer(new byte[0], 84), StringDecoder.configMap(new byte[0], 90));
      }

      return params;
   }

   /**
    * Each placeholder is tested with contains and then replaced everywhere by String.replace, so
    * repeated tokens are all filled. A null url throws NullPointerException.
    */
   public static String replaceMacros(String url, long time, int type, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, AdSize adSize, int scene, String value1, String value2, String value3, String value4, String extra) {
      String result = url;
      // The scene number and value1 to value4 are substituted only when scene is 2; for other
      // scenes those tokens stay in the URL.
      if(scene == 2) {
         if(url.contains(StringDecoder.configMap(new byte[0], 123))) {
            String value = urlEncode(String.valueOf(scene));
            result = url.replace(StringDecoder2.timer(new byte[0], 159), value);
         }

         if(result.contains(StringDecoder2.timer(new byte[0], 8))) {
            String value = urlEncode(value1);
            result = result.replace(StringDecoder.configMap(new byte[0], 136), value);
         }

         if(result.contains(StringDecoder.configMap(new byte[0], 104))) {
            String value = urlEncode(value2);
            result = result.replace(StringDecoder.configMap(new byte[0], 61), value);
         }

         if(result.contains(StringDecoder2.timer(new byte[0], 50))) {
            String value = urlEncode(value3);
            result = result.replace(StringDecoder2.timer(new byte[0], 38), value);
         }

         if(result.contains(StringDecoder2.timer(new byte[0], 169))) {
            String value = urlEncode(value4);
            result = result.replace(StringDecoder2.timer(new byte[0], 164), value);
         }
      }

      if(result.contains(StringDecoder.configMap(new byte[0], 61))) {
         // Time and type are URL-encoded, e.g. time 1500 becomes "1500".
         String value = urlEncode(String.valueOf(time));
         result = result.replace(StringDecoder2.timer(new byte[0], 125), value);
      }

      if(result.contains(StringDecoder.configMap(new byte[0], 9))) {
         // The AppInfo2 value is inserted without URL encoding.
         String value = AppInfo2.getInstance().getInfoValue();
         result = result.replace(StringDecoder2.timer(new byte[0], 217), value);
      }

      if(result.contains(StringDecoder.configMap(new byte[0], 231))) {
         String value = urlEncode(String.valueOf(type));
         result = result.replace(StringDecoder2.timer(new byte[0], 87), value);
      }

      if(result.contains(StringDecoder2.timer(new byte[0], 138))) {
         // Coordinates are inserted unencoded through String.valueOf, so 12.5f becomes "12.5" and
         // 0f becomes "0.0".
         String value = String.valueOf(x2);
         result = result.replace(StringDecoder2.timer(new byte[0], 83), value);
      }

      if(result.contains(StringDecoder2.timer(new byte[0], 212))) {
         String value = String.valueOf(y2);
         result = result.replace(StringDecoder.configMap(new byte[0], 182), value);
      }

      if(result.contains(StringDecoder2.timer(new byte[0], 116))) {
         String value = String.valueOf(x1);
         result = result.replace(StringDecoder.configMap(new byte[0], 46), value);
      }

      if(result.contains(StringDecoder.configMap(new byte[0], 67))) {
         String value = String.valueOf(y1);
         result = result.replace(StringDecoder.configMap(new byte[0], 169), value);
      }

      if(result.contains(StringDecoder.configMap(new byte[0], 154))) {
         String value = String.valueOf(x3);
         result = result.replace(StringDecoder2.timer(new byte[0], 117), value);
      }

      if(result.contains(StringDecoder2.timer(new byte[0], 72))) {
         String value = String.valueOf(y3);
         result = result.replace(StringDecoder2.timer(new byte[0], 223), value);
      }

      if(result.contains(StringDecoder.configMap(new byte[0], 81))) {
         String value = String.valueOf(x4);
         result = result.replace(StringDecoder2.timer(new byte[0], 114), value);
      }

      if(result.contains(StringDecoder2.timer(new byte[0], 224))) {
         String value = String.valueOf(y4);
         result = result.replace(StringDecoder.configMap(new byte[0], 192), value);
      }

      // With an ad size, its five macro values are substituted; without one, only a single token
      // is replaced with "false".
      if(adSize != null) {
         if(result.contains(StringDecoder.configMap(new byte[0], 209))) {
            String value = String.valueOf(adSize.getFirstMacroValue());
            result = result.replace(StringDecoder2.timer(new byte[0], 13), value);
         }

         if(result.contains(StringDecoder2.timer(new byte[0], 136))) {
            String value = String.valueOf(adSize.getSecondMacroValue());
            result = result.replace(StringDecoder2.timer(new byte[0], 255), value);
         }

         if(result.contains(StringDecoder.configMap(new byte[0], 66))) {
            String value = String.valueOf(adSize.getThirdMacroValue());
            result = result.replace(StringDecoder.configMap(new byte[0], 212), value);
         }

         if(result.contains(StringDecoder2.timer(new byte[0], 43))) {
            String value = String.valueOf(adSize.getFourthMacroValue());
            result = result.replace(StringDecoder2.timer(new byte[0], 54), value);
         }

         if(result.contains(StringDecoder.configMap(new byte[0], 43))) {
            String value = String.valueOf(adSize.getFifthMacroValue());
            result = result.replace(StringDecoder2.timer(new byte[0], 227), value);
         }
      } else if(result.contains(StringDecoder2.timer(new byte[0], 126))) {
         String value = String.valueOf(false);
         result = result.replace(StringDecoder.configMap(new byte[0], 200), value);
      }

      // extra is inserted raw, and only when non-empty; otherwise the token stays in the URL.
      if(result.contains(StringDecoder2.timer(new byte[0], 139)) && !TextUtils.isEmpty(extra)) {
         result = result.replace(StringDecoder.configMap(new byte[0], 233), extra);
      }

      return result;
   }

   // Entries with an empty key or value are skipped.
   public static String toJsonString(HashMap<String, String> params) {
      // Null or empty input returns an empty string rather than an empty JSON object.
      JSONObject json = new JSONObject();
      if(params != null && params.size() > 0) {
         try {
            Iterator iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
               Entry entry = (Entry)iterator.next();
               String key = (String)entry.getKey();
               String value = (String)entry.getValue();
               if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                  try {
                     json.put(key, value);
                  } catch (Exception e) {
                     e.printStackTrace();
                     // A failed put discards everything collected so far and returns an empty
                     // string.
                     return "";
                  }
               }
            }
         } catch (Exception e) {
         }

         // Exceptions from iteration are swallowed above, so the entries collected up to that
         // point are still serialized.
         return json.toString();
      } else {
         return "";
      }
   }

   // Returns the value unchanged.
   public static String passThrough(String value) {
      return value;
   }
}
