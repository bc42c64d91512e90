/*
 * Never animates GIFs, unlike the library's view.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the android-gif-drawable library's view (an AAR that Maven Central doesn't serve as
 * a jar): an image view that shows its drawable's first frame.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }
}
