/*
 * Keeps a static map from each class to its single instance. getInstance builds a missing instance
 * through the no-argument constructor, made accessible so that private constructors work. The
 * method is synchronized, so two callers never build two instances of one class.
 */
package app.core.base.util.cache;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * One instance per class, made once through the class's no-argument constructor.
 */
public class InstanceCache {

    private static final HashMap<Class<?>, Object> instances = new HashMap<>();

    public static synchronized Object getInstance(Class<?> clazz) {
        Object instance = instances.get(clazz);
        if (instance == null) {
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                // A class with no such constructor, or one whose constructor throws, fails here
                // and nothing is cached.
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            instances.put(clazz, instance);
        }
        return instance;
    }
}
