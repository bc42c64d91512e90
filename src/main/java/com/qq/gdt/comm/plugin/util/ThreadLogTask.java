/*
 * Runnable that logs the name of the thread running it, then calls ThreadPoolHelper.checkState.
 */
package com.qq.gdt.comm.plugin.util;

import stringguard.runtime.core.codec.impl.StringDecoder;

public final class ThreadLogTask implements Runnable {

    @Override
    public void run() {
        Logger.debug(StringDecoder.decode(new byte[] {}, 250), new Object[] {Thread.currentThread().getName()});
        ThreadPoolHelper.checkState();
    }
}
