package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's app data of a served ad. */
public class AdData {
}
