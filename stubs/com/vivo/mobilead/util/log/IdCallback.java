package com.vivo.mobilead.util.log;

/** Stand-in for the vivo ad SDK's answer to an OAID read. */
public interface IdCallback {

    void onSuccess(String id);

    void onFailure(Exception e);
}
