package app.display.insets;

import android.content.Context;

import stringguard.runtime.core.codec.impl.StringDecoder;
import support.runtime.internal.ReflectionHelper;

public final class SystemFeatureCheck extends InsetsHandler {

    @Override
    public boolean hasFeature(Context context) {
        ReflectionHelper.verify(context,
                StringDecoder.decode(new byte[]{}, 86));
        return context.getPackageManager().hasSystemFeature(
                StringDecoder.decode(new byte[]{}, 7));
    }
}
