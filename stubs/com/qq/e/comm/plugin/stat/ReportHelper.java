package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.ad.AdRequestInfo;

/**
 * Stand-in for the GDT SDK's request description for reports (outside code).
 */
public final class ReportHelper {

    private ReportHelper() {
    }

    public static Object describe(AdRequestInfo request) {
        return request.getPosId() + ":" + request.getAdType();
    }
}
