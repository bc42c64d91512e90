/*
 * Declares a Binder contract for a remote service that reports whether OAID is supported and
 * returns the OAID string. Stub.asInterface gives back the local OaidSupportService when the
 * binder holds one, and otherwise wraps the binder in Proxy2. Each proxy call writes an interface
 * token, transacts with its code and checks for a remote exception before reading the result. If
 * transact returns false and a static defaultImpl is set, the call goes to that object instead.
 */
package com.vivo.mobilead.e.a.g.oaidlegacy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import stringguard.runtime.core.codec.impl.RawStringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder;

/**
 * 传统Oaid支持服务
 *
 */
public interface OaidSupportService extends IInterface {

    boolean isSupport() throws RemoteException;

    String getOAID() throws RemoteException;

    /**
     * 本地 Binder 存根
     */
    abstract class Stub extends Binder implements OaidSupportService {
        public static OaidSupportService asInterface(IBinder obj) {
            // A null binder short-circuits to null, and the methods below are never reached for
            // it.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(StringDecoder.decode(new byte[]{}, 160));
            if (((iin != null) && (iin instanceof OaidSupportService))) {
                return ((OaidSupportService) iin);
            }
            return new OaidSupportService.Stub.Proxy2(obj);
        }

        public static OaidSupportService getDefaultImpl() {
            return OaidSupportService.Stub.Proxy2.defaultImpl;
        }

        /**
         * 远程 Binder 代理
         */
        public static class Proxy2 implements OaidSupportService {
            private IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            /**
             * This default is static, so one assignment applies to every OaidSupportService proxy
             * in the process.
             */
            public static OaidSupportService defaultImpl;

            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    // The receiving side checks this token against its own descriptor before it
                    // handles the call, so the token must name the remote interface.
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 160));
                    boolean _status = remote.transact(Stub.TRANSACTION_getOAID, _data,
                            _reply, 0);
                    // The default implementation is consulted only on a false transact status. A
                    // RemoteException thrown by transact still propagates to the caller.
                    if ((!_status && (OaidSupportService.Stub.getDefaultImpl() != null))) {
                        return OaidSupportService.Stub.getDefaultImpl().getOAID();
                    }
                    _reply.readException();
                    // A null string written remotely comes back as null here.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    // The same token rule applies to this call as to getOAID. The token must be
                    // written first in _data, because the receiving side reads it before anything
                    // else.
                    _data.writeInterfaceToken(RawStringDecoder.decode(new byte[]{-63, -82, -61, -19, -105, -30, -117, -91, -63, -92, -46, -69, -40, -67, -44, -80, -61, -90, -44, -94, -53, -88, -51, -29, -86, -18, -117, -3, -108, -9, -110, -5, -97, -42, -72, -52, -87, -37, -67, -36, -65, -38}, 162));
                    boolean _status = remote.transact(Stub.TRANSACTION_isSupport, _data,
                            _reply, 0);
                    if ((!_status && (OaidSupportService.Stub.getDefaultImpl() != null))) {
                        return OaidSupportService.Stub.getDefaultImpl().isSupport();
                    }
                    _reply.readException();
                    // Any nonzero int read from the reply means supported; 0 means not supported.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Here isSupport uses offset 2 and getOAID offset 0, the reverse of OaidCoreService. A
         * binder must be wrapped with the interface whose numbering its service uses.
         */
        static final int TRANSACTION_isSupport = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getOAID = (IBinder.FIRST_CALL_TRANSACTION);
    }
}
