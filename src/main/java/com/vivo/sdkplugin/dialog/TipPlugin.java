/*
 * Shows a tip dialog in a BaseUiView, taking its message from a params entry and using a fixed
 * text when that entry is null or empty. Back presses are blocked in both the view and the dialog,
 * so the positive button wired to TipConfirmClickListener is the only way out. The dialog swaps
 * the default content for a TIP-style DialogLayout on a transparent window.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BaseUiView;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class TipPlugin extends BaseUiView {
    public TipPlugin(Activity activity, Map params) {
        super(activity, params);
    }

    // Back key is consumed here; the tip is closed through its own button
    @Override
    public boolean onBackPressed() {
        Logger.d(StringDecoder2.timer(new byte[]{}, 191), StringDecoder.configMap(new byte[]{}, 29));
        // Returns without calling super, unlike DialogPlugin.
        return true;
    }

    @Override
    public int getScreenOrientation() {
        return 1;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(StringDecoder.configMap(new byte[]{}, 150), StringDecoder.configMap(new byte[]{}, 176));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The dialog is not kept in a field, so onResume has nothing to forward to it.
        new TipDialog(this.activity, this.params.get(StringDecoder.configMap(new byte[]{}, 189))).show();
    }

    public static class TipDialog extends BaseDialog {
        public String title;

        public TipDialog(Context context, String str) {
            super(context);
            this.title = str;
            initView();
        }

        @Override
        public void initContentView() {
            // ColorDrawable(0) is fully transparent, so only the layout's own drawing shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            DialogLayout layoutView = new DialogLayout(this.context, DialogLayout.Style.TIP);
            setContentView(layoutView, layoutView.createLayoutParams());
            this.layout = layoutView;
        }

        // Back key is ignored; the tip has to be confirmed
        @Override
        public void onBackPressed() {
        }

        public void initView() {
            setTitleText(StringDecoder2.timer(new byte[]{}, 151));
            // A params entry that is missing gives null here, and null or empty both fall back to
            // the fixed message.
            if (TextUtils.isEmpty(this.title)) {
                this.title = StringDecoder.configMap(new byte[]{}, 53);
            }
            setMessageText(this.title);
            View messageView = getMessageView();
            if (messageView instanceof TextView) {
                // Only the left padding is set, at 16 dp converted to pixels, which is 32 px on a
                // screen with density 2.
                messageView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            positiveButton(StringDecoder2.timer(new byte[]{}, 206)).setOnClickListener(new TipConfirmClickListener(this));
        }
    }
}
