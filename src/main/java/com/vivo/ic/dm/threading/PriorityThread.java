/*
 * Thread that, if the shared raisePriority flag is true when it runs, sets its own priority to
 * Android's background level and then runs normally. Its constructors only forward to Thread.
 */
package com.vivo.ic.dm.threading;

import android.os.Process;

import com.vivo.ic.VLog;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class PriorityThread extends Thread {
    private static final String TAG = StringDecoder2.decode(new byte[]{}, 139);
    /**
     * Shared by every PriorityThread's run and by NamedHandlerThread's priority choice.
     */
    public static boolean raisePriority = false;

    @Override
    public void run() {
        if (raisePriority == true) {
            try {
                // Called inside run, so it changes this thread's own priority.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                // A failure is only logged, and the target still runs.
                String msg = StringDecoder.decode(new byte[]{}, 2) + e.getMessage();
                VLog.i(StringDecoder.decode(new byte[]{}, 243), msg);
            }
        }
        // Runs the Runnable passed to a constructor, if there was one.
        super.run();
    }

    public PriorityThread() {
        super();
    }

    public PriorityThread(Runnable target) {
        super(target);
    }

    public PriorityThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable target, String name) {
        super(target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target,
            String name) {
        super(group, target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target,
            String name, long stackSize) {
        super(group, target, name, stackSize);
    }
}
