package com.vivo.mobilead.util.log;

import android.content.Context;

import com.vivo.mobilead.oaid.provider.ContentProviderIdFetcher;
import com.vivo.mobilead.oaid.provider.ReflectionIdFetcher;

/** Stand-in for the vivo ad SDK's OAID request: the first OAID source the device supports reads it. */
public final class IdRequester {

    private IdRequester() {
    }

    public static void request(Context context, IdCallback callback) {
        IdFetcher[] fetchers = {new ContentProviderIdFetcher(context), new ReflectionIdFetcher(context)};
        for (IdFetcher fetcher : fetchers) {
            if (fetcher.isSupported()) {
                fetcher.fetch(callback);
                return;
            }
        }
        callback.onFailure(new IdException("no OAID source on this device"));
    }
}
