package com.vivo.ad.permission;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the vivo ad SDK's list item base: a list creates the item's view once and binds
 * each datum it is given to it.
 */
public abstract class BaseItemView<T> {

    protected final Context context;
    private T data;
    private View view;

    public BaseItemView(Context context) {
        this.context = context;
    }

    public abstract View createView();

    public abstract void bindData();

    public T getData() {
        return data;
    }

    /** The item's view showing the datum. */
    public View bind(T datum) {
        if (view == null) {
            view = createView();
        }
        data = datum;
        bindData();
        return view;
    }
}
