/*
 * Reads an identifier from a bound service over a raw Binder transaction. getOaid binds with an
 * explicit component and action, then blocks on a one-slot queue. The ServiceConnection callback
 * fills that queue with the binder. The call writes an interface token, sends transaction code 3
 * and reads back a string. The parcels are recycled and the service unbound whether the
 * transaction succeeds or throws.
 */
package com.vivo.mobilead.antifraud.device.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class ServiceOaidReader extends IdProvider {
    /**
     * Capacity 1 hands exactly one binder from the connection callback to the thread waiting in
     * getOaid.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);
    private final Context context;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // An interruption while handing over the binder is swallowed, so no binder is
                // queued.
                getBinderQueue(ServiceOaidReader.this).put(iBinder);
            } catch (InterruptedException e10) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public ServiceOaidReader(Context context) {
        this.context = context;
    }

    /**
     * Static accessor used by the anonymous ServiceConnection to reach this instance's queue.
     */
    public static LinkedBlockingQueue getBinderQueue(ServiceOaidReader serviceOaidReader) {
        return serviceOaidReader.binderQueue;
    }

    @Override
    public final String getOaid() {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder2.decode(new byte[]{ }, 51), StringDecoder.decode(new byte[]{ }, 191));
        intent.setAction(StringDecoder.decode(new byte[]{ }, 144));
        // The caller's own package name travels to the service as an extra.
        intent.putExtra(StringDecoder.decode(new byte[]{ }, 76), this.context.getPackageName());
        // If bindService returns false nothing is queued, and the method skips straight to
        // returning "".
        if (this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                // take() waits with no time limit until onServiceConnected puts the binder.
                IBinder iBinder = this.binderQueue.take();
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String str;
                try {
                    obtain.writeInterfaceToken(StringDecoder2.decode(new byte[]{ }, 110));
                    iBinder.transact(3, obtain, obtain2, 0);
                    // readException rethrows any exception the remote side wrote into the reply,
                    // before the string is read.
                    obtain2.readException();
                    str = obtain2.readString();
                } catch (Throwable th) {
                    obtain.recycle();
                    obtain2.recycle();
                    this.context.unbindService(this.serviceConnection);
                    return "";
                }
                obtain.recycle();
                obtain2.recycle();
                this.context.unbindService(this.serviceConnection);
                // The success path repeats the same cleanup, so the service is unbound after every
                // completed call.
                return str;
            } catch (Exception e10) {
            }
        }
        return "";
    }
}
