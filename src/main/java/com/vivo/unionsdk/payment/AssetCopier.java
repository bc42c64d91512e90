/*
 * Copies one bundled asset into a file in app storage, first emptying the target's parent
 * directory with a recursive delete helper. The constructor keeps the application context, a
 * main-looper Handler, the listener and a directory path under the app's files dir. The static
 * copy path uses none of this instance state.
 */
package com.vivo.unionsdk.payment;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.vivo.unionsdk.utils.Logger;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class AssetCopier {
    private Callback2 listener;
    private String dirPath;
    private Context context;
    private Handler handler;

    /**
     * context must be non-null, since every field below is derived from its application context;
     * dirPath is a subdirectory of the internal files dir named by a StringDecoder string.
     */
    public AssetCopier(Context context, Callback2 listener) {
        this.context = null;
        this.handler = null;
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.handler = new Handler(this.context.getMainLooper());
        this.dirPath = this.context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.configMap(new byte[0], 130);
    }

    /**
     * Depth-first: children are removed before their directory because File.delete fails on a
     * non-empty directory. A null or nonexistent file is neither a file nor a directory, so
     * nothing happens. If listFiles returns null, the delete is still attempted.
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }

        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null && children.length != 0) {
                for (int index = 0; index < children.length; ++index) {
                    deleteRecursively(children[index]);
                }

                file.delete();
            } else {
                file.delete();
            }
        }

    }

    /**
     * Returns true only when the whole asset has been streamed into target. It returns false if
     * target cannot be created or if opening, reading or writing throws. The asset path is a
     * StringDecoder2 prefix, a separator and assetName.
     */
    public static boolean copyAsset(Context context, String assetName, File target) {
        File parent = target.getParentFile();
        if (parent != null) {
            // This removes every sibling of target as well, then recreates the directory empty.
            // For example, for files/x/a.bin all of files/x is deleted and files/x is made again.
            deleteRecursively(parent);
            if (!parent.exists()) {
                parent.mkdirs();
            }
        }

        // A createNewFile failure is only logged; the existence check below decides the outcome.
        if (!target.exists()) {
            try {
                target.createNewFile();
            } catch (IOException e) {
                Logger.e(StringDecoder.configMap(new byte[0], 178), StringDecoder.configMap(new byte[0], 198), e);
            }
        }

        if (!target.exists()) {
            String s = StringDecoder.configMap(new byte[0], 209) + target.getAbsolutePath();
            Logger.e(StringDecoder.configMap(new byte[0], 186), s);
            return false;
        } else {
            BufferedInputStream input = null;
            BufferedOutputStream output = null;
            InputStream assetStream = null;

            try {
                assetStream = context.getAssets().open(StringDecoder2.timer(new byte[0], 50) + File.separator + assetName);
                input = new BufferedInputStream(assetStream);

                try {
                    output = new BufferedOutputStream(new FileOutputStream(target));
                    byte[] buffer = new byte[8192];

                    int read;
                    // Reads 8192-byte chunks until read returns -1 at end of stream; any value of
                    // zero or less ends the loop.
                    while ((read = input.read(buffer, 0, 8192)) > 0) {
                        output.write(buffer, 0, read);
                    }

                    // Flushing and closing before returning true means a failed final write lands
                    // in the catch and yields false.
                    output.flush();
                    output.close();
                    input.close();
                    return true;
                } catch (Exception e) {
                    Logger.w(StringDecoder2.timer(new byte[0], 52), StringDecoder.configMap(new byte[0], 141), e);
                }
            } catch (Exception e) {
                Logger.w(StringDecoder2.timer(new byte[0], 52), StringDecoder.configMap(new byte[0], 141), e);
            } finally {
                // Runs on success too; each close has its own try so one failure does not skip the
                // others.
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException ignored) {
                }

                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }

                try {
                    if (assetStream != null) {
                        assetStream.close();
                    }
                } catch (IOException ignored) {
                }

            }

            // Reached only after an exception in either try block.
            return false;
        }
    }

    public String getPath() {
        return null;
    }

    public interface Callback2 {
    }
}
