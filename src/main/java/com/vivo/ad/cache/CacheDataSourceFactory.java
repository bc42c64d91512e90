/*
 * Builds the player's data sources so that media is read through a disk cache and network reads
 * are written into it. The constructor prepares an upstream factory for network and local URIs.
 * createDataSource makes the process-wide SimpleCache on its first call and then wraps a fresh
 * upstream source in a CacheDataSource. createCache picks the folder and size limit from the
 * storage access granted and the app's cache setting, falling back to the app's own cache
 * directory.
 */
package com.vivo.ad.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.DefaultBandwidthMeter;
import com.vivo.google.android.exoplayer3.upstream.DefaultDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.DefaultHttpDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.FileDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSink;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.vivo.google.android.exoplayer3.upstream.cache.SimpleCache;
import com.vivo.google.android.exoplayer3.util.Util;
import com.vivo.mobilead.util.AppInfo2;

import java.io.File;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class CacheDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final DefaultDataSourceFactory dataSourceFactory;
    // One cache for the whole process, shared by every data source, so its folder is opened once.
    private static SimpleCache cache;

    /**
     * Builds the upstream factory once per instance; every data source created later reuses it.
     */
    public CacheDataSourceFactory(Context context) {
        String userAgent = Util.getUserAgent(context, StringDecoder.decode(new byte[]{}, 138));
        DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
        // One bandwidth meter is given to both the default factory and the HTTP factory, so
        // network transfers report into the same meter.
        this.dataSourceFactory = new DefaultDataSourceFactory(context, defaultBandwidthMeter, new DefaultHttpDataSourceFactory(userAgent, defaultBandwidthMeter));
        this.context = context;
    }

    @Override // com.vivo.google.android.exoplayer3.upstream.DataSource.Factory
    public DataSource createDataSource() {
        // The lock is on the class because the cache field is static; without it, two instances on
        // different threads could each see null and build two caches over the same folder.
        synchronized (CacheDataSourceFactory.class) {
            if (cache == null) {
                cache = createCache();
            }
        }
        // The cache is read through a FileDataSource and filled through a CacheDataSink whose
        // fragments are at most 3145728 bytes (3 MiB). In the cache library, flags 3 combine
        // blocking on a locked cache entry (1) with skipping the cache after a cache error (2).
        return new CacheDataSource(cache, this.dataSourceFactory.createDataSource(), new FileDataSource(), new CacheDataSink(cache, 3145728L), 3, null);
    }

    // Caches on external storage when allowed, otherwise in the app's cache directory.
    private SimpleCache createCache() {
        boolean hasStoragePermission;
        // Before Android M, permissions are granted at install time, so the check only runs on M
        // and later and is taken as true below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasStoragePermission = this.context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 238)) == 0 && this.context.checkSelfPermission(StringDecoder2.decode(new byte[]{}, 167)) == 0;
        } else {
            hasStoragePermission = true;
        }
        // From Android R on, only all-files access decides external use, and the runtime
        // permission result is not consulted.
        boolean canUseExternal = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager() : hasStoragePermission;
        // Even with access, external storage is used only if the app settings enable it.
        boolean useExternal = canUseExternal && AppInfo2.getInstance().isExternalCacheEnabled();
        File file;
        LeastRecentlyUsedCacheEvictor evictor;
        try {
            if (useExternal) {
                file = new File(Environment.getExternalStorageDirectory(), StringDecoder.decode(new byte[]{}, 79));
                // External storage gets a 314572800-byte (300 MiB) least-recently-used limit.
                evictor = new LeastRecentlyUsedCacheEvictor(314572800L);
            } else {
                file = new File(this.context.getCacheDir(), StringDecoder.decode(new byte[]{}, 211));
                // The internal cache directory gets a smaller 104857600-byte (100 MiB) limit.
                evictor = new LeastRecentlyUsedCacheEvictor(104857600L);
            }
        } catch (Exception e) {
            // Any exception while picking the folder falls back to the internal directory with the
            // 100 MiB limit, so a cache is still returned.
            file = new File(this.context.getCacheDir(), StringDecoder2.decode(new byte[]{}, 66));
            evictor = new LeastRecentlyUsedCacheEvictor(104857600L);
        }
        return new SimpleCache(file, evictor);
    }
}
