/*
 * Joins two strings with a separator, but only while their combined length stays within a limit
 * read from the settings manager (default 2000). Otherwise the first string is returned unchanged
 * and an event is reported. The two join methods differ only in settings key, separator and event
 * code. isValid hands pattern matching to StringUtil.
 */
package com.qq.gdt.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.qq.e.comm.util.StringUtil;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class SafeStrings {
    
    public static String concatIfWithinLimit(final String baseString, final String appendDiff) {
        String result = baseString;
        // If either string is null or empty, the base string is returned as is, with no log and no
        // report.
        if (!TextUtils.isEmpty(baseString) && !TextUtils.isEmpty(appendDiff)) {
            int maxLength = GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 218), 2000);
            // The limit counts both inputs but not the separator, so the result can exceed it by
            // the separator's length. For example, with limit 2000, lengths 1500 and 500 pass.
            if ((baseString.length() + appendDiff.length()) <= maxLength) {
                result = StringUtil.concat(baseString, StringDecoder.decode(new byte[]{}, 16), appendDiff);
            } else {
                // Over the configured limit: keep the original string and report it
                Logger.log(StringDecoder2.decode(new byte[]{}, 204), StringDecoder2.decode(new byte[]{}, 70), new Object[]{baseString, appendDiff});
                ReportDispatcher.report(100022, null);
            }
        }
        return result;
    }

    public static boolean isValid(final String string) {
        return StringUtil.matches(string, StringDecoder2.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 147));
    }
    
    public static String joinIfWithinLimit(final String baseString, final String appendDiff) {
        String result = baseString;
        if (!TextUtils.isEmpty(baseString) && !TextUtils.isEmpty(appendDiff)) {
            int maxLength = GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 149), 2000);
            if ((baseString.length() + appendDiff.length()) <= maxLength) {
                result = StringUtil.concat(baseString, StringDecoder2.decode(new byte[]{}, 7), appendDiff);
            } else {
                Logger.log(StringDecoder.decode(new byte[]{}, 158), StringDecoder2.decode(new byte[]{}, 47), new Object[]{baseString, appendDiff});
                ReportDispatcher.report(100162, null);
            }
        }
        return result;
    }
}
