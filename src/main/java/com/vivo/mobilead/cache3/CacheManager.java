/*
 * Keeps one process-wide disk cache (a CacheStore) behind a lazily created singleton and forwards
 * lookups, inserts, text reads, removals and clearing to it. Nothing is cached until init runs:
 * init builds the store once, with optional count and time limits, and stores it in static fields
 * that every instance method reads. Before that, each forwarding method does nothing or returns
 * null or an empty string. resolveCacheDir chooses external or internal app cache storage from the
 * API level, storage permissions and an external-cache switch in AppInfo2.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.mobilead.diskcache.CacheEntry;
import com.vivo.mobilead.diskcache.CacheListener;
import com.vivo.mobilead.diskcache.CacheStore;
import com.vivo.mobilead.util.AppInfo2;

import java.io.File;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * desc   : cache
 */
public class CacheManager {

    private static CacheStore cache;
    private static boolean init = false;

    /**
     * The JVM loads this nested class only when getInstance is first called, so INSTANCE is
     * created lazily and only once without explicit locking.
     */
    public static class Holder {
        private static final CacheManager INSTANCE = new CacheManager();

        public static CacheManager getInstance() {
            return INSTANCE;
        }
    }

    public static CacheManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Returns null until init has run, even if other code has reached the instance.
     */
    public static CacheStore getCache() {
        if (!init) {
            return null;
        }
        return cache;
    }

    /**
     * Only the first call has any effect, because init is set and never cleared; later calls with
     * other limits keep the first store.
     */
    public synchronized void init(Context context, int countMax, int timeMax) {
        if (init) {
            return;
        }
        init = true;
        context.getApplicationContext();
        cache = buildCache(context, countMax, timeMax);
    }

    public CacheEntry get(String key) {
        if (cache != null) {
            return cache.get(key);
        }
        return null;
    }

    public void remove(String key) {
        if (cache != null) {
            cache.remove(key);
        }
    }

    /**
     * A limit of zero or less is never passed to the builder, so the builder's own default
     * applies; for example countMax 0 with timeMax 600 sets only the time limit.
     */
    private static CacheStore buildCache(Context context, int countMax, int timeMax) {
        CacheStore.Builder builder = new CacheStore.Builder(context).setCacheDir(resolveCacheDir(context));
        if (countMax > 0) {
            builder.setMaxCount(countMax);
        }
        if (timeMax > 0) {
            builder.setMaxTime(timeMax);
        }
        return builder.build();
    }

    public void put(String url,CacheListener cacheListener){
        if(cache!=null && cacheListener!=null){
            cache.put(url,cacheListener);
        }
    }

    /**
     * Returns an empty string, not null, when the store was never built.
     */
    public String getText(String key){
        if(cache!=null){
            return cache.getText(key,true);
        }
        return "";
    }

    public void clear(){
        if(cache!=null){
            cache.clear();
        }
    }

    private static File resolveCacheDir(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        boolean isStoragePermissionGranted;
        // Below API 23 storage permissions are granted at install time, so they are taken as
        // granted without a runtime check.
        boolean isRequestPermission = (sdkInt < Build.VERSION_CODES.M);
        if (isRequestPermission) {
            isStoragePermissionGranted = true;
        } else {
            isStoragePermissionGranted =
                    (context.checkSelfPermission(StringDecoder2.timer(new byte[]{},194)) == PackageManager.PERMISSION_GRANTED &&
                            context.checkSelfPermission(StringDecoder.configMap(new byte[]{},74)) == PackageManager.PERMISSION_GRANTED);
        }
        // From API 30 the all-files-access grant replaces the permission result; below that, both
        // runtime permissions must be granted.
        boolean isSDCardExist = (sdkInt >= Build.VERSION_CODES.R) ? Environment.isExternalStorageManager() : isStoragePermissionGranted;
        // External storage is used only when access is available and AppInfo2 enables it.
        boolean useExternal = isSDCardExist && AppInfo2.getInstance().isExternalCacheEnabled();
        File cacheDir;
        try {
            if (useExternal) {
                cacheDir = new File(context.getExternalCacheDir(), StringDecoder.configMap(new byte[]{},118));
            } else {
                cacheDir = new File(context.getCacheDir(), StringDecoder2.timer(new byte[]{},63));
            }
        } catch (Exception e) {
            // If resolving either directory throws, the directory falls back to internal cache
            // storage.
            cacheDir = new File(context.getCacheDir(), StringDecoder2.timer(new byte[]{},144));
        }
        return cacheDir;
    }
}
