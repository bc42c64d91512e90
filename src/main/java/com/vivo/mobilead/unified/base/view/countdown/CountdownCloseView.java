/*
 * A horizontal bar that shows a countdown number, a thin divider and a close label, and passes
 * close clicks to a listener the caller sets. The constructor builds the three children once, with
 * the divider and close label hidden. The show and set methods then switch their visibility
 * between countdown only, close only and both. updateCountdown adds the divider only when the
 * close label is already visible, and showCloseAndDivider adds it only when the countdown is
 * visible. setTextColor recolours all three children together.
 */
package com.vivo.mobilead.unified.base.view.countdown;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.ColorParser;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.ViewIdGenerator;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class CountdownCloseView extends LinearLayout {

    private TextView countdownText;
    private View divider;
    private TextView closeText;
    /**
     * The listener is kept here instead of being set directly on closeText. The inner click
     * handler reads it at click time, so it can be set or replaced at any point, and clicks are
     * ignored while it is null.
     */
    private OnClickListener closeListener;

    public CountdownCloseView(Context context) {
        this(context, null);
    }

    public CountdownCloseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so initViews builds the children once per instance.
     */
    public CountdownCloseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(final Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor(StringDecoder2.configMap(new byte[0], 106)));
        setGravity(Gravity.CENTER_VERTICAL);

        countdownText = new TextView(context);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setIncludeFontPadding(false);

        divider = new View(context);
        // The divider is 1dp wide and 12dp tall, with 8dp of margin on each side to separate the
        // two labels.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 1.0F), DensityUtil.dpToPx(context, 12.0F));
        dividerParams.leftMargin = DensityUtil.dpToPx(context, 8.0F);
        dividerParams.rightMargin = DensityUtil.dpToPx(context, 8.0F);
        divider.setBackgroundColor(Color.parseColor(StringDecoder.configMap(new byte[0], 203)));
        divider.setVisibility(View.GONE);

        closeText = new TextView(context);
        closeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeText.setTextColor(Color.WHITE);
        closeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
        closeText.setId(ViewIdGenerator.generateId());
        closeText.setText(StringDecoder2.configMap(new byte[0], 50));
        // The close label starts hidden, so a freshly built bar shows nothing until
        // updateCountdown, showClose, showAll or setClose is called.
        closeText.setVisibility(View.GONE);

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.rightMargin = DensityUtil.dpToPx(context, 23.0F);
        contentParams.topMargin = DensityUtil.dpToPx(context, 27.0F);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        addView(countdownText);
        addView(divider, dividerParams);
        addView(closeText);
    }

    /**
     * Shows the remaining count, texttime minus time, between a prefix and a suffix. For example,
     * updateCountdown(5, 2) displays 3, and updateCountdown(5, 5) displays 0.
     */
    public void updateCountdown(int texttime, int time) {
        // A negative argument leaves the view unchanged. A time larger than texttime is not
        // rejected and gives a negative count.
        if (texttime < 0 || time < 0) {
            return;
        }

        if (countdownText != null) {
            if (countdownText.getVisibility() != VISIBLE) {
                countdownText.setVisibility(VISIBLE);
            }
            countdownText.setText(StringDecoder2.configMap(new byte[0], 231) + (texttime - time) + StringDecoder2.configMap(new byte[0], 84));
        }

        // Show the divider only when the close button is visible
        if (closeText.getVisibility() == VISIBLE) {
            if (divider.getVisibility() != VISIBLE) {
                divider.setVisibility(VISIBLE);
            }
        }
    }

    public void showClose() {
        // Switches to close-only mode. The countdown and divider are hidden with GONE, so they
        // take no space in the row.
        if(countdownText != null && countdownText.getVisibility() != GONE) {
            countdownText.setVisibility(GONE);
        }
        if(divider != null && divider.getVisibility() != GONE) {
            divider.setVisibility(GONE);
        }
        if(closeText != null && closeText.getVisibility() != VISIBLE) {
            closeText.setVisibility(VISIBLE);
        }
    }

    /**
     * Unlike showClose, this keeps the countdown, and shows the divider only if the countdown is
     * already visible.
     */
    public void showCloseAndDivider() {
        if (closeText != null && closeText.getVisibility() != View.VISIBLE) {
            closeText.setVisibility(View.VISIBLE);
        }

        if (countdownText != null && countdownText.getVisibility() == View.VISIBLE) {
            if (divider != null && divider.getVisibility() != View.VISIBLE) {
                divider.setVisibility(View.VISIBLE);
            }
        }

    }

    public void showAll() {
        if(countdownText != null && countdownText.getVisibility() != VISIBLE) {
            countdownText.setVisibility(VISIBLE);
        }
        if(divider != null && divider.getVisibility() != VISIBLE) {
            divider.setVisibility(VISIBLE);
        }
        if(closeText != null && closeText.getVisibility() != VISIBLE) {
            closeText.setVisibility(VISIBLE);
        }
    }

    public boolean isCloseVisible() {
        return closeText != null && closeText.getVisibility() == View.VISIBLE;
    }

    public void setClose(int visibility) {
        // Does nothing when the visibility already matches. In that case a label that was made
        // unclickable earlier stays unclickable.
        if (closeText != null && closeText.getVisibility() != visibility) {
            closeText.setVisibility(visibility);
            // Making the label visible turns clickable and enabled back on, which undoes an
            // earlier setCloseEnable(false).
            if (visibility == View.VISIBLE) {
                closeText.setClickable(true);
                closeText.setEnabled(true);
            }
        }
    }

    public void setCloseEnable(boolean enable) {
        // Changes only clickability; the enabled state is left as it is.
        closeText.setClickable(enable);
    }

    public void setCloseListener(OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setTextColor(String color) {
        // The one parsed colour is applied to both texts and also to the divider's background, so
        // the divider matches the text.
        int textColor = ColorParser.parseColor(color);
        countdownText.setTextColor(textColor);
        closeText.setTextColor(textColor);
        divider.setBackgroundColor(textColor);
    }
}
