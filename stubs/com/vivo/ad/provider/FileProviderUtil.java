package com.vivo.ad.provider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the vivo ad SDK's file provider helper: the content address of a cached file under
 * the provider's authority (the provider itself, whose name is hidden, is not declared here).
 */
public final class FileProviderUtil {

    private FileProviderUtil() {
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath("cache")
                .appendPath(file.getName()).build();
    }
}
