/*
 * This InstanceCache singleton, on its first init, instantiates each class named in the static
 * classNames list and keeps the checkers that report themselves available. It then fires the
 * pending load callback on the main thread. The callback runs after a 5-second delay (type 2) when
 * any class names exist, and is posted at once (type 1) otherwise. It is cleared after it runs, so
 * each setCallback fires at most once. A callback set after scheduling has passed is not fired by
 * this path.
 */
package app.ad.loader;

import java.util.ArrayList;
import java.util.List;

import app.core.base.util.cache.InstanceCache;
import app.asset.cipher.Logger;
import app.asset.cipher.MainHandler;
import app.ads.sdk.core.AdManager;
import stringguard.runtime.core.codec.impl.StringDecoder;

public class AdLoaderManager extends InstanceCache {
    public static final List<String> classNames = new ArrayList<>();
    public final List<AdAvailabilityChecker> loaders = new ArrayList();
    /**
     * This guard makes init run only once, so loaders is filled a single time.
     */
    public boolean initialized = false;
    public LoadCallback pendingCallback = null;

    static {
        StringDecoder.decode(new byte[]{}, 107);
    }

    public static AdLoaderManager getInstance2() {
        return (AdLoaderManager) InstanceCache.getInstance(AdLoaderManager.class);
    }

    public interface LoadCallback {
        void onLoad();
    }

    public interface AdLoaderTag {
    }

    public final void loadAll() {
        for (String impl : classNames) {
            tryLoadClass(impl);
        }
    }

    // Instantiates the named checker class and keeps it when it reports itself available
    public final boolean tryLoadClass(String className) {
        // A null name or a class that does not extend AdAvailabilityChecker returns false without
        // instantiating anything.
        if (className == null) {
            return false;
        }
        try {
            Class c = Class.forName(className);
            if (!AdAvailabilityChecker.class.isAssignableFrom(c)) {
                return false;
            }
            AdAvailabilityChecker obj = (AdAvailabilityChecker) c.newInstance();
            if (obj.isAvailable(AdManager.getInstance().getApplication())) {
                loaders.add(obj);
            }
            // A true result means the class was instantiated, not that it was kept, because an
            // unavailable checker also returns true.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        loadAll();
        if (classNames.size() > 0) {
            loadDelayed();
        } else {
            scheduleLoad(1);
        }
    }

    public void scheduleLoad(int type) {
        String msg = StringDecoder.decode(new byte[]{}, 55) + type;
        Logger.print(StringDecoder.decode(new byte[]{}, 233), msg);
        // With no callback set, nothing is posted.
        if (pendingCallback != null) {
            if (type == 2) {
                Logger.print(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 6));
            }
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The field is read again when the task runs, so a callback replaced or
                    // cleared after posting is the one used, or none.
                    if (AdLoaderManager.this.pendingCallback != null) {
                        AdLoaderManager.this.pendingCallback.onLoad();
                        AdLoaderManager.this.pendingCallback = null;
                    }
                }
            });
        }
    }

    public void loadDelayed() {
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdLoaderManager.this.scheduleLoad(2);
            }
        }, 5000L);
    }

    public void setCallback(LoadCallback callback) {
        this.pendingCallback = callback;
    }
}
