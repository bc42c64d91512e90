package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the template engine's cache of a template's parsed views: the attributes whose
 * values are expressions, kept to be filled from the data the template is bound to.
 */
public class ViewCache {

    private final List<Object[]> expressions = new ArrayList<>();

    public void put(ViewBase view, int key, String expression, int valueType) {
        expressions.add(new Object[]{view, key, expression, valueType});
    }
}
