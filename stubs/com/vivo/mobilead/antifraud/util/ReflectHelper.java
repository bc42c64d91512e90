package com.vivo.mobilead.antifraud.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for the anti-fraud SDK's reflection helper: lists a class's fields and calls methods by
 * name and reads fields by name, searching the class and its superclasses. A String target names
 * a class whose static method runs.
 */
public final class ReflectHelper {

    private ReflectHelper() {
    }

    public static Object getField(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static Object[] getArrayField(Object target, String name) throws Exception {
        return (Object[]) getField(target, name);
    }

    public static Field[] getFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getDeclaredFields();
    }

    public static Object invokeMethod(Object target, String name) throws Exception {
        return invokeMethod(target, name, new Class[0], new Object[0]);
    }

    public static Object invokeMethod(Object target, String name, Class[] types, Object[] args) throws Exception {
        if (target instanceof String) {
            Method method = findMethod(Class.forName((String) target), name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        }
        Method method = findMethod(target.getClass(), name, types);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    public static Object invokeStatic(String className, String name) throws Exception {
        return invokeMethod(className, name);
    }

    private static Method findMethod(Class<?> type, String name, Class[] types) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name);
    }
}
