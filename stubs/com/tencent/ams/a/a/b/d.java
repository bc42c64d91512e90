package com.tencent.ams.a.a.b;

/**
 * Stand-in for the AMS monitor library's domain (outside code): the host suffix it matches.
 */
public class d {
    public String a;
}
