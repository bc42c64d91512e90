package com.vivo.advv.vaf.virtualview.core;

/** Stand-in for the template engine's cache of a template's parsed views. */
public class ViewCache {
}
