package com.tencent.ams.a.a.b;

/**
 * Stand-in for the AMS monitor library's signing rule (outside code): the URL key of the signature.
 */
public class h {
    public String b;
}
