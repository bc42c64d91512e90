package com.vivo.advv.vaf.virtualview.core;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * Stand-in for the template engine's virtual view (a renderer that can't be had): the attributes a
 * template sets on it are left to the subclass.
 */
public abstract class ViewBase {

    protected final VafContext mContext;
    protected final ViewCache mViewCache;

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    /** The template's action parameter: no template is parsed here, so none. */
    public String getActionParam() {
        return null;
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    /** An attribute in template units (see {@link com.vivo.advv.vaf.framework.ViewManager#rp2px}). */
    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public void onParseValueFinished(float scaleFactor) {
    }

    public void reset() {
    }

    /** Makes one kind of view for the engine. */
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache cache);
    }
}
