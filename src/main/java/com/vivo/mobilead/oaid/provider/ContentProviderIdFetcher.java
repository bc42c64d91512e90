/*
 * Reads the identifier from a content provider on systems where a system property equals an
 * expected value. isSupported compares the property, read through RomDetector, with that value.
 * fetch queries a fixed URI, takes one column from the first row and reports the result or the
 * error to the callback.
 */
package com.vivo.mobilead.oaid.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Objects;

import com.vivo.mobilead.util.log.DebugLog;
import com.vivo.mobilead.util.log.IdCallback;
import com.vivo.mobilead.util.log.IdException;
import com.vivo.mobilead.util.log.IdFetcher;
import com.vivo.mobilead.util.log.RomDetector;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ContentProviderIdFetcher implements IdFetcher {

  private final Context context;

  public ContentProviderIdFetcher(Context context){
    this.context = context;
  }

  @Override
  public boolean isSupported() {
    String propKey = StringDecoder2.decode(new byte[]{}, 0x90);
    String propDefault = StringDecoder2.decode(new byte[]{}, 0xa);
    String propValue = RomDetector.getProp(propKey,propDefault);
    String expected = StringDecoder2.decode(new byte[]{}, 0xcc);
    return propValue.equals(expected);
  }

  @Override public void fetch(IdCallback callback) {
    // With a null context or callback it returns without invoking any callback.
    if(context == null || callback == null) return;
    String contentUri = StringDecoder.decode(new byte[]{}, 0xb6);
    Uri uri = Uri.parse(contentUri);
    // try-with-resources closes the cursor on both success and failure.
    try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
      // A null cursor becomes a NullPointerException, which the catch below reports through
      // onFailure.
      Objects.requireNonNull(cursor).moveToFirst();
      int columnIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 0xbd));
      String id = cursor.getString(columnIndex);
      // A null or empty value is treated as a failure, not passed on as a success.
      if (id == null || id.length() == 0) {
        throw new IdException(StringDecoder2.decode(new byte[]{}, 0xf));
      }
      String logPrefix = StringDecoder.decode(new byte[]{}, 0x90);
      String successful = id;
      DebugLog.log(logPrefix + successful);
      callback.onSuccess(successful);
    } catch (Exception e){
      DebugLog.log(e);
      callback.onFailure(e);
    }
  }
}
