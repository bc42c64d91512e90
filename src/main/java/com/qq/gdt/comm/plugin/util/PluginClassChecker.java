/*
 * Holds the class-name lists and results that ClassCheckTask works with. ClassCheckTask reads
 * getClassNames and getExtraClassNames and records results through addLoadedClass and
 * addExtraClass. Every method except the constructor and InstanceHolder.getInstance delegates to
 * gdtadv with a numeric selector. Static methods pass 1 as the second argument and hand over the
 * instance explicitly when they need one. Instance methods pass 0 and put this first. The
 * constructor runs initialize, which delegates in the same way.
 */
package com.qq.gdt.comm.plugin.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stringguard.runtime.core.codec.impl.StringDecoder;

import yaq.gdtadv;

/**
 * 类检测实现类
 * 各方法的实现由 gdtadv 按编号分派
 */
public class PluginClassChecker {
    
    private static final String logTag = StringDecoder.decode(new byte[]{-72}, 232);
    
    private String[] classNames;
    private String[] extraClassNames;
    private String[] pendingClasses;
    private String[] failedClasses;

    /**
     * These concurrent collection types allow updates from a ClassCheckTask on another thread
     * while the lists are being read.
     */
    private CopyOnWriteArrayList<String> loadedClasses;
    private ConcurrentHashMap<String, Integer> failureCounts;

    private boolean ready;
    
    /**
     * The constructor is private, so instances are created by InstanceHolder's static field when
     * that class is first initialized, which the JVM does once and under a lock.
     */
    private PluginClassChecker() {
        initialize();
    }

    /**
     * 单例模式
     */
    public static class InstanceHolder {
        private static PluginClassChecker instance = new PluginClassChecker();

        public static PluginClassChecker getInstance() {
            return instance;
        }
    }

    /**
     * The result is whatever gdtadv returns for selector 155, cast to this type; this method does
     * not read InstanceHolder.
     */
    public static PluginClassChecker getInstance() {
        return (PluginClassChecker) gdtadv.getobjresult(155, 1);
    }

    private void initialize() {
        gdtadv.getVresult(158, 0, this);
    }

    public static void addLoadedClass(PluginClassChecker instance, String className) {
        gdtadv.getVresult(146, 1, instance, className);
    }

    public static void addExtraClass(PluginClassChecker instance, String className) {
        gdtadv.getVresult(151, 1, instance, className);
    }

    public static void reportFailure(PluginClassChecker instance, boolean value, StackTraceElement[] trace, String className, String[] failedClasses, int commonStrIndex) {
        gdtadv.getVresult(147, 1, instance, value, trace, className, failedClasses, commonStrIndex);
    }

    private void logEvent(String logInfo, String value, String data, int count) {
        gdtadv.getVresult(148, 0, this, logInfo, value, data, count);
    }

    private void reportStackTrace(boolean value, StackTraceElement[] trace, String data, String[] failedClasses, int commonStrIndex) {
        gdtadv.getVresult(149, 0, this, value, trace, data, failedClasses, commonStrIndex);
    }

    private void logMessage(String info) {
        gdtadv.getVresult(152, 0, this, info);
    }

    private void logWarning(String logInfo, String str, String data, int count) {
        gdtadv.getVresult(153, 0, this, logInfo, str, data, count);
    }

    private void logError(String info) {
        gdtadv.getVresult(156, 0, this, info);
    }

    /**
     * The only delegate with an int result, so it goes through getIresult rather than getVresult
     * or getobjresult.
     */
    public int getFailureCount(String className) {
        return gdtadv.getIresult(160, 0, this, className);
    }

    public void setFailureCount(String className, int count) {
        gdtadv.getVresult(161, 0, this, className, count);
    }

    public void clear() {
        gdtadv.getVresult(162, 0, this);
    }

    public static String getLogPrefix() {
        return (String) gdtadv.getobjresult(145, 1);
    }

    public static String[] getClassNames(PluginClassChecker instance) {
        return (String[]) gdtadv.getobjresult(150, 1, instance);
    }

    public static String[] getExtraClassNames(PluginClassChecker instance) {
        return (String[]) gdtadv.getobjresult(154, 1, instance);
    }

    public static String[] getPendingClasses(PluginClassChecker instance) {
        return (String[]) gdtadv.getobjresult(157, 1, instance);
    }

    public static String[] getFailedClasses(PluginClassChecker instance) {
        return (String[]) gdtadv.getobjresult(159, 1, instance);
    }
}
