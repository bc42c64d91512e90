package com.vivo.mobilead.model;

/** Stand-in for the vivo ad SDK's API constants and the model of a served ad that a record keeps. */
public final class ApiConfig {

    private ApiConfig() {
    }

    /** The served ad a cached record belongs to. */
    public static class AdModel {
    }
}
