/*
 * Resolves the service for the given action, pins the intent to the resolved package and class
 * when one is found, and binds it with BIND_AUTO_CREATE. The listener may hear 1 from connect
 * itself, then later 0 or 1 from the connection callbacks, so it must expect more than one result.
 * getService returns null until the binder arrives and again after a disconnect.
 */
package com.vivo.unionsdk.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.service.listener.ServiceListener;
import com.vivo.unionsdk.utils.Logger;

/**
 * Binds the platform's plug-in service by its action and hands its interface out; the listener
 * hears 0 once it is connected, 1 when it can't be bound or it goes away.
 */
public class PluginServiceConnector implements ServiceConnection {

    private static final String TAG = "PluginServiceConnector";

    private final Context context;
    private final String action;
    private final ServiceListener listener;
    private ExecuteServiceAIDL service;

    public PluginServiceConnector(Context context, String action, int id, int version, ServiceListener listener) {
        // The application context is kept so that the binding is not tied to the Activity that
        // built the connector.
        this.context = context.getApplicationContext();
        this.action = action;
        this.listener = listener;
    }

    public void connect() {
        boolean bound = false;
        try {
            Intent intent = new Intent(action);
            ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
            if (info != null && info.serviceInfo != null) {
                // Without a resolved service the intent keeps only its action; on Android 5.0 and
                // later binding such an implicit intent throws, and the catch below then leaves
                // bound false.
                intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
            }
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            Logger.w(TAG, "can't bind " + action + ": " + e);
        }
        if (!bound) {
            // Both a false return from bindService and a caught exception end here with 1.
            listener.onServiceResult(1);
        }
    }

    public ExecuteServiceAIDL getService() {
        return service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ExecuteServiceAIDL.Stub.asInterface(binder);
        // asInterface returns null for a null binder, which is reported as failure 1.
        listener.onServiceResult(service == null ? 1 : 0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        // Losing the service clears the interface and reports 1 again, so getService returns null
        // until a reconnect.
        listener.onServiceResult(1);
    }
}
