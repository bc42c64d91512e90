/*
 * Sorts components into the inherited lists by their runtime type. Every add method appends
 * without checking for null or duplicates, so adding the same entry twice lists it twice.
 */
package com.vivo.unionsdk.manifest;

/**
 * The manifest template as ManifestParser fills it: an entry that must be declared is added, one
 * that must not be is registered, by its kind.
 */
public class ManifestData extends ComponentManifest {

    /** A meta-data entry, an Activity that must be declared, or another component that must not. */
    public void addComponent(ComponentInfo component) {
        // MetaDataEntry is tested first, so a meta-data entry always lands in the meta-data list.
        if (component instanceof MetaDataEntry) {
            metaDataEntries.add((MetaDataEntry) component);
        } else if (component instanceof ActivityEntry) {
            requiredActivities.add((ActivityEntry) component);
        } else {
            // A null component also lands here, because instanceof is false for null.
            forbiddenComponents.add(component);
        }
    }

    /** An Activity that must not be declared, or a service that must. */
    public void registerComponent(ComponentInfo component) {
        if (component instanceof ActivityEntry) {
            forbiddenActivities.add((ActivityEntry) component);
        } else {
            // Any component that is not an ActivityEntry, null included, is taken as a required
            // service.
            requiredServices.add(component);
        }
    }

    /** A receiver that must not be declared. */
    public void addActivity(ActivityEntry receiver) {
        forbiddenReceivers.add(receiver);
    }

    /**
     * Appends to the primary name list; duplicates and null are kept.
     */
    public void addDeclaredName(String name) {
        primaryResourceNames.add(name);
    }

    public void addRegisteredName(String name) {
        secondaryResourceNames.add(name);
    }

    public void addListedName(String name) {
        tertiaryResourceNames.add(name);
    }
}
