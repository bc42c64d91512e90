package com.reyun.tracking.utils;

/**
 * Stand-in for the tracking SDK's answer to an attribution query.
 */
public interface IAttributionQueryListener {
    void onComplete(int errorCode, String responseBody);
}
