/*
 * Gets an identifier from a bound service over raw Binder. getId binds an explicit component and
 * blocks until the connection callback drops the IBinder into a one-slot queue. It then sends
 * transaction code 3 with an interface token and reads one string from the reply. The connection
 * and the caller meet only through that queue, reached via getBinderQueue, and the result is an
 * empty string when binding is refused or the call fails.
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

public final class ServiceIdProvider extends IdProvider {
    /**
     * Capacity 1: it carries one binder from onServiceConnected to the waiting getId, and a second
     * put before the take would block the callback thread.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue;
    private Context context;
    private ServiceConnection connection;

    public ServiceIdProvider(Context context) {
        this.binderQueue = new LinkedBlockingQueue<>(1);
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    getBinderQueue(ServiceIdProvider.this).put(service);
                } catch (Exception e) {
                }

            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }

        };
        this.context = context;
    }

    @Override
    public final String getId() {
        final Intent intent = new Intent();
        intent.setAction(StringDecoder2.timer(new byte[]{}, 41));
        intent.setComponent(new ComponentName(StringDecoder2.timer(new byte[]{}, 227), StringDecoder.configMap(new byte[]{}, 30)));
        // BIND_AUTO_CREATE starts the service if it is not running; a false return means the
        // binding was refused, and getId returns the empty string without waiting.
        boolean bind = this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        String id = "";

        if (bind) {
            try {
                // take blocks with no timeout, and ServiceConnection callbacks arrive on the main
                // thread, so getId must run on another thread or it waits forever.
                IBinder iBinder = this.binderQueue.take();

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token is written first so the remote side can check the interface name
                    // before handling code 3.
                    data.writeInterfaceToken(StringDecoder2.timer(new byte[]{}, 205));
                    iBinder.transact(3, data, reply, 0);
                    // readException rethrows any exception the remote side recorded, and the catch
                    // turns it into the empty result.
                    reply.readException();
                    id = reply.readString();
                } catch (Throwable e) {
                }

                // The parcels are recycled and the service unbound once the transaction is over,
                // whether it succeeded or not.
                data.recycle();
                reply.recycle();
                this.context.unbindService(this.connection);
            } catch (Exception e) {
            }

        }

        return id;
    }

    /**
     * Static accessor the anonymous ServiceConnection uses to reach the queue.
     */
    public static LinkedBlockingQueue getBinderQueue(ServiceIdProvider provider) {
        return provider.binderQueue;
    }
}
