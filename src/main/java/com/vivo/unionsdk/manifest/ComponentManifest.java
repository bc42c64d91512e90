/*
 * Holds nine lists of manifest expectations. ManifestData fills them through the protected fields,
 * and readers use the getters. The getters return the live lists typed as raw ArrayList, so a
 * reader's changes alter this object, and elements come back as Object and must be cast. The
 * fields are final and start empty, so the lists are only ever added to, never replaced.
 */
package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/** What the manifest template asks of the game's manifest, as the self-check reads it. */
public class ComponentManifest {

    /**
     * Holds MetaDataEntry elements; the getter's raw type means readers must cast each element
     * back.
     */
    protected final ArrayList<MetaDataEntry> metaDataEntries = new ArrayList<MetaDataEntry>();
    protected final ArrayList<ActivityEntry> requiredActivities = new ArrayList<ActivityEntry>();
    protected final ArrayList<ActivityEntry> forbiddenActivities = new ArrayList<ActivityEntry>();
    protected final ArrayList<ActivityEntry> forbiddenReceivers = new ArrayList<ActivityEntry>();
    protected final ArrayList<ComponentInfo> forbiddenComponents = new ArrayList<ComponentInfo>();
    protected final ArrayList<ComponentInfo> requiredServices = new ArrayList<ComponentInfo>();
    /**
     * These three plain name lists are filled by ManifestData's addDeclaredName, addRegisteredName
     * and addListedName, in that order.
     */
    protected final ArrayList<String> primaryResourceNames = new ArrayList<String>();
    protected final ArrayList<String> secondaryResourceNames = new ArrayList<String>();
    protected final ArrayList<String> tertiaryResourceNames = new ArrayList<String>();

    /**
     * The returned list is the live list, so clearing or adding through it changes what later
     * readers see.
     */
    public ArrayList getMetaDataEntries() {
        return metaDataEntries;
    }

    public ArrayList getRequiredActivities() {
        return requiredActivities;
    }

    public ArrayList getForbiddenActivities() {
        return forbiddenActivities;
    }

    public ArrayList getForbiddenReceivers() {
        return forbiddenReceivers;
    }

    public ArrayList getForbiddenComponents() {
        return forbiddenComponents;
    }

    public ArrayList getRequiredServices() {
        return requiredServices;
    }

    public ArrayList getPrimaryResourceNames() {
        return primaryResourceNames;
    }

    public ArrayList getSecondaryResourceNames() {
        return secondaryResourceNames;
    }

    public ArrayList getTertiaryResourceNames() {
        return tertiaryResourceNames;
    }
}
