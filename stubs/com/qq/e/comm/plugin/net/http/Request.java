package com.qq.e.comm.plugin.net.http;

import java.util.Map;

/**
 * Stand-in for the GDT SDK's HTTP request (outside code).
 */
public interface Request {

    enum Method {
        GET
    }

    String getUrl();

    Method getMethod();

    void addHeader(String name, String value);

    Map<String, String> getHeaders();
}
