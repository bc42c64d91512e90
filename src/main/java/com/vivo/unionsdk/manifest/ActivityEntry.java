/*
 * Holds one component's name together with the theme resource id and the intent filters read for
 * it; the manifest reader fills it through setTheme and addFilter, and callers read the filters
 * back through getFilters.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import java.util.ArrayList;

import stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2;
import stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2;

public class ActivityEntry extends ComponentInfo {
    /**
     * getFilters returns this list itself rather than a copy, so callers that change it change the
     * entry.
     */
    private ArrayList filters = new ArrayList();
    private int theme;

    public ActivityEntry(String activityName) {
        super(activityName);
    }

    @Override
    public String toString() {
        return u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[0], 169) + getName() + u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[0], 7) + this.filters + u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[0], 10);
    }

    public ArrayList getFilters() {
        return this.filters;
    }

    public int getTheme() {
        return this.theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    /**
     * A null filter is ignored rather than stored.
     */
    public void addFilter(IntentFilter filter) {
        if (filter != null) {
            this.filters.add(filter);
        }
    }
}
