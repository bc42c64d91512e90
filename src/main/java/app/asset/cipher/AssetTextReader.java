/*
 * Reads text files bundled in the app's assets. readAssetText first calls existsInAssets, which
 * splits the path into a directory and a file name, lists that asset directory and looks for an
 * exact name match. Only then is the asset opened and its bytes turned into a String. Both methods
 * print the stack trace of an IOException and fall back to false or an empty string.
 */
package app.asset.cipher;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.core.base.util.cache.InstanceCache;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AssetTextReader extends InstanceCache {

    public static boolean existsInAssets(String path, Context context) {
        // Null or empty paths are rejected before AssetManager is touched.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        AssetManager am = context.getAssets();
        try {
            String dir = "";
            // The path is split only when a decoded string occurs at an index above 0. Otherwise
            // the root directory "" is listed and the whole path is used as the name. When it is
            // split, the name is the text after that occurrence, skipping one character.
            if (path.lastIndexOf(
                    StringDecoder.decode(new byte[]{}, 27)) > 0) {
                dir = path.substring(0,
                        path.lastIndexOf(
                                StringDecoder2.decode(new byte[]{}, 63)));
                path = path.substring(path.lastIndexOf(
                        StringDecoder2.decode(new byte[]{}, 204)) + 1, path.length());
            }
            // list may return null; the loop only runs on a non-null array, and no match leaves
            // the method returning false.
            String[] names = am.list(dir);
            if (names != null) {
                for (String name : names) {
                    if (name.equals(path)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String readAssetText(String fileName, Context context) {
        if (existsInAssets(fileName, context)) {
            try {
                InputStream inputStream = context.getAssets().open(fileName);
                // The buffer is sized from available() and filled by a single read call.
                int size = inputStream.available();
                byte[] b = new byte[size];
                inputStream.read(b);
                inputStream.close();
                // On API 19 and above the bytes are decoded as UTF-8; older releases look the
                // charset up by a decoded name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return new String(b, StandardCharsets.UTF_8);
                }else {
                    return new String(b, Charset.forName(
                            StringDecoder2.decode(new byte[]{},
                                    212)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returned when the asset is absent or reading it throws.
        return "";
    }
}
