package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Stand-in for the binder callback through which the platform's service app answers a payment. */
public interface ISinglePayCallBack extends IInterface {

    void payResult(String transNo, boolean success, String resultMsg, String echo1, String echo2)
            throws RemoteException;

    /**
     * Lacks AIDL's onTransact, so incoming binder calls never reach payResult.
     */
    abstract class Stub extends Binder implements ISinglePayCallBack {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
