/*
 * Reads an identifier from a content provider: getId queries a decoded URI, moves to the first row
 * and returns the value in a decoded column. It returns an empty string when the query gives no
 * cursor or any Throwable occurs.
 */
package com.vivo.mobilead.antifraud.device.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import stringguard.runtime.core.codec.impl.StringDecoder;

public final class ContentIdProvider extends IdProvider {
    private Context context;

    public ContentIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        String id = "";
        try {
            Uri uri = Uri.parse(StringDecoder.configMap(new byte[]{}, 58));
            Cursor cursor = this.context.getContentResolver().query(uri, null, null, new String[]{}, null);
            if (cursor != null) {
                cursor.moveToFirst();

                // getColumnIndex returns -1 for an unknown column, which leaves id as the empty
                // string.
                int index = cursor.getColumnIndex(StringDecoder.configMap(new byte[]{}, 141));
                if (index >= 0) {
                    id = cursor.getString(index);
                }

                cursor.close();
            }
            return id;
        } catch (Throwable e) {
            return "";
        }
    }
}
