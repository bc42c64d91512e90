/*
 * Finds the app's resource ids by name and type with getIdentifier, in the app's own package.
 */
package com.landeno.privacyview;

import android.content.Context;

/** The app's resources by name. */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    private static int get(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers must
        // check for 0 before using the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }
}
