package com.tencent.ams.a.a.b;

/**
 * Stand-in for the AMS monitor library's macro (outside code): its name, the URL key it fills and
 * whether it is on.
 */
public class a {
    public String a;
    public String b;
    public boolean d;
}
