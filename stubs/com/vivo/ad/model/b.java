package com.vivo.ad.model;

/** Stand-in for the vivo ad SDK's ad model (vendor code that can't be had); only its type is used. */
public class b {
}
