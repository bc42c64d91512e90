package com.vivo.unionsdk.open;

/** Stand-in for the union SDK's game role description; the SDK only hands it on. */
public class VivoRoleInfo {
}
