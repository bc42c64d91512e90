package com.qq.gdt.comm.plugin.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ReflectUtil {

    public static class ReflectException extends Exception {

        public ReflectException(String message) {
            super(message);
        }
    }

    /**
     * 加载类对象
     */
    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.log(e.toString(), new Object[0]);
        }
        return null;
    }

    /**
     * 创建对象
     */
    public static Object newInstance(Class cls) {
        if (cls != null) {
            try {
                return cls.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 执行指定的方法
     *
     * @param instance   执行方法的实例对象，为null时直接返回null
     * @param method     方法对象
     * @param accessible 设置方法是否可访问，如果false则方法为accessible
     * @param params     方法参数
     * @return 如果正常返回，则返回Object实例，否则返回null
     */
    public static Object invokeMethod(Object instance, Method method, boolean accessible,
            Object... params) {
        if (instance == null || method == null) {
            return null;
        }

        try {
            if (!accessible && !method.isAccessible()) {
                method.setAccessible(true);
            }

            return method.invoke(instance, params);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 执行指定的方法
     *
     * @param instance 执行方法的实例对象，为null时直接返回null
     * @param method   方法对象
     * @param params   方法参数
     * @return 如果正常返回，则返回Object实例，否则返回null
     */
    public static Object invokeMethod(Object instance, Method method, Object... params) {
        return invokeMethod(instance, method, true, params);
    }

    /**
     * 获得公共字段
     */
    public static Field getField(Class cls, String fieldName) {
        return getField(cls, fieldName, true);
    }

    /**
     * 获得字段对象
     *
     * @param cls        类对象
     * @param fieldName  字段名称
     * @param isDeclared true：获取公共字段，包括父类的,false：所有声明的字段，包括私有的，但不包括父类
     * @return 字段对象，如果不存在则返回null
     */
    public static Field getField(Class cls, String fieldName, boolean isDeclared) {
        if (cls == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }

        Field field = null;
        try {
            field = (isDeclared ? cls.getField(fieldName) : cls.getDeclaredField(fieldName));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return field;
    }

    /**
     * 获得指定类中的指定方法
     *
     * @param cls            指定的类对象
     * @param methodName     方法名
     * @param isDeclared     true：获取类中公共方法,false：所有声明的方法，包括私有，但不包括父类
     * @param parameterTypes 方法的参数列表类型
     */
    public static Method getMethod(Class cls, String methodName, boolean isDeclared,
            Class... parameterTypes) {
        if (cls == null || TextUtils.isEmpty(methodName)) {
            return null;
        }

        Method method = null;

        try {
            method =
                    (isDeclared ? cls.getMethod(methodName, parameterTypes) : cls
                            .getDeclaredMethod(methodName, parameterTypes));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return method;
    }

    /**
     * 获取指定类中的公开方法
     *
     * @param cls            类对象
     * @param methodName     方法名
     * @param parameterTypes 方法的参数类型
     * @return 类中指定的方法
     */
    public static Method getMethod(Class cls, String methodName, Class... parameterTypes) {
        return getMethod(cls, methodName, true, parameterTypes);
    }

    /**
     * 设置指定类中的字段值
     *
     * @param cls               类对象
     * @param fieldName         字段名称
     * @param obj               类对象的实例
     * @param declared          true:该字段为公开字段 false:所有声明的字段，包括私有字段，并设置为可访问
     * @param value             字段的值
     * @throws ReflectException
     */
    public static boolean setFieldValue(Class cls, String fieldName, Object obj,
            boolean declared, Object value) throws ReflectException {
        Field field = getField(cls, fieldName, declared);
        if (field == null) {
            throw new ReflectException(StringDecoder.decode(new byte[]{}, 87));
        }

        if (!setFieldValue(field, obj, declared, value)) {
            throw new ReflectException(StringDecoder2.decode(new byte[]{}, 193));
        }
        return true;
    }

    /**
     * 给指定的字段赋值
     *
     * @param field     字段
     * @param obj       类对象的实例
     * @param value     字段的值
     * @return true ：设置 false：不设置
     */
    public static boolean setFieldValue(Field field, Object obj, Object value) {
        return setFieldValue(field, obj, true, value);
    }

    /**
     * 给指定的字段赋值
     *
     * @param obj       类对象的实例
     * @param field     指定字段
     * @param accessible true：不设置 false：设置字段可访问
     * @param value     字段的值
     * @return true ：设置 false：不设置
     */
    public static boolean setFieldValue(Field field, Object obj, boolean accessible, Object value) {
        if (field == null || obj == null) {
            return false;
        }

        try {
            if (!accessible && !field.isAccessible()) {
                field.setAccessible(true);
            }

            field.set(obj, value);
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }
}
