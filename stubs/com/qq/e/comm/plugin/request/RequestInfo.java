package com.qq.e.comm.plugin.request;

/**
 * Stand-in for the GDT SDK's request info (outside code): four values of the request.
 */
public class RequestInfo {

    private final String[] values;

    public RequestInfo(String first, String second, String third, String fourth) {
        values = new String[]{first, second, third, fourth};
    }

    public String getFirstValue() {
        return values[0];
    }

    public String getSecondValue() {
        return values[1];
    }

    public String getThirdValue() {
        return values[2];
    }

    public String getFourthValue() {
        return values[3];
    }
}
