package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;

/**
 * Stand-in for the GDT SDK's HTTP callback (outside code).
 */
public interface NetCallback {
    void onResponse(Request request, Response response);

    void onException(Exception e);
}
