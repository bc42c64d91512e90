/*
 * An immutable holder of a component's name. It is the base type that ManifestData sorts into its
 * lists by subclass.
 */
package com.vivo.unionsdk.manifest;

/** A manifest component by its class name. */
public class ComponentInfo {

    private final String name;

    public ComponentInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
