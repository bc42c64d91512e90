package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA device-id SDK's listener: whether the device supports the ids, and them. */
public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
