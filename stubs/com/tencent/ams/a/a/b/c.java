package com.tencent.ams.a.a.b;

import java.util.List;

/**
 * Stand-in for the AMS monitor library's macro set (outside code).
 */
public class c {
    public List<a> a;
}
