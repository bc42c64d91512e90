/*
 * A ComponentInfo that also carries the value its meta-data must hold. ManifestData files it under
 * the meta-data entries.
 */
package com.vivo.unionsdk.manifest;

/** A meta-data entry of the manifest template: its name and the value it must have. */
public class MetaDataEntry extends ComponentInfo {

    private final String value;

    public MetaDataEntry(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
