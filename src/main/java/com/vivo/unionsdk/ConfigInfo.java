/*
 * Collects parsed manifest components into four name-keyed maps. The map is chosen by which add
 * method was called and whether the entry is an ActivityEntry. A later entry with the same name
 * replaces the earlier one, because HashMap.put overwrites. The getters return the live maps, so
 * callers can change what is stored.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityEntry;
import com.vivo.unionsdk.manifest.ComponentInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's own manifest as ManifestReader reads it: Activities, services, receivers and the
 * other listed classes by name, and the meta-data.
 */
public class ConfigInfo {

    /**
     * Filled by addComponent with ActivityEntry instances; every other type passed to addComponent
     * goes to serviceMap.
     */
    private final Map<String, ComponentInfo> activityMap = new HashMap<String, ComponentInfo>();
    private final Map<String, ComponentInfo> serviceMap = new HashMap<String, ComponentInfo>();
    /**
     * receiverMap holds the ActivityEntry instances passed to addReceiver; componentMap holds the
     * rest from that method.
     */
    private final Map<String, ComponentInfo> receiverMap = new HashMap<String, ComponentInfo>();
    private final Map<String, ComponentInfo> componentMap = new HashMap<String, ComponentInfo>();
    /**
     * Null until setMetaData is called.
     */
    private Bundle metaData;

    /** An Activity, or a service. */
    public void addComponent(ComponentInfo component) {
        (component instanceof ActivityEntry ? activityMap : serviceMap).put(component.getName(), component);
    }

    /** A receiver, or another listed class. */
    public void addReceiver(ComponentInfo component) {
        (component instanceof ActivityEntry ? receiverMap : componentMap).put(component.getName(), component);
    }

    public Map getActivityMap() {
        return activityMap;
    }

    public Map getServiceMap() {
        return serviceMap;
    }

    public Map getReceiverMap() {
        return receiverMap;
    }

    public Map getComponentMap() {
        return componentMap;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }
}
