/*
 * A lazily created singleton that holds the application context and picks an asset folder by the
 * default locale's language. For dir "help" and language "fr" it returns "help-fr" when that
 * folder lists at least one file, and "help" otherwise.
 */
package app.asset.cipher;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

/**
 * Maps an asset folder to its variant for the device's language ("folder-xx") when the assets
 * have one.
 */
public class LocalizedStrings {

    private static LocalizedStrings instance;

    private final Context context;

    private LocalizedStrings(Context context) {
        // Keeping the application context means the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized LocalizedStrings getInstance(Context context) {
        if (instance == null) {
            instance = new LocalizedStrings(context);
        }
        return instance;
    }

    public String resolve(String dir) {
        String localized = dir + "-" + Locale.getDefault().getLanguage();
        try {
            String[] files = context.getAssets().list(localized);
            if (files != null && files.length > 0) {
                return localized;
            }
        } catch (IOException e) {
            // no such folder
        }
        return dir;
    }
}
