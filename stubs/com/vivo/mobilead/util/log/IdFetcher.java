package com.vivo.mobilead.util.log;

/** Stand-in for the vivo ad SDK's OAID source: whether the device has it, and the read. */
public interface IdFetcher {

    boolean isSupported();

    void fetch(IdCallback callback);
}
