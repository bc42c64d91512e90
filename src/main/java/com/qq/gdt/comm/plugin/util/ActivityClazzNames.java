/*
 * Resolves the activity class names used for ads by asking the GDTADManager singleton for each
 * one, and falls back to a fixed name from the string codec when the manager reports null. Each
 * method is independent and holds no state, so calls can come in any order.
 */
package com.qq.gdt.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecryptor;

public class ActivityClazzNames
{
    /**
     * Only null triggers the fallback; any non-null value, even an empty one, is returned exactly
     * as the manager gave it.
     */
    public static String getADActivityClazz2()
    {
        String className = GDTADManager.getInstance().getADActivityClazz();
        return className == null ? StringDecryptor.decrypt(new byte[]{}, 213) : className;
    }

    public static String getDownLoadClazz2()
    {
        String className = GDTADManager.getInstance().getDownLoadClazz();
        return className == null ? StringDecryptor.decrypt(new byte[]{}, 23) : className;
    }

    public static String getLandscapeADActivityClazz2()
    {
        String className = GDTADManager.getInstance().getLandscapeADActivityClazz();
        return className == null ? StringDecryptor.decrypt(new byte[]{}, 25) : className;

    }
    /**
     * From here on the fallback comes from StringDecoder.decode rather than
     * StringDecryptor.decrypt; the null check works the same way.
     */
    public static String getPortraitADActivityClazz2()
    {
        String className = GDTADManager.getInstance().getPortraitADActivityClazz();
        return className == null ? StringDecoder.decode(new byte[]{}, 184) : className;

    }

    public static String getRewardvideoLandscapeADActivityClazz2()
    {

        String className = GDTADManager.getInstance().getRewardvideoLandscapeADActivityClazz();

        return className == null ? StringDecoder.decode(new byte[]{}, 195) : className;

    }

    public static String getRewardvideoPortraitADActivityClazz2()
    {

        String className = GDTADManager.getInstance().getRewardvideoPortraitADActivityClazz();

        return className == null ? StringDecoder.decode(new byte[]{}, 160) : className;

    }
}
