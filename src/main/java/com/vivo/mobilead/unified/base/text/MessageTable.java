/*
 * Maps result codes to message strings in a static SparseArray and turns codes into other ints.
 * Both lookups fill the table through initMessages when it is empty. Each parseSetting method puts
 * a fixed decoded string before the code and parses the joined text.
 */
package com.vivo.mobilead.unified.base.text;

import android.text.TextUtils;
import android.util.SparseArray;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * Messages keyed by result code; the table is filled lazily on first lookup.
 */
public class MessageTable {
    /**
     * Emptiness is the only sign that initMessages has not run yet.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    // Prepends a decoded prefix to the code and parses it back; on failure the code is returned unchanged.
    public static int parseSettingA(int code) {
        // The catch keeps the input whenever the joined text is not a valid int, such as text with
        // non-digits or a value above 2147483647.
        try{
            code = Integer.parseInt(StringDecoder.configMap(new byte[]{},176) + code);
        }catch (Exception e){}
        return code;
    }

    public static int parseSettingB(int code) {
        try{
            code = Integer.parseInt(StringDecoder.configMap(new byte[]{},232) + code);
        }catch (Exception e){}
        return code;
    }

    public static int parseSettingC(int code) {
        try{
            code = Integer.parseInt(StringDecoder2.timer(new byte[]{},4) + code);
        }catch (Exception e){}
        return code;
    }
    public static int parseSettingD(int code) {
        try{
            code = Integer.parseInt(StringDecoder2.timer(new byte[]{},178) + code);
        }catch (Exception e){}
        return code;
    }


    /**
     * A missing or empty entry yields a fixed decoded fallback rather than null.
     */
    public static String getMessage(int i) {
        if(messages.size() == 0)
            initMessages();
        String msg = messages.get(i);
        if(TextUtils.isEmpty(msg))
            msg = StringDecoder2.timer(new byte[]{},175);
        return msg;
    }

    public static int parseSettingF(int code) {
        try{
            code = Integer.parseInt(StringDecoder.configMap(new byte[]{},130) + code);
        }catch (Exception e){}
        return code;
    }

    /**
     * A missing or empty entry returns defaultMsg instead, which may itself be null.
     */
    public static String getMessageOrDefault(int i, String defaultMsg) {
        if(messages.size() == 0)
            initMessages();
        String msg = messages.get(i);
        if(TextUtils.isEmpty(msg))
            return defaultMsg;
        return msg;
    }

    /**
     * Nine codes are registered, and 20004 is not among them, so it always takes the fallback.
     */
    private static void initMessages() {
        messages.put(2,StringDecoder2.timer(new byte[]{},50));
        messages.put(4,StringDecoder2.timer(new byte[]{},92));
        messages.put(5,StringDecoder2.timer(new byte[]{},217));
        messages.put(20001,StringDecoder2.timer(new byte[]{},197));
        messages.put(20002,StringDecoder2.timer(new byte[]{},2));
        messages.put(20003,StringDecoder2.timer(new byte[]{},148));
        messages.put(20005,StringDecoder.configMap(new byte[]{},1));
        messages.put(20006,StringDecoder2.timer(new byte[]{},129));
        messages.put(20007,StringDecoder.configMap(new byte[]{},55));
    }
}
