/*
 * Tells whether an address answers an HTTP request with a status from 200 to 399. It returns false
 * at once when a context exists and the network is reported unavailable; otherwise it opens a
 * connection (HTTPS ones get the SSL context from HttpUtils), sets 10 s timeouts, the method and a
 * client-info header, and reads the status code. Each later exit disconnects the connection when
 * one was opened. Exceptions are logged and give false, and anything else is rethrown after the
 * same cleanup.
 */
package com.vivo.mobilead.net;

import android.content.Context;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.AppInfo2;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.StreamUtils;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class UrlReachabilityChecker extends BaseRequest2 {
   public boolean checkUrl(String address) {
      Context context = AdManager2.getInstance().getContext();
      boolean slotReachable = false;
      // With no context the network check is skipped and the request is attempted anyway.
      if(context != null && NetworkUtils.isNetworkUnavailable(AdManager2.getInstance().getContext())) {
         return false;
      }

      HttpURLConnection connection = null;
      try {
         try {
            connection = this.openConnection(new URL(address));
            // Connect and read each time out after 10000 ms, so a silent host can block the
            // calling thread for up to about 20 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(false);
            connection.setUseCaches(false);
            connection.setRequestMethod(StringDecoder.decode(new byte[0], 105));
            connection.setRequestProperty(StringDecoder2.decode(new byte[0], 210), AppInfo2.getInstance().getClientInfo());
            // getResponseCode sends the request and waits for the status line; with no response,
            // an IOException goes to the catch blocks below.
            int code = connection.getResponseCode();
            LogUtil.debug(StringDecoder.decode(new byte[0], 171), StringDecoder.decode(new byte[0], 37) + code);
            // 2xx and 3xx responses count as reachable
            slotReachable = code >= 200 && code <= 399;
         } catch (EOFException e) {
            // EOFException must be caught before IOException, its superclass; the reverse order
            // would not compile. slotReachable is assigned last in the try, so every catch returns
            // false.
            LogUtil.error(StringDecoder2.decode(new byte[0], 165), StringDecoder.decode(new byte[0], 34), e);
            try {
               StreamUtils.closeQuietly(new Closeable[]{null});
               StreamUtils.closeQuietly(new Closeable[]{null});
               if(connection != null) {
                  connection.disconnect();
               }
            } catch (Exception closeError) {
               String message = StringDecoder.decode(new byte[0], 2) + closeError;
               LogUtil.error(StringDecoder2.decode(new byte[0], 25), message);
            }

            return slotReachable;
         } catch (IOException e) {
            // Any other I/O failure, such as a refused connection or a timeout, is logged and
            // reported as unreachable.
            LogUtil.error(StringDecoder.decode(new byte[0], 95), StringDecoder.decode(new byte[0], 254), e);
            try {
               StreamUtils.closeQuietly(new Closeable[]{null});
               StreamUtils.closeQuietly(new Closeable[]{null});
               if(connection != null) {
                  connection.disconnect();
               }
            } catch (Exception closeError) {
               String message = StringDecoder.decode(new byte[0], 215) + closeError;
               LogUtil.error(StringDecoder.decode(new byte[0], 216), message);
            }

            return slotReachable;
         } catch (Exception e) {
            // Other exceptions, for example a MalformedURLException thrown by new URL, also give
            // false rather than reaching the caller.
            LogUtil.error(StringDecoder.decode(new byte[0], 176), StringDecoder2.decode(new byte[0], 227), e);
            try {
               StreamUtils.closeQuietly(new Closeable[]{null});
               StreamUtils.closeQuietly(new Closeable[]{null});
               if(connection != null) {
                  connection.disconnect();
               }
            } catch (Exception closeError) {
               String message = StringDecoder2.decode(new byte[0], 221) + closeError;
               LogUtil.error(StringDecoder2.decode(new byte[0], 143), message);
            }

            return slotReachable;
         }
      } catch (Throwable t) {
         // Only what the inner catches do not handle, such as an Error, reaches here; it is
         // rethrown after the connection is disconnected.
         try {
            StreamUtils.closeQuietly(new Closeable[]{null});
            StreamUtils.closeQuietly(new Closeable[]{null});
            if(connection != null) {
               connection.disconnect();
            }
         } catch (Exception closeError) {
            String message = StringDecoder.decode(new byte[0], 84) + closeError;
            LogUtil.error(StringDecoder.decode(new byte[0], 189), message);
         }

         throw t;
      }

      // Normal exit: the connection is disconnected before the computed result is returned.
      try {
         StreamUtils.closeQuietly(new Closeable[]{null});
         StreamUtils.closeQuietly(new Closeable[]{null});
         if(connection != null) {
            connection.disconnect();
         }
      } catch (Exception closeError) {
         String message = StringDecoder.decode(new byte[0], 23) + closeError;
         LogUtil.error(StringDecoder.decode(new byte[0], 105), message);
      }

      return slotReachable;
   }

   private HttpURLConnection openConnection(URL url) throws IOException {
      HttpURLConnection conn = (HttpURLConnection)url.openConnection();
      // Plain HTTP connections are returned as they are; only HTTPS connections get the SSL
      // context from HttpUtils.
      if(conn instanceof HttpsURLConnection) {
         HttpUtils.applySslContext((HttpsURLConnection)conn);
      }

      return conn;
   }
}
