package com.vivo.mobilead.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.mobilead.manager.AdManager2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the vivo ad SDK's install watcher: one package receiver that tells the listener
 * registered for a package when that package is added.
 */
public final class InstallReceiverManager {

    private static final InstallReceiverManager INSTANCE = new InstallReceiverManager();

    private final Map<String, InstallListener> listeners = new ConcurrentHashMap<>();
    private BroadcastReceiver receiver;

    private InstallReceiverManager() {
    }

    public static InstallReceiverManager getInstance() {
        return INSTANCE;
    }

    public synchronized void ensureRegistered() {
        Context context = AdManager2.getInstance().getContext();
        if (receiver != null || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
                InstallListener listener = pkg == null ? null : listeners.get(pkg);
                if (listener != null) {
                    listener.onReceive(context, intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }

    public void register(String pkg, InstallListener listener) {
        if (pkg != null) {
            listeners.put(pkg, listener);
        }
    }

    /** No longer waits for the package's install. */
    public void stopWatching(String pkg) {
        unregister(pkg);
    }

    public void unregister(String pkg) {
        if (pkg != null) {
            listeners.remove(pkg);
        }
    }

    /** Told that the watched package was installed. */
    public interface InstallListener {
        void onReceive(Context context, Intent intent);
    }
}
