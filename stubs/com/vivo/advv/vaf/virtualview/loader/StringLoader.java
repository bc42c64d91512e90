package com.vivo.advv.vaf.virtualview.loader;

/** Stand-in for the template engine's string table: one id per attribute name (its hash). */
public class StringLoader {

    public int getStringId(String name, boolean create) {
        return name.hashCode();
    }
}
