/*
 * Sends event reports and exposes three configuration switches, all read as integer settings
 * through GDTADManager's getSM(). reportEvent does nothing unless its switch is nonzero and the
 * URL is non-empty. When it runs, it calls b() with the app context and a string setting on the
 * object returned by a(), then sends a GET for the URL that a(url) returns. Each is*Off method
 * returns true when its setting reads 0, and a missing setting defaults to 0, so it also counts as
 * off.
 */
package com.qq.gdt.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * AMS辅助类
 */
public class AmsHelper {

    /**
     * 上报事件
     *
     * @param url 事件链接
     */
    public static void reportEvent(String url) {
        // The default of 1 keeps reporting on when the setting is absent; a null or empty url is
        // skipped.
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 192), 1) != 0 && !TextUtils.isEmpty(url)) {
            // The same object from a() is used again on the next line, and this call always runs
            // before url is converted.
            com.tencent.ams.a.a.a.a.a().b(GDTADManager.getInstance().getAppContext(), GDTADManager.getInstance().getSM().getString(StringDecoder2.decode(new byte[]{}, 232)));
            HttpUtil.sendGet(com.tencent.ams.a.a.a.a.a().a(url));
        }
    }

    /**
     * Returns true unless the setting is configured to a nonzero value; isOtherFlagOff and
     * isThirdFlagOff follow the same rule with their own keys.
     */
    public static boolean isFlagOff() {
        boolean isOpen = false;
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 47), 0) == 0) {
            isOpen = true;
        }
        return isOpen;
    }

    public static boolean isOtherFlagOff() {
        boolean isOpen = false;
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 235), 0) == 0) {
            isOpen = true;
        }
        return isOpen;
    }

    public static boolean isThirdFlagOff() {
        boolean isOpen = false;
        if (GDTADManager.getInstance().getSM().getInteger(StringDecoder2.decode(new byte[]{}, 168), 0) == 0) {
            isOpen = true;
        }
        return isOpen;
    }
}
