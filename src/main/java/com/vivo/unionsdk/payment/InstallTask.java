/*
 * A PayChannel that binds the target package's service with BIND_AUTO_CREATE and reports its state
 * to the listener. The listener hears 0 once the service connects. It hears STATE_MISSING when the
 * target is empty, when binding throws, or when bindService returns false. A connection marks the
 * task completed and verified and keeps the binder; a disconnection drops the binder and clears
 * completed. release unbinds only while a binder is held.
 */
package com.vivo.unionsdk.payment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

/**
 * A link bound to the service app's service, through which the app answers payments (the result
 * stubs). Ready when the service connects; missing when it can't be bound.
 */
public class InstallTask extends PayChannel implements ServiceConnection {

    private static final String TAG = "InstallTask";

    /**
     * A Handler on the main looper, exposed through the static getHandler so that other code can
     * post to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBinder service;
    private boolean completed;
    private boolean exitConfirmed;
    private boolean verified;

    public InstallTask(Context context, String target, int mode, int version, StateListener listener) {
        super(context, target, mode, listener);
    }

    public static Handler getHandler(InstallTask task) {
        return task.handler;
    }

    @Override
    public void execute() {
        boolean bound = false;
        if (!TextUtils.isEmpty(target)) {
            try {
                bound = context.bindService(new Intent().setPackage(target), this, Context.BIND_AUTO_CREATE);
            } catch (RuntimeException e) {
                Logger.w(TAG, "service of " + target + " can't be bound: " + e);
            }
        }
        // An empty target and a failed bind both end here, so execute reports STATE_MISSING once
        // and never reports 0 itself.
        if (!bound) {
            listener.onStateChanged(STATE_MISSING);
        }
    }

    public void start(int mode) {
        // The new mode is stored before binding again through execute.
        this.mode = mode;
        execute();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = binder;
        completed = true;
        verified = true;
        // 0 is the ready state in PayChannel's listener contract.
        listener.onStateChanged(0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
        // Only completed follows the live link; verified stays true after a disconnect.
        completed = false;
    }

    @Override
    public void release() {
        // After a disconnect the service is null, so calling release then, before any connection,
        // or a second time skips unbindService.
        if (service != null) {
            context.unbindService(this);
            service = null;
        }
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isExitConfirmed() {
        return exitConfirmed;
    }

    public boolean isVerified() {
        return verified;
    }
}
