package runtime.app.framework.support.provider;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Finds the module services: loads a {@link ProviderSource} by its class name and answers the
 * implementations it lists for a service type.
 */
public final class ServiceLocator {

    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    private ServiceLocator() {
    }

    public static synchronized void load(String sourceClassName) {
        try {
            ProviderSource source = (ProviderSource) Class.forName(sourceClassName).getDeclaredConstructor().newInstance();
            providers.putAll(source.getProviders());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + sourceClassName, e);
        }
    }

    public static synchronized <T> List<T> get(Class<T> type) {
        List<T> services = new ArrayList<>();
        SparseArray<Object> array = providers.get(type);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                services.add(type.cast(array.valueAt(i)));
            }
        }
        return services;
    }
}
