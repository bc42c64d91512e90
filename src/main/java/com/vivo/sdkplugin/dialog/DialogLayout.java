/*
 * Builds the dialog card in code: a white rounded background holding a title, a message and a row
 * of buttons, with sizes in dp through DisplayUtils. The style changes only the title's alignment
 * and the card width. BaseDialog fills the views through the package-visible fields and adds
 * buttons through addButton.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.unionsdk.utils.DisplayUtils;

/** The SDK dialogs' view, built in code: a title, a message and a row of buttons on a card. */
public class DialogLayout extends LinearLayout {

    public enum Style {
        DEFAULT, TIP
    }

    final TextView titleView;
    final TextView messageView;
    final LinearLayout buttonRow;
    private final Style style;

    public DialogLayout(Context context, Style style) {
        super(context);
        this.style = style;
        setOrientation(VERTICAL);
        int padding = DisplayUtils.dpToPx(getContext(), 20);
        // There is 20 dp of padding on the top and sides and 12 dp at the bottom, under the
        // buttons.
        setPadding(padding, padding, padding, DisplayUtils.dpToPx(getContext(), 12));
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(DisplayUtils.dpToPx(getContext(), 12));
        setBackground(card);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // TIP titles are start-aligned and DEFAULT titles are centered.
        titleView.setGravity(style == Style.TIP ? Gravity.START : Gravity.CENTER_HORIZONTAL);
        addView(titleView);

        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setPadding(0, DisplayUtils.dpToPx(getContext(), 12), 0, DisplayUtils.dpToPx(getContext(), 16));
        addView(messageView);

        buttonRow = new LinearLayout(context);
        buttonRow.setGravity(Gravity.END);
        addView(buttonRow);
    }

    Button addButton(String text, boolean positive) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(positive ? Color.WHITE : Color.BLACK);
        button.setBackgroundColor(positive ? Color.rgb(0x41, 0x5f, 0xff) : Color.LTGRAY);
        // Zero width with weight 1 splits the row evenly, so two buttons each get half of it, less
        // their 4 dp side margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(DisplayUtils.dpToPx(getContext(), 4), 0, DisplayUtils.dpToPx(getContext(), 4), 0);
        // Positive buttons are appended and negative ones inserted at index 0. Negatives therefore
        // sit before positives whatever the call order, and two negatives end up in reverse call
        // order.
        buttonRow.addView(button, positive ? buttonRow.getChildCount() : 0, params);
        return button;
    }

    public ViewGroup.LayoutParams createLayoutParams() {
        // The width is the screen width less a side gap of 48 dp for TIP or 32 dp for DEFAULT. At
        // a density where 32 dp is 96 px, a 1080 px wide screen gives a 984 px DEFAULT card.
        int width = getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(getContext(), style == Style.TIP ? 48 : 32);
        return new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
