/*
 * Declares a Binder contract with a single call that fetches an OAID string from a remote service.
 * Stub.asInterface maps an IBinder either to its own local OaidLegacyService or to a new Proxy2.
 * Proxy2 marshals the call through a pair of Parcels and falls back to the static defaultImpl when
 * transact returns false.
 */
package com.vivo.mobilead.e.a.g.oaidlegacy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import stringguard.runtime.core.codec.impl.StringDecoder;

/**
 * 传统oaid传统服务
 */
public interface OaidLegacyService extends IInterface {

    String getOAID() throws RemoteException;

    /**
     * 本地 Binder 存根
     */
    abstract class Stub extends Binder implements OaidLegacyService {
        public static OaidLegacyService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(StringDecoder.decode(new byte[]{}, 146));
            if (((iin != null) && (iin instanceof OaidLegacyService))) {
                return ((OaidLegacyService) iin);
            }
            // A new proxy is built on each call. It holds nothing but the binder, so several
            // proxies may wrap the same binder.
            return new OaidLegacyService.Stub.Proxy2(obj);
        }

        public static OaidLegacyService getDefaultImpl() {
            return OaidLegacyService.Stub.Proxy2.defaultImpl;
        }

        /**
         * 远程 Binder 代理
         */
        public static class Proxy2 implements OaidLegacyService {
            private IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            public static OaidLegacyService defaultImpl;

            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 24));
                    boolean _status = remote.transact(Stub.TRANSACTION_getOAID, _data,
                            _reply, 0);
                    // The fallback is taken before the reply is read, so its result replaces
                    // anything in the remote reply.
                    if ((!_status && (OaidLegacyService.Stub.getDefaultImpl() != null))) {
                        return OaidLegacyService.Stub.getDefaultImpl().getOAID();
                    }
                    _reply.readException();
                    // readString returns null if the remote side wrote a null string, so the OAID
                    // can be null.
                    _result = _reply.readString();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when
                    // readException throws or the default implementation answers.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * This is the only transaction code for this interface, offset 0 from
         * FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_getOAID = (IBinder.FIRST_CALL_TRANSACTION);
    }
}
