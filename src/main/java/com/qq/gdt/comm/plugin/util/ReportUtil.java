/*
 * Builds and dispatches error report events. Each method stamps a ReportEvent with the caller's
 * start time, error code and context, attaches parameters and hands it to ReportDispatcher.
 * reportWithNetworkType uses event id 2020001 and adds the current network connection value next
 * to the message; reportBasic uses 2020002 with the message alone.
 */
package com.qq.gdt.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportParams;

import stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2;

public class ReportUtil {

  public static void reportWithNetworkType(long startTimestamp, int errorCode, String errorMessage,
      ReportContext context) {
    ReportEvent event = new ReportEvent(2020001).setTimestamp(startTimestamp).setErrorCode(errorCode);
    event.setContext(context);
    // The network type is read when the report is built, not at startTimestamp.
    int conn = GDTADManager.getInstance().getDeviceStatus().getNetworkType().getConnValue();
    event.setParams(new ReportParams()
        .put(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 1), conn)
        .put(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 159), errorMessage));
    ReportDispatcher.report(event);
  }

  public static void reportBasic(long startTimestamp, int errorCode, String errorMessage, ReportContext context) {
    ReportEvent event = new ReportEvent(2020002).setTimestamp(startTimestamp).setErrorCode(errorCode);
    event.setContext(context);
    event.setParams(new ReportParams()
        .put(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 118), errorMessage));
    ReportDispatcher.report(event);
  }

}
