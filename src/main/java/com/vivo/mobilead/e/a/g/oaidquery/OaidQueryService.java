/*
 * Declares a Binder contract for a remote service that answers whether OAID is enabled and returns
 * the OAID string. Stub.asInterface returns the local implementation when the binder holds one of
 * this type, and otherwise creates a Proxy2 around the binder. Each proxy method marshals an
 * interface token into one Parcel, transacts with its code and reads the reply from a second
 * Parcel, recycling both in finally. A false transact status delegates the call to the static
 * defaultImpl when one is set.
 */
package com.vivo.mobilead.e.a.g.oaidquery;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import stringguard.runtime.core.codec.impl.RawStringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder;

/**
 * OAID查询服务
 */
public interface OaidQueryService extends IInterface {

    boolean isEnabled() throws RemoteException;

    String getOAID() throws RemoteException;

    /**
     * 本地 Binder 存根
     */
    abstract class Stub extends Binder implements OaidQueryService {
        public static OaidQueryService asInterface(IBinder obj) {
            // Passing null gives null, so a missing service connection surfaces to the caller as a
            // null interface.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(StringDecoder.decode(new byte[]{}, 0));
            if (((iin != null) && (iin instanceof OaidQueryService))) {
                return ((OaidQueryService) iin);
            }
            return new OaidQueryService.Stub.Proxy2(obj);
        }

        public static OaidQueryService getDefaultImpl() {
            return OaidQueryService.Stub.Proxy2.defaultImpl;
        }

        /**
         * 远程 Binder 代理
         */
        public static class Proxy2 implements OaidQueryService {
            private IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            /**
             * This field is static and shared by all proxies of this interface. It is used only
             * after a transaction reports false.
             */
            public static OaidQueryService defaultImpl;

            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    // The token goes first in the request parcel, ahead of any arguments; this
                    // call sends no other data.
                    _data.writeInterfaceToken(RawStringDecoder.decode(new byte[]{-118, -27, -120, -90, -45, -68, -40, -79, -62, -20, -125, -13, -106, -8, -100, -7, -113, -26, -123, -32, -50, -81, -58, -94, -50, -32, -81, -33, -70, -44, -112, -11, -125, -22, -119, -20, -91, -63, -92, -54, -66, -41, -79, -40, -67, -49, -100, -7, -117, -3, -108, -9, -110}, 233));
                    boolean _status = remote.transact(Stub.TRANSACTION_isEnabled, _data,
                            _reply, 0);
                    // A false status with no default set continues to readException, so the reply
                    // is still parsed.
                    if ((!_status && (OaidQueryService.Stub.getDefaultImpl() != null))) {
                        return OaidQueryService.Stub.getDefaultImpl().isEnabled();
                    }
                    _reply.readException();
                    // The int is turned into a boolean by a nonzero test: 1 gives true and 0 gives
                    // false.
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
                    // getOAID also sends nothing beyond the token, and the remote side answers
                    // with one string.
                    _data.writeInterfaceToken(RawStringDecoder.decode(new byte[]{}, 121));
                    boolean _status = remote.transact(Stub.TRANSACTION_getOAID, _data,
                            _reply, 0);
                    if ((!_status && (OaidQueryService.Stub.getDefaultImpl() != null))) {
                        return OaidQueryService.Stub.getDefaultImpl().getOAID();
                    }
                    _reply.readException();
                    // The result may be null if the remote side wrote a null string.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * isEnabled is offset 1 and getOAID offset 0 from FIRST_CALL_TRANSACTION. The service must
         * use the same numbering.
         */
        static final int TRANSACTION_isEnabled = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getOAID = (IBinder.FIRST_CALL_TRANSACTION);
    }
}
