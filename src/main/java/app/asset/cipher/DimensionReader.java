/*
 * Looks up a dimension resource by a run-time computed name, type and package, and returns its
 * size in pixels, or 0 when no resource matches.
 */
package app.asset.cipher;

import android.content.Context;

public class DimensionReader {
    /**
     * 按名称查找尺寸资源并返回其像素值，找不到资源时返回 0
     */
    public static int productCounts(Context context) {
        int result = 0;
        
        int resourceId = context.getResources().getIdentifier(stringguard.runtime.core.codec.impl.StringCodec.productCounts(new byte[]{}, 75), stringguard.runtime.core.codec.impl.StringCodec.productCounts(new byte[]{}, 9), stringguard.runtime.core.codec.impl.StringDecoder.productCounts(new byte[]{}, 30));
        // getIdentifier returns 0 when nothing matches, so only a positive id is resolved.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
