package com.qq.e.comm.plugin.kernel;

/**
 * Stand-in for the GDT SDK's kernel start-up (outside code): the kernel is not here.
 */
public final class KernelInit {

    private KernelInit() {
    }

    public static void run() {
    }
}
