package com.qq.e.comm.plugin.common;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the GDT SDK's constants (outside code): the charset of its texts.
 */
public final class Constants {

    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private Constants() {
    }
}
