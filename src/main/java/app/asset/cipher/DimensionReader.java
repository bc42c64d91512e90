package app.asset.cipher;

import android.content.Context;

public class DimensionReader {
    /**
     * 按名称查找尺寸资源并返回其像素值，找不到资源时返回 0
     */
    public static int productCounts(Context context) {
        int result = 0;
        
        int resourceId = context.getResources().getIdentifier(app.core.core.output.output.StringCodec.productCounts(new byte[]{}, 75), app.core.core.output.output.StringCodec.productCounts(new byte[]{}, 9), app.core.core.output.output.StringDecoder.productCounts(new byte[]{}, 30));
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
