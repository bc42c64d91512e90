/*
 * Implementations such as ReportCallback also guard against a null result or error.
 */
package com.vivo.unionsdk.net;

/** Answer of an SDK HTTP request: the parsed result, or why it failed. */
public interface DataCallback {

    void onDataLoadSucceeded(DataResult result);

    void onDataLoadFailed(LoadError error);
}
