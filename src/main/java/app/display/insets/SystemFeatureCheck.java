/*
 * Reports a display cutout only when the package manager says the device declares one particular
 * system feature.
 */
package app.display.insets;

import android.content.Context;

import stringguard.runtime.core.codec.impl.StringDecoder;
import lib.runtime.checks.ReflectionHelper;

public final class SystemFeatureCheck extends DisplayInsets {

    @Override
    public boolean hasCutout(Context context) {
        ReflectionHelper.verify(context,
                StringDecoder.decode(new byte[]{}, 86));
        return context.getPackageManager().hasSystemFeature(
                StringDecoder.decode(new byte[]{}, 7));
    }
}
