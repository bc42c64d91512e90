/*
 * Reads one string value from, or bulk-inserts rows into, a content provider whose URI is picked
 * by an integer type code, with some URIs ending in the given app ID. Both methods return null or
 * false for an unknown code before touching the resolver, and they log any resolver exception and
 * return that same result instead of throwing it.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.mobilead.antifraud.util.Logger;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ProviderAccess {
    /**
     * Supplies the content resolver used by every query and insert.
     */
    private Context context;

    public ProviderAccess(Context context) {
        this.context = context;
    }

    /**
     * Accepts codes 0 to 5; codes 1, 2 and 4 append appId to the URI base, and the other codes
     * ignore it. Only the first row is read, from one named column, and the result stays null if
     * the cursor is null or empty or the query throws.
     */
    public String queryString(int type, String appId) {
        String result = null;
        Uri uri;
        switch (type) {
            case 0:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 28));
                break;
            case 1:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 245) + appId);
                break;
            case 2:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 87) + appId);
                break;
            case 3:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 65));
                break;
            case 4:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 81) + appId);
                break;
            case 5:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 208));
                break;
            default:
                uri = null;
                break;
        }

        // Any code outside 0 to 5 ends here without a query.
        if (uri == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // getColumnIndex returns -1 when the column is absent from the cursor.
                    int columnIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 168));
                    result = cursor.getString(columnIndex);
                }
            } else {
                Logger.info(StringDecoder2.decode(new byte[]{}, 208), StringDecoder2.decode(new byte[]{}, 220));
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 207), StringDecoder2.decode(new byte[]{}, 66));
        } finally {
            // Closing in finally releases the cursor even when reading it throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Accepts only codes 6 and 7, and both append appId to the URI base.
     */
    public boolean bulkInsert(int type, String appId, ContentValues[] contentValuesList) {
        Uri uri;
        switch (type) {
            case 6:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 242) + appId);
                break;
            case 7:
                uri = Uri.parse(StringDecoder2.decode(new byte[]{}, 65) + appId);
                break;
            default:
                uri = null;
                break;
        }

        if (uri == null) {
            return false;
        }

        try {
            int result = context.getContentResolver().bulkInsert(uri, contentValuesList);
            Logger.info(StringDecoder.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 121) + result);
            // Any non-zero count gives true: a reported count of 3 gives true, and 0 gives false.
            return result != 0;
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 125));
            return false;
        }
    }
}
