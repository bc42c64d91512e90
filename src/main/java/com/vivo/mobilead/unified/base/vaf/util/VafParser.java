/*
 * Static, stateless helpers for virtual-view ad layout. They parse a four-value rectangle string
 * into a Rect, convert dp to pixels through the context's ViewManager, and read one key from a
 * view's JSON action parameter. They also size an express ad against the screen, where
 * getWidthRatio takes its minimum width from getExpressSize.
 */
package com.vivo.mobilead.unified.base.vaf.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.Rect;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DeviceInfo;

import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class VafParser {

    /**
     * Returns null for null input, wrong delimiters, a part count other than four, or any
     * unparsable part. Only the delimiter and count cases log an error.
     */
    public static Rect parseRect(VafContext context, String value) {
        Rect result = null;
        if (value != null) {
            value = value.trim();
            if (value.startsWith(StringDecoder2.timer(new byte[]{},93)) && value.endsWith(StringDecoder.configMap(new byte[]{},184))) {
                // Removes one character from each end, the delimiters just checked.
                value = value.substring(1, value.length() - 1);
                String[] parts = value.split(StringDecoder2.timer(new byte[]{},35));
                if (parts.length == 4) {
                    float[] rectFloats = new float[parts.length];

                    int i;
                    try {
                        for (i = 0; i < parts.length; ++i) {
                            // Each part picks its unit by suffix: one suffix keeps the raw number,
                            // the other goes through toPixels, and a bare number goes through
                            // Utils.dp2px. Values fill left, top, right and bottom in order.
                            if (parts[i].endsWith(StringDecoder2.timer(new byte[]{},163))) {
                                rectFloats[i] = Float.parseFloat(parts[i].substring(0, parts[i].length() - StringDecoder2.timer(new byte[]{},163).length()));
                            } else if (parts[i].endsWith(StringDecoder.configMap(new byte[]{},94))) {
                                rectFloats[i] = toPixels(context, Float.parseFloat(parts[i].substring(0, parts[i].length() - StringDecoder.configMap(new byte[]{},94).length())));
                            } else {
                                rectFloats[i] = Utils.dp2px(Float.parseFloat(parts[i]));
                            }
                        }
                    } catch (Exception e) {
                        // One malformed part discards the whole rectangle, since result is still
                        // null here.
                        return result;
                    }

                    if (i == parts.length) {
                        Rect rect = new Rect();
                        rect.setLeft(rectFloats[0]);
                        rect.setTop(rectFloats[1]);
                        rect.setRight(rectFloats[2]);
                        rect.setBottom(rectFloats[3]);
                        return rect;
                    }
                } else {
                    String prefix = StringDecoder2.timer(new byte[]{},131);
                    String message = prefix + parts.length;
                    VVLog.e(StringDecoder.configMap(new byte[]{},56), message);
                }
            } else {
                VVLog.e(StringDecoder2.timer(new byte[]{},34), StringDecoder.configMap(new byte[]{},214));
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Without a context or ViewManager the dp value is only truncated, so 12.7 gives 12, with no
     * scaling.
     */
    public static int toPixels(VafContext c, double dp) {
        if (c == null) {
            return (int) dp;
        } else {
            ViewManager viewManager = c.getViewManager();
            return viewManager != null ? viewManager.rp2px(dp) : (int) dp;
        }
    }

    /**
     * Gives the empty string for a null view, an empty action parameter or invalid JSON. Otherwise
     * it returns the value JsonParserUtil.getString reads for one fixed decoded key.
     */
    public static String getActionParamValue(ViewBase viewBase) {
        String actionParamValue = "";
        if (viewBase == null) {
            return actionParamValue;
        } else {
            String actionParam = viewBase.getActionParam();
            if (TextUtils.isEmpty(actionParam)) {
                return actionParamValue;
            } else {
                if (com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                    return actionParamValue;
                } else {
                    try {
                        JSONObject json = new JSONObject(actionParam);
                        String key = StringDecoder2.timer(new byte[]{},167);
                        actionParamValue = JsonParserUtil.getString(key, json);
                    } catch (Exception e) {
                    }

                    return actionParamValue;
                }
            }
        }
    }

    /**
     * Sizes outside 1 to 7, and sizes 5 and 6, keep {240, 210}. getWidthRatio reads only the first
     * element, as the smallest allowed width.
     */
    public static int[] getExpressSize(int size) {
        int[] expressSize = new int[]{240, 210};
        switch (size) {
            case 1:
                expressSize = new int[]{240, 173};
                break;
            case 2:
                expressSize = new int[]{240, 125};
                break;
            case 3:
                expressSize = new int[]{240, 100};
                break;
            case 4:
                expressSize = new int[]{240, 100};
                break;
            case 5:
                expressSize = new int[]{240, 210};
                break;
            case 6:
                expressSize = new int[]{240, 210};
                break;
            case 7:
                expressSize = new int[]{131, 292};
        }

        return expressSize;
    }

    /**
     * Ratio of ad width to screen width in dp. A width of -1 means 360, and the width is then
     * capped at the screen or raised to the size's minimum. For example, a 392 dp screen, -1 and
     * size 1 give 360 / 392, about 0.918.
     */
    public static float getWidthRatio(AdParams adParams, Context context, int size) {
        if (adParams != null && context != null) {
            int screenWidth = DensityUtil.px2dp(context, DeviceInfo.getScreenWidth(context));
            // Guards the division below, returning 1.
            if (screenWidth == 0) {
                return 1.0F;
            } else {
                int[] expressSize = getExpressSize(size);
                int expressWidth;
                if (adParams == null || adParams.getNativeExpressWidth() == -1) {
                    expressWidth = 360;
                } else {
                    expressWidth = adParams.getNativeExpressWidth();
                }

                // The cap is tested first, so a minimum wider than the screen wins and the ratio
                // exceeds 1. For example, width 100, minimum 240 and screen 200 give 1.2.
                if (expressWidth > screenWidth) {
                    expressWidth = screenWidth;
                } else if (expressWidth < expressSize[0]) {
                    expressWidth = expressSize[0];
                }

                return (float) expressWidth / screenWidth;
            }
        } else {
            return 1.0F;
        }
    }
}
