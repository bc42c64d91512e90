/*
 * Declares a Binder contract for asking a remote service for an OAID string and a support flag,
 * together with the client side that reaches it. Stub.asInterface turns an IBinder into an
 * OaidCoreService: it returns the in-process object when the binder holds a matching local
 * interface, and otherwise wraps the binder in a Proxy2. Each Proxy2 call obtains two Parcels,
 * writes an interface token, sends a numbered transaction and reads an exception marker before the
 * result. Both Parcels are recycled in finally. When transact reports false, the call goes to the
 * static defaultImpl if one has been set.
 */
package com.vivo.mobilead.e.a.g.oaidcore;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import stringguard.runtime.core.codec.impl.StringDecoder;

public interface OaidCoreService extends IInterface {

    boolean isSupport() throws RemoteException;

    String getOAID() throws RemoteException;

    /**
     * 本地 Binder 存根
     */
    abstract class Stub extends Binder implements OaidCoreService {
        /**
         * A null binder yields null rather than a proxy, so callers must null-check before
         * invoking either method.
         */
        public static OaidCoreService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(StringDecoder.decode(new byte[]{}, 93));
            // The instanceof check stops a local interface of some other type from being cast;
            // such a binder falls through and gets wrapped in a new proxy instead.
            if (((iin != null) && (iin instanceof OaidCoreService))) {
                return ((OaidCoreService) iin);
            }
            return new OaidCoreService.Stub.Proxy2(obj);
        }

        public static OaidCoreService getDefaultImpl() {
            return OaidCoreService.Stub.Proxy2.defaultImpl;
        }

        /**
         * 远程 Binder 代理
         */
        public static class Proxy2 implements OaidCoreService {
            private IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            /**
             * This field is shared by every proxy of this interface and stays null unless assigned
             * from outside. In this file it is read only when transact returns false.
             */
            public static OaidCoreService defaultImpl;

            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{86, 84, 112, 88, 101, 82, 104, 114, 72, 109, 49, 68, 76, 108, 48, 56, 69, 107, 69, 48, 82, 68, 82, 89, 80, 86, 65, 49, 87, 121, 57, 79, 80, 69, 85, 66, 83, 65, 119, 105, 97, 121, 57, 71, 73, 109, 77, 75, 98, 103, 74, 76, 74, 86, 69, 48, 82, 105, 66, 66, 73, 107, 99, 61, 10}, 54));
                    boolean _status = remote.transact(Stub.TRANSACTION_isSupport, _data,
                            _reply, 0);
                    // A false status with no default set does not return early; it falls through
                    // to readException and the reply is still parsed.
                    if ((!_status && (OaidCoreService.Stub.getDefaultImpl() != null))) {
                        return OaidCoreService.Stub.getDefaultImpl().isSupport();
                    }
                    // readException rethrows any exception the remote side wrote into the reply,
                    // so it must come before the result is read.
                    _reply.readException();
                    // The boolean travels as an int: any nonzero value is true, so 1 gives true
                    // and 0 gives false.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 74));
                    boolean _status = remote.transact(Stub.TRANSACTION_getOAID, _data,
                            _reply, 0);
                    if ((!_status && (OaidCoreService.Stub.getDefaultImpl() != null))) {
                        return OaidCoreService.Stub.getDefaultImpl().getOAID();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        static final int TRANSACTION_isSupport = (IBinder.FIRST_CALL_TRANSACTION);
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, here 0 for isSupport and 2 for getOAID.
         * The remote side must dispatch on these same values.
         */
        static final int TRANSACTION_getOAID = (IBinder.FIRST_CALL_TRANSACTION + 2);
    }
}
