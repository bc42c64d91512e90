/*
 * Builds a list row for a Permission, with a larger title line above a smaller description line.
 * createView creates the two text views inside a vertical container and returns it. bindData then
 * fills them from the bound data, so createView has to run first on the same instance.
 */
package com.vivo.ad.permission;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtil;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class PermissionItemView extends BaseItemView<Permission> {
    private LinearLayout container;
    private TextView describeView;
    private TextView titleView;

    public PermissionItemView(Context context) {
        super(context);
    }

    @Override // com.vivo.ad.permission.BaseItemView
    public View createView() {
        // Without a context no views are created, and the text views stay unset.
        if (this.context == null) {
            return null;
        }
        this.titleView = new TextView(this.context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
        this.titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 96)));
        this.describeView = new TextView(this.context);
        this.describeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        this.describeView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 163)));
        this.container = new LinearLayout(this.context);
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.container.addView(this.titleView);
        this.container.addView(this.describeView);
        int paddingLeft = DensityUtil.dp2px(this.context, 20.0f);
        int paddingTop = DensityUtil.dp2px(this.context, 10.0f);
        DensityUtil.dp2px(this.context, 38.33f);
        DensityUtil.dp2px(this.context, 23.0f);
        // Only the left (20 dp) and top (10 dp) sides are padded, so the rows are separated by top
        // padding alone.
        this.container.setPadding(paddingLeft, paddingTop, 0, 0);
        return this.container;
    }

    @Override // com.vivo.ad.permission.BaseItemView
    public void bindData() {
        Permission data = getData();
        // With null data, the views keep whatever text they had before.
        if (data != null) {
            this.titleView.setText(data.getTitle());
            String describe = data.getDescribe();
            // A fixed suffix is added after the description. By string concatenation, a null
            // description shows up as the text "null" before the suffix.
            this.describeView.setText(describe + StringDecoder2.decode(new byte[]{}, 120));
        }
    }
}
