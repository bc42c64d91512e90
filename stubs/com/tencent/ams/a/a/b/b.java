package com.tencent.ams.a.a.b;

/**
 * Stand-in for the AMS monitor library's per-domain entry (outside code): its id, domain, signing
 * rule, macros, the separators around each macro, and its extra key.
 */
public class b {
    public String a;
    public d b;
    public h c;
    public c e;
    public String f;
    public String g;
    public String i;
}
