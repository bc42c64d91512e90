package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Stand-in for the binder interface of the platform's service app (not on this machine). */
public interface ExecuteServiceAIDL extends IInterface {

    boolean checkApkAbility(String packageName, String ability, String extra) throws RemoteException;

    void doCommand(String commandKey, String jsonArg, String sessionId, int timeout) throws RemoteException;

    /**
     * The service's binder as this interface: the object itself in this process, else a proxy
     * that sends each call to the service app's process, in the methods' order above.
     */
    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        private static final String DESCRIPTOR = ExecuteServiceAIDL.class.getName();
        static final int TRANSACTION_checkApkAbility = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_doCommand = IBinder.FIRST_CALL_TRANSACTION + 1;

        /**
         * This Stub never calls attachInterface and has no onTransact, so asInterface wraps even a
         * Stub of this process in a Proxy; a Stub the AIDL tool generates attaches itself in its
         * constructor, so asInterface returns it, and its onTransact unpacks each call and runs
         * it.
         */
        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ExecuteServiceAIDL ? (ExecuteServiceAIDL) local : new Proxy(binder);
        }

        private static class Proxy implements ExecuteServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean checkApkAbility(String packageName, String ability, String extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(ability);
                    data.writeString(extra);
                    remote.transact(TRANSACTION_checkApkAbility, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void doCommand(String commandKey, String jsonArg, String sessionId, int timeout) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(commandKey);
                    data.writeString(jsonArg);
                    data.writeString(sessionId);
                    data.writeInt(timeout);
                    remote.transact(TRANSACTION_doCommand, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
