/*
 * Permission names checkManifest requires the manifest to declare, checked in array order.
 */
package com.vivo.mobilead.util.manifest;

public class RequiredPermissions {
    public static final String[] permissions = {
    };
}
