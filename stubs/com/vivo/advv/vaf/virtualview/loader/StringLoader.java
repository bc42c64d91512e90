package com.vivo.advv.vaf.virtualview.loader;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the template engine's string table: one id per attribute name. */
public class StringLoader {

    private final Map<String, Integer> ids = new HashMap<>();

    public synchronized int getStringId(String name, boolean create) {
        Integer id = ids.get(name);
        if (id == null) {
            id = name.hashCode();
            ids.put(name, id);
        }
        return id;
    }
}
