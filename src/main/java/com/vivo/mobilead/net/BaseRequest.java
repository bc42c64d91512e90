/*
 * Abstract request that stores the URL, a method code and an optional Callback2, plus cancel and
 * finish flags that callers set and read; subclasses supply response parsing and the parameter
 * map. getMethod returns one fixed string whatever the stored method code is.
 */
package com.vivo.mobilead.net;

import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;

public abstract class BaseRequest<T> extends BaseRequest2 {
   public Callback2 listener;
   private final String url;
   /**
    * Both flags are volatile, so a value set on one thread is seen by a thread that reads it
    * later.
    */
   private volatile boolean cancelled = false;
   private volatile boolean finished = false;
   private final int type;

   public BaseRequest(int method, String url, Callback2 listener) {
      this.type = method;
      this.url = url;
      this.listener = listener;
   }

   public String getMethod() {
      return StringDecoder.decode(new byte[0], 209);
   }

   public abstract T parseResponse(Response2 response) throws RequestException;

   public abstract Map<String, String> getParams();

   /**
    * The listener is read into a local once, so it is checked and used as the same reference; with
    * no listener the result is dropped.
    */
   public void deliver(T result) {
      Callback2 listener = this.listener;
      if(listener != null) {
         listener.onResult(result);
      }

   }

   public void setCancelled(boolean cancelled) {
      this.cancelled = cancelled;
   }

   public String getUrl() {
      return this.url;
   }

   public boolean isFinished() {
      return this.finished;
   }

   public boolean isCancelled() {
      return this.cancelled;
   }

   public int getType() {
      return this.type;
   }

   public void setFinished(boolean finished) {
      this.finished = finished;
   }
}
