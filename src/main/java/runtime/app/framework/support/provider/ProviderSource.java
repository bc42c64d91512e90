/*
 * Supplies ServiceLocator's table: each key is a service type, and its SparseArray holds that
 * type's implementations.
 */
package runtime.app.framework.support.provider;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A registry of module services: each service type with its implementations.
 */
public interface ProviderSource {
    HashMap<Class, SparseArray<Object>> getProviders();
}
