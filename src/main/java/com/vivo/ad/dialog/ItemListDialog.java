/*
 * Shows a rounded dialog that lists the entries of an AdItem and lets the user pick one. Tapping
 * an entry that has children swaps the list to those children and puts a header with a back arrow
 * and the entry's title above it. The back arrow removes the header and restores the top level.
 * Tapping an entry without children dismisses the dialog, shows a toast, passes the entry's value
 * to the listener, reports it and marks the item as selected. Later calls to show then only show
 * the toast. Data must be set before show, and the Builder does this in the right order.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.SizeFormatter;
import com.vivo.mobilead.util.ViewIdGenerator;
import com.vivo.mobilead.wrapper.DismissListenerWrapper;
import com.vivo.mobilead.wrapper.ShowListenerWrapper;

import java.util.ArrayList;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ItemListDialog extends Dialog {
    private ItemAdapter adapter;
    private DialogContainer container;
    private Context context;
    private AdItem dataModel;
    /**
     * Built lazily on the first drill-down and reused afterwards; it is attached at index 0 of the
     * container only while child entries are listed.
     */
    private View headerView;
    private ListView listView;
    private OnSelectListener listener;
    private String source;
    /**
     * Stays null until createHeaderView has run, so it is only touched after the header exists.
     */
    private TextView titleView;

    public interface OnSelectListener {
        void onSelect(String str);
    }

    /**
     * The gravity places the window, and marginY, given in dp, becomes the window's y offset from
     * that gravity.
     */
    public ItemListDialog(@NonNull Context context, int gravity, float marginY) {
        super(context);
        this.context = context;
        setupWindow(gravity, marginY);
    }

    private void setupWindow(int gravity, float y) {
        setFeatureDrawableAlpha(0, 0);
        // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView at
        // the end of this method.
        requestWindowFeature(1);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.getAttributes().y = DensityUtil.dp2px(this.context, y);
            window.setGravity(gravity);
            // The transparent window background lets the rounded white container show its corners.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        if (this.context instanceof Activity) {
            setOwnerActivity((Activity) this.context);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 0 is a rectangle, and the color -1 is opaque white; this one drawable is shared by
        // the container and the list.
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(-1);
        gradientDrawable.setCornerRadius(DensityUtil.dp2px(this.context, 10.0f));
        this.container = new DialogContainer(this.context, DensityUtil.dp2px(this.context, 249.0f));
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.container.setBackground(gradientDrawable);
        this.adapter = new ItemAdapter(this.context);
        this.listView = new ListView(this.context);
        this.listView.setBackground(gradientDrawable);
        this.listView.setDividerHeight(0);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                AdItem2 item = ItemListDialog.this.adapter.getItem(pos);
                if (item != null) {
                    // An entry with a null or empty child list counts as a final choice; any other
                    // entry opens its children.
                    if (item.getChildren() == null || item.getChildren().size() == 0) {
                        ItemListDialog.this.onItemSelected(item);
                    } else {
                        ItemListDialog.this.showHeader(item.getTitle(), item.getChildren());
                    }
                }
            }
        });
        this.container.addView(this.listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The content is 320 dp wide, and -2 (wrap content) makes the height follow the list.
        setContentView(this.container, new ViewGroup.LayoutParams(DensityUtil.dp2px(this.context, 320.0f), -2));
    }

    /**
     * The source string is only passed on to the selection report.
     */
    public void setData(AdItem data, String source) {
        this.dataModel = data;
        this.source = source;
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override // android.app.Dialog
    public void show() {
        if (this.context == null) {
            return;
        }
        // The dialog only appears over an Activity that is not finishing, so any other context
        // makes show do nothing.
        if (this.context instanceof Activity && !((Activity) this.context).isFinishing()) {
            // With no data or no entries there is nothing to pick, so the call returns without
            // showing.
            if (this.dataModel == null || this.dataModel.getItems() == null || this.dataModel.getItems().size() == 0) {
                return;
            }
            // Once a selection was made, only the toast is shown again.
            if (this.dataModel.getSelectionState() != null && this.dataModel.getSelectionState().isSelected()) {
                showToast();
            } else {
                // Each time it opens, the dialog starts at the top level, even if it was closed
                // while child entries were shown.
                updateAdapterData();
                super.show();
            }
        }
    }

    private void updateAdapterData() {
        // A child count of 2 means the header sits above the list; removing it leaves only the
        // list.
        if (this.headerView != null && this.container.getChildCount() == 2) {
            this.container.removeView(this.headerView);
        }
        this.adapter.setItems(this.dataModel.getItems());
    }

    private void showToast() {
        // The context is an Activity here, because the dialog only shows and takes clicks after
        // the Activity check in show.
        if (!((Activity) this.context).isFinishing()) {
            Toast toast = Toast.makeText(this.context, StringDecoder2.decode(new byte[]{}, 100), Toast.LENGTH_SHORT);
            // Gravity 17 is Gravity.CENTER, with no offset.
            toast.setGravity(17, 0, 0);
            toast.show();
        }
    }

    private void onItemSelected(AdItem2 item) {
        // The dialog closes first, then the toast, listener and report run. Marking the item
        // selected comes last, so the next show only toasts.
        dismiss();
        showToast();
        if (this.listener != null) {
            this.listener.onSelect(item.getValue());
        }
        SizeFormatter.reportSelection(this.dataModel, item.getValue(), this.source);
        // Without a selection state nothing is recorded, and the list opens again on the next
        // show.
        if (this.dataModel.getSelectionState() != null) {
            this.dataModel.getSelectionState().setSelected(true);
        }
    }

    private void showHeader(String title, ArrayList<AdItem2> subItem) {
        // An entry with no children or an empty title leaves the current list unchanged.
        if (subItem != null && subItem.size() != 0 && !TextUtils.isEmpty(title)) {
            if (this.headerView == null) {
                this.headerView = createHeaderView();
            }
            this.titleView.setText(title);
            // After the back arrow removes the header it has no parent, so it is attached again
            // here; this check also stops it from being added twice.
            if (this.headerView.getParent() == null) {
                this.container.addView(this.headerView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            this.adapter.setChildItems(subItem);
        }
    }

    private View createHeaderView() {
        RelativeLayout titleContainer = new RelativeLayout(this.context);
        titleContainer.setPadding(0, 0, DensityUtil.dp2px(this.context, 20.33f), 0);
        int dp10 = DensityUtil.dip2px(this.context, 10.0f);
        RelativeLayout arrowContainer = new RelativeLayout(this.context);
        arrowContainer.setId(ViewIdGenerator.generateId());
        arrowContainer.setPadding(DensityUtil.dp2px(this.context, 20.33f), dp10, dp10, dp10);
        ImageView leftArrow = new ImageView(this.context);
        leftArrow.setImageDrawable(DrawableUtil.loadDrawable(this.context, StringDecoder2.decode(new byte[]{}, 180)));
        arrowContainer.addView(leftArrow, new RelativeLayout.LayoutParams(DensityUtil.dp2px(this.context, 7.67f), DensityUtil.dp2px(this.context, 13.27f)));
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(5);
        // Rule 15 is CENTER_VERTICAL, which keeps the arrow vertically centered in the header row.
        arrowParams.addRule(15);
        titleContainer.addView(arrowContainer, arrowParams);
        arrowContainer.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Going back reuses the same reset as show: the header is removed and the
                // top-level entries are reloaded.
                ItemListDialog.this.updateAdapterData();
            }
        });
        this.titleView = new TextView(this.context);
        this.titleView.setId(ViewIdGenerator.generateId());
        this.titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 227)));
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setPadding(DensityUtil.dp2px(this.context, 5.0f), DensityUtil.dp2px(this.context, 15.33f), DensityUtil.dp2px(this.context, 5.0f), DensityUtil.dp2px(this.context, 16.67f));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Rule 11 (align parent right) together with rule 1 (right of the arrow) stretches the
        // title between the arrow and the right edge, and Gravity.CENTER centers the text in that
        // space.
        titleParams.addRule(11);
        titleParams.addRule(1, arrowContainer.getId());
        titleParams.rightMargin = DensityUtil.dip2px(this.context, 17.67f);
        titleContainer.addView(this.titleView, titleParams);
        ImageView divider = new ImageView(this.context);
        divider.setImageDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, 72))));
        // The divider is full width (-1) and 0.5 dp tall; rule 3 places it below the title, and it
        // is inset on the left to line up with the arrow's padding.
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dp2px(this.context, 0.5f));
        dividerParams.addRule(3, this.titleView.getId());
        dividerParams.leftMargin = DensityUtil.dp2px(this.context, 20.33f);
        titleContainer.addView(divider, dividerParams);
        return titleContainer;
    }

    /**
     * Collects the data, source and listeners, and creates and shows a new dialog on each show
     * call.
     */
    public static class Builder {
        private AdItem data;
        private DialogInterface.OnDismissListener dismissListener;
        private OnSelectListener listener;
        private DialogInterface.OnShowListener showListener;
        private String source;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(AdItem ad) {
            this.data = ad;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder setListener(OnSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            // 17 is Gravity.CENTER, and 0 dp means no vertical offset.
            showAt(17, 0.0f);
        }

        public void showAt(int gravity, float marginY) {
            ItemListDialog dialog = new ItemListDialog(this.context, gravity, marginY);
            dialog.setData(this.data, this.source);
            dialog.setOnDismissListener(new DismissListenerWrapper<>(this.dismissListener));
            dialog.setOnShowListener(new ShowListenerWrapper<>(this.showListener));
            dialog.setListener(this.listener);
            // show may still return without showing if the context or data does not qualify.
            dialog.show();
        }
    }
}
