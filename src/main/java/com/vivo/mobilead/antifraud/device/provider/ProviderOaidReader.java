/*
 * Reads an identifier from a content provider: it queries a fixed URI with no projection or
 * selection and takes one named column from the first row. A null ContentResolver or a null cursor
 * gives an empty string.
 */
package com.vivo.mobilead.antifraud.device.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public final class ProviderOaidReader extends IdProvider {
    private Context context;

    public ProviderOaidReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getOaid() {
        String str = "";
        Cursor query;
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{ }, 36));
        ContentResolver contentResolver = this.context.getContentResolver();
        if (contentResolver == null) {
            return str;
        }
        // A null projection, selection and sort order request every column of every row the
        // provider returns.
        query = contentResolver.query(uri, null, null, null, null);
        if (query != null) {
            // Only the first row is used, so any further rows are ignored.
            query.moveToNext();
            str = query.getString(query.getColumnIndex(StringDecoder2.decode(new byte[]{ }, 94)));
            query.close();
        }
        return str;
    }
}
