package com.tencent.ams.a.a.b;

import java.util.List;

/**
 * Stand-in for the AMS monitor library's config (outside code): its domain entries.
 */
public class g {
    public List<b> b;
}
