/*
 * Holds the context, app key and config given to init so that start can initialize SdkInitManager
 * with them later. start marks the instance started, resets the adapter, runs init and puts basic
 * statistics params. init must come first, because start calls getPackageName on the stored
 * context.
 */
package com.vivo.unionsdk.actions;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.StatisticsReporter;
import com.vivo.unionsdk.utils.CheckUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class SdkConfig {
  private Context appContext;
  private String appKey;
  private VivoConfigInfo vivoConfig;
  private boolean started = false;

  private SdkConfig() {
  }

  public static SdkConfig getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * forceLocal true always gives true; otherwise CheckUtils.isEnabled() true gives false, and only
   * when both are false is the started flag returned.
   */
  public boolean isStarted(boolean forceLocal) {
    return !CheckUtils.isEnabled() && !forceLocal ? this.started : forceLocal;
  }

  public void init(Context context, String appKey, VivoConfigInfo info) {
    this.appContext = context.getApplicationContext();
    this.appKey = appKey;
    this.vivoConfig = info;
  }

  /**
   * Sets the flag before initializing, so isStarted already reports true even if
   * SdkInitManager.init throws.
   */
  public void start() {
    this.started = true;
    Logger.info(StringDecoder.decode(new byte[] {}, 240), StringDecoder.decode(new byte[] {}, 227));
    SdkInitManager.getInstance()
        .resetAdapter()
        .init(appContext, appKey, false, vivoConfig);

    HashMap params = new HashMap();
    params.put(StringDecoder2.decode(new byte[] {}, 242), StringDecoder.decode(new byte[] {}, 100));

    StatisticsReporter.putBasicParams(params, appContext, 1, appContext.getPackageName(), null);
  }
 
  public static class InstanceHolder {
    public static SdkConfig INSTANCE = new SdkConfig();
  }
}
