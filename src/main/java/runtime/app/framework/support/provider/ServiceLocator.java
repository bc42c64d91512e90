/*
 * Keeps one static table from service type to implementations, filled by load and read by get and
 * each. load must run before lookups find anything; get copies the matching entries into a new
 * list, and each runs an action over that copy.
 */
package runtime.app.framework.support.provider;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.asset.cipher.Logger;

/**
 * Finds the module services: loads a {@link ProviderSource} by its class name and answers the
 * implementations it lists for a service type.
 */
public final class ServiceLocator {

    private static final String TAG = "ServiceLocator";
    /**
     * Guarded by the class lock through the synchronized load and get.
     */
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    private ServiceLocator() {
    }

    public static synchronized void load(String sourceClassName) {
        try {
            // The source needs an accessible no-argument constructor; its table is merged with
            // putAll, so a type it lists replaces that type's whole array from an earlier source.
            ProviderSource source = (ProviderSource) Class.forName(sourceClassName).getDeclaredConstructor().newInstance();
            providers.putAll(source.getProviders());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + sourceClassName, e);
        }
    }

    /** Runs the action on each service of the type; a service that fails is logged and skipped. */
    public static <T> void each(Class<T> type, Action<T> action) {
        // get returns a copy, so the actions run outside the lock and may call load; only
        // RuntimeExceptions are caught, and Errors still stop the loop.
        for (T service : get(type)) {
            try {
                action.run(service);
            } catch (RuntimeException e) {
                Logger.e(TAG, service.getClass().getName() + " failed", e);
            }
        }
    }

    public interface Action<T> {
        void run(T service);
    }

    public static synchronized <T> List<T> get(Class<T> type) {
        List<T> services = new ArrayList<>();
        SparseArray<Object> array = providers.get(type);
        if (array != null) {
            // valueAt walks the SparseArray in ascending key order, so the keys set the order of
            // the services returned; an unknown type gives an empty list, and an entry of the
            // wrong type throws ClassCastException.
            for (int i = 0; i < array.size(); i++) {
                services.add(type.cast(array.valueAt(i)));
            }
        }
        return services;
    }
}
