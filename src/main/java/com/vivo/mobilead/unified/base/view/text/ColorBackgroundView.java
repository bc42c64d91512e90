/*
 * Shows a solid colour through a BackgroundNativeView inside the virtual-view framework. The
 * builder creates instances, and the constructor installs the native view as this node's native
 * view. One extra int attribute changes the colour, and onParseValueFinished pushes the stored
 * colour to the native view once parsing ends.
 */
package com.vivo.mobilead.unified.base.view.text;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class ColorBackgroundView extends NativeViewBase {
    public static class ColorBackgroundViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new ColorBackgroundView(context, cache);
        }
    }

    /**
     * Colour reapplied after parsing unless the colour key replaces it; it is parsed once for each
     * instance when the field is initialised.
     */
    private int color = Color.parseColor(StringDecoder.decode(
            new byte[] {}, 53));

    private BackgroundNativeView nativeBackground;
    public ColorBackgroundView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeBackground = new BackgroundNativeView(context.forViewConstruction());
        // Assigning __mNative lets the base class treat the background view as this node's native
        // view.
        __mNative = nativeBackground;
    }
    public void setAlpha(float alpha){
        nativeBackground.updateAlpha(alpha);
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        nativeBackground.updateColor(color);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public boolean setAttribute(int key, int val) {
        // The base class gets the first chance at each key; only keys it rejects are checked here,
        // and unknown keys return false.
        boolean ret = super.setAttribute(key, val);
        if(!ret) {
            switch (key) {
                case 94842723:
                    // The colour is both stored and applied, so the later onParseValueFinished
                    // reapplies this value rather than the default.
                    color = val;
                    nativeBackground.updateColor(val);
                    break;
                default:
                    return false;
            }
            return true;
        }
        return ret;
    }


}
