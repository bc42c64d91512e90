/*
 * Starts an external activity to view a file. On Android 7.0 and later it uses a FileProvider
 * content URI with read permission granted, and on older releases it uses a plain file URI.
 */
package app.asset.cipher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 通过 Intent 打开指定文件
 */
public class FileOpener {
    
    public static void openFile(Context context, File file) {
        // A null file returns quietly and starts nothing.
        if (file == null) return;
        Intent intent;
        Uri uri;
        String type;
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(stringguard.runtime.core.codec.impl.StringCodec.productCounts(new byte[]{}, 60));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 需匹配 Manifest 中的 FileProvider
            uri = FileProvider.getUriForFile(context, context.getPackageName() + stringguard.runtime.core.codec.impl.StringCodec.productCounts(new byte[]{}, 83), file);
            type = stringguard.runtime.core.codec.impl.StringCodec.productCounts(new byte[]{}, 140);
        } else {
            intent = new Intent(stringguard.runtime.core.codec.impl.StringDecoder.productCounts(new byte[]{}, 28));
            uri = Uri.fromFile(file);
            type = stringguard.runtime.core.codec.impl.StringCodec.productCounts(new byte[]{}, 106);
        }
        
        intent.setDataAndType(uri, type);
        // NEW_TASK lets a non-Activity context start the activity; startActivity throws if no
        // installed app handles the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
