package com.vivo.mobilead.net;

/** Stand-in for the vivo ad SDK's request listener: it gets the parsed result. */
public interface Callback2 {

    void onResult(Object result);
}
