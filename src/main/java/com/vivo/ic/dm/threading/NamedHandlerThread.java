/*
 * HandlerThread whose one-argument constructor takes background priority when
 * PriorityThread.raisePriority is true and default priority otherwise, and logs that choice.
 */
package com.vivo.ic.dm.threading;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class NamedHandlerThread extends HandlerThread {
    public NamedHandlerThread(String name) {
        // The flag is read once here, so later changes do not affect threads already created.
        super(name, readPriorityFlag(name) ? Process.THREAD_PRIORITY_BACKGROUND
                : Process.THREAD_PRIORITY_DEFAULT);
    }

    // Logs the shared priority flag before the thread is created and returns it.
    private static boolean readPriorityFlag(String name) {
        boolean raisePriority = PriorityThread.raisePriority;
        String msg = StringDecoder.decode(new byte[]{}, 216) + raisePriority
                + StringDecoder2.decode(new byte[]{}, 121) + name;
        VLog.d(StringDecoder2.decode(new byte[]{}, 129), msg);
        return raisePriority;
    }

    private static final String TAG = null;

    /**
     * Uses the given priority with no flag lookup or logging.
     */
    public NamedHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
