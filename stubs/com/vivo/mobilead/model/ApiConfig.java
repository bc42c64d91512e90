package com.vivo.mobilead.model;

/** Stand-in for the vivo ad SDK's API constants and the model of a served ad that a record keeps. */
public final class ApiConfig {

    /** Where ad requests go: the vendor's ad server can't be had, so this machine. */
    public static final String AD_REQUEST_URL = "http://localhost/ad";

    /** Where the anti-fraud device-id requests go: this machine too. */
    public static final String ANTI_FRAUD_URL = "http://localhost/antifraud";

    private ApiConfig() {
    }

    /** The served ad a cached record belongs to. */
    public static class AdModel {
    }
}
