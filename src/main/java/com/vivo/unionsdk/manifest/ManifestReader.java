/*
 * Builds a ConfigInfo that describes the app's own components by parsing its installed package
 * file with a class that is loaded and called by reflection. loadPackageInfo looks up the app's
 * ApplicationInfo and creates the parser. Before Lollipop the source path is passed to the
 * constructor; from Lollipop on the constructor takes no arguments. It then calls the matching
 * parse method on the package file and reads four list fields and a metadata Bundle from the
 * returned object. The helpers turn each list into ActivityEntry or ComponentInfo objects and send
 * them either to ConfigInfo's receiver collection or to its component collection.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ConfigInfo;
import com.vivo.unionsdk.utils.Logger;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2;
import stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2;

public class ManifestReader {
    /**
     * Class.getField searches only public fields, including inherited ones; setAccessible is still
     * applied before the value is read.
     */
    private static Field getPublicField(Object obj, String name) throws NoSuchFieldException {
        Field field = obj.getClass().getField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Returns null when the package lookup fails or any reflective step throws. Otherwise it fills
     * ConfigInfo in this order: first list as components, second as receivers, service list as
     * components, string list as receivers, then the metadata.
     */
    public static ConfigInfo loadPackageInfo(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // NameNotFoundException is swallowed above, so a failed lookup leaves appInfo null and
        // ends the load here.
        if (appInfo == null) {
            return null;
        }
        try {
            ConfigInfo configInfo = new ConfigInfo();
            // Below API 21 the parser takes the package path in its constructor and the parse
            // method takes four arguments; from API 21 on it uses the no-argument constructor and
            // a two-argument parse method.
            boolean isNewCreate = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
            Class[] construcParams = null;
            Object[] constructArgs = null;
            if (isNewCreate) {
                construcParams = new Class[]{String.class};
                constructArgs = new Object[]{appInfo.sourceDir};
            }

            Object serviceObject = createInstance(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[0], 57), construcParams, constructArgs);
            Method parsePackage = isNewCreate ? findMethod(serviceObject, u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[0], 180), File.class, String.class, DisplayMetrics.class, Integer.TYPE) : findMethod(serviceObject, u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[0], 239), File.class, Integer.TYPE);
            // Only the four-argument call uses these display metrics.
            DisplayMetrics metric = new DisplayMetrics();
            metric.setToDefaults();
            // The flags argument is 0 in both branches.
            Object packageObject = isNewCreate ? parsePackage.invoke(serviceObject, new File(appInfo.sourceDir), appInfo.sourceDir, metric, 0) : parsePackage.invoke(serviceObject, new File(appInfo.sourceDir), 0);

            Field activityField = findField(packageObject, u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[0], 42));
            ArrayList activityInfoList = (ArrayList) activityField.get(packageObject);
            // false sends each ActivityEntry to addComponent.
            addActivities(configInfo, activityInfoList, false);

            Field receiverField = findField(packageObject, u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[0], 183));
            ArrayList receiverInfoList = (ArrayList) receiverField.get(packageObject);
            // true sends each entry built from this list to addReceiver.
            addActivities(configInfo, receiverInfoList, true);

            Field serviceField = findField(packageObject, u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[0], 117));
            ArrayList serviceInfoList = (ArrayList) serviceField.get(packageObject);
            addServices(configInfo, serviceInfoList);
            // Unlike the lists above, this one holds plain strings, which addClassNames registers
            // as receivers.
            Field activityNameField = findField(packageObject, u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[0], 95));
            ArrayList activityNameList = (ArrayList) activityNameField.get(packageObject);
            addClassNames(configInfo, activityNameList);
            Field metaDataField = findField(packageObject, u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[0], 195));
            Bundle metaData = (Bundle) metaDataField.get(packageObject);
            addMetaData(configInfo, metaData);
            return configInfo;
        } catch (Exception e) {
            Logger.e(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[0], 106), u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[0], 213), e);
            return null;
        }
    }

    /**
     * A null parameter-type array selects the declared no-argument constructor, and a null
     * argument array calls it with no arguments; loadPackageInfo passes both null or both set.
     */
    private static Object createInstance(String classPath, Class[] constructorParamsType, Object[] constructorParams) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class clazz = Class.forName(classPath);
        Constructor constructor = null;
        if (constructorParamsType == null) {
            constructor = clazz.getDeclaredConstructor();
        } else {
            constructor = clazz.getDeclaredConstructor(constructorParamsType);
        }
        if (constructorParams == null) {
            return constructor.newInstance();
        }
        return constructor.newInstance(constructorParams);
    }

    /**
     * Looks the field up by name on the object's runtime class and makes it accessible, so
     * non-public fields can be read; a missing field throws NoSuchFieldException, which makes
     * loadPackageInfo return null.
     */
    private static Field findField(Object instance, String name) throws NoSuchFieldException {
        Field field = instance.getClass().getDeclaredField(name);
        if (field == null) {
            field = instance.getClass().getField(name);
        }
        field.setAccessible(true);
        return field;
    }

    /**
     * Searches only methods declared on the object's runtime class, matching the parameter types
     * exactly and not walking superclasses.
     */
    private static Method findMethod(Object instance, String name, Class... parameterTypes) throws NoSuchMethodException {
        Method method = instance.getClass().getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    private static void addMetaData(ConfigInfo configInfo, Bundle metaData) {
        if (metaData == null) {
            return;
        }
        configInfo.setMetaData(metaData);
    }

    /**
     * Each element holds a ServiceInfo in a named field, and only its name is kept, as a bare
     * ComponentInfo in the component collection. A null list adds nothing.
     */
    private static void addServices(ConfigInfo configInfo, Object serviceList) throws IllegalAccessException, NoSuchFieldException {
        ArrayList services = (ArrayList) serviceList;
        if (services == null) {
            return;
        }
        for (Object service : services) {
            Field field = findField(service, u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[0], 96));
            ServiceInfo serviceInfo = (ServiceInfo) field.get(service);
            ComponentInfo componentInfo = new ComponentInfo(serviceInfo.name);
            configInfo.addComponent(componentInfo);
        }
    }

    /**
     * For each element, reads an ActivityInfo field for the name and theme, then a public list of
     * IntentFilters; isReceiver decides whether the entry goes to addReceiver or addComponent. For
     * example, two elements with isReceiver true give two addReceiver calls.
     */
    private static void addActivities(ConfigInfo configInfo, Object activityList, Boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        ArrayList activities = (ArrayList) activityList;
        if (activities == null) {
            return;
        }
        for (Object activity : activities) {
            Field field = findField(activity, u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[0], 249));
            ActivityInfo activityInfo = (ActivityInfo) field.get(activity);
            ActivityEntry entry = new ActivityEntry(activityInfo.name);
            entry.setTheme(activityInfo.theme);
            field = getPublicField(activity, u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[0], 82));
            ArrayList intentFilters = (ArrayList) field.get(activity);
            // A null filter list leaves the entry with no filters, but the entry is still added.
            if (intentFilters != null) {
                for (Object filterObj : intentFilters) {
                    IntentFilter filter = (IntentFilter) filterObj;
                    entry.addFilter(filter);
                }
            }
            if (isReceiver.booleanValue()) {
                configInfo.addReceiver(entry);
            } else {
                configInfo.addComponent(entry);
            }
        }
    }

    /**
     * Each string becomes a bare ComponentInfo with no theme or filters and is added with
     * addReceiver.
     */
    private static void addClassNames(ConfigInfo configInfo, ArrayList classNames) {
        if (classNames == null) {
            return;
        }
        for (String name : (ArrayList<String>) classNames) {
            ComponentInfo componentInfo = new ComponentInfo(name);
            configInfo.addReceiver(componentInfo);
        }
    }
}
