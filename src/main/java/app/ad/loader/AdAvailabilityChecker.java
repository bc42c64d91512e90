/*
 * Subclasses are created by class name and kept only when available.
 */
package app.ad.loader;

import android.content.Context;

public abstract class AdAvailabilityChecker {
    public abstract boolean isAvailable(Context context);
}
