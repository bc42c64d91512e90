/*
 * Gets the identifier by reflection. The constructor loads a class by name and creates an instance
 * with its no-argument constructor. isSupported reports whether that worked. fetch calls a method
 * on that instance that takes a Context, and passes either the returned string or the error to the
 * callback. If loading fails, every later fetch ends in onFailure.
 */
package com.vivo.mobilead.oaid.provider;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.vivo.mobilead.util.log.DebugLog;
import com.vivo.mobilead.util.log.IdCallback;
import com.vivo.mobilead.util.log.IdException;
import com.vivo.mobilead.util.log.IdFetcher;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ReflectionIdFetcher implements IdFetcher {

  private final Context context;

  private Class<?> serviceClass;
  private Object serviceInstance;

  @SuppressLint("PrivateApi")
  public ReflectionIdFetcher(Context context) {
    this.context = context;
    // Any loading or instantiation error is only logged. It leaves serviceInstance null, so
    // isSupported returns false.
    try {
      String className = StringDecoder2.decode(new byte[]{}, 0x2f);
      serviceClass = Class.forName(className);
      serviceInstance = serviceClass.newInstance();
    } catch (Exception e) {
      DebugLog.log(e);
    }
  }

  /**
   * Looks the method up again on each call. A non-String return value makes the cast throw, and
   * fetch reports that through onFailure.
   */
  private String readId() throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
    String methodName = StringDecoder2.decode(new byte[]{}, 0xe1);
    Class<?>[] parameterTypes = {Context.class};
    Method getter = serviceClass.getMethod(methodName,parameterTypes);
    return (String) getter.invoke(serviceInstance, context);
  }

  @Override
  public boolean isSupported() {
    return serviceInstance != null;
  }

  @Override
  public void fetch(IdCallback callback) {
    // With a null context or callback it returns without invoking any callback.
    if(context == null || callback == null) {
      return;
    }

    if(serviceClass != null && serviceInstance != null){
      try {
        String id = readId();
        // An empty or null result becomes an IdException, so the callback sees a failure.
        if (id == null || id.length() == 0) {
          throw new IdException(StringDecoder.decode(new byte[]{}, 0xff));
        }
        String logPrefix = StringDecoder.decode(new byte[]{}, 0x15);
        String successful = id;
        DebugLog.log(logPrefix + successful);
        callback.onSuccess(successful);
      }catch (Exception e){
        DebugLog.log(e);
        callback.onFailure(e);
      }
    }else {
      String message = StringDecoder2.decode(new byte[]{}, 0x7b);
      callback.onFailure(new IdException(message));
    }
  }
}
