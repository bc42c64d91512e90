/*
 * Reports initialization through StatisticsReporter and then starts SdkInitManager. It shares
 * three fields between calls: reportEnabled, failureCode and reportMode. In local mode report
 * sends a timestamped event. Otherwise it sends the stored failureCode with reportMode and passes
 * that code to SdkManager.onSdkInit.
 */
package com.vivo.unionsdk.actions;

import android.content.Context;

import com.vivo.unionsdk.report.StatisticsReporter;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ReportController {
  private boolean reportEnabled = true;
  /**
   * Starts at 1 and changes only through setFailureCode while reporting is disabled.
   */
  private int failureCode = 1;

  private int reportMode = 1;

  public static ReportController getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public boolean isReportEnabled() {
    return this.reportEnabled;
  }

  /**
   * Ignored while reporting is enabled, so the code must be set after setReportEnabled(false, ...)
   * and before report.
   */
  public void setFailureCode(int code) {
    if (!this.reportEnabled) {
      this.failureCode = code;
    }
  }

  public void report(Context context) {
    // Enables reporting first, so setFailureCode calls after report have no effect until reporting
    // is disabled again.
    this.reportEnabled = true;
    Context appContext = context.getApplicationContext();

    if (SdkInitManager.getInstance().isLocalMode()) {
      HashMap params = new HashMap();
      String timestamp = String.valueOf(System.currentTimeMillis());
      params.put(StringDecoder.decode(new byte[] {}, 79), timestamp);
      params.put(StringDecoder2.decode(new byte[] {}, 145), StringDecoder.decode(new byte[] {}, 29));
      params.put(StringDecoder.decode(new byte[] {}, 5), StringDecoder2.decode(new byte[] {}, 103));

      // The local branch passes the application context and a fixed mode of 1, unlike the other
      // branch.
      StatisticsReporter.putBasicParams(params, appContext, 1, appContext.getPackageName(), null);
    } else {
      HashMap reportParams = new HashMap();
      reportParams.put(StringDecoder2.decode(new byte[] {}, 103), StringDecoder.decode(new byte[] {}, 57));
      reportParams.put(StringDecoder2.decode(new byte[] {}, 60), String.valueOf(this.failureCode));

      StatisticsReporter.putBasicParams(reportParams, context, this.reportMode, context.getPackageName(), null);
      SdkManager.getInstance().onSdkInit(this.failureCode);
    }

    Logger.info(StringDecoder2.decode(new byte[] {}, 241), StringDecoder2.decode(new byte[] {}, 52));
    SdkInitManager.getInstance().init(context);
  }

  public void setReportEnabled(boolean enabled, int mode) {
    this.reportEnabled = enabled;
    // Once reportMode becomes -1 it stays -1: setReportEnabled(false, -1) followed by
    // setReportEnabled(true, 2) leaves it at -1.
    if (this.reportMode != -1) {
      this.reportMode = mode;
    }
  }

  public static class InstanceHolder {
    public static final ReportController INSTANCE = new ReportController();
  }
}
