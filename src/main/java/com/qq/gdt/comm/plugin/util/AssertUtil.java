/*
 * Throws a NullPointerException when given a non-null argument and the sample check passes;
 * otherwise it returns without doing anything.
 */
package com.qq.gdt.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportParams;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AssertUtil {
    public static void rejectInvalid(StringDecoder2 paramSessionStore) {
        if (paramSessionStore != null &&
                SampleUtil.isSampled()) {
            new ReportParams();
            StringDecoder.configMap(new byte[] { }, 75);
            paramSessionStore.toString();
            // a sampled call always ends in a NullPointerException
            throw null;
        }
    }
}
