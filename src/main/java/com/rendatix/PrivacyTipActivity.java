/*
 * Shows a text passed in the starting Intent inside a window pinned to the top of the screen, laid
 * out according to the orientation reported by ScreenManager. The window flags let outside touches
 * reach the windows below while still reporting them, so onTouchEvent can close the activity on an
 * outside tap. Tapping the action bar also closes it. In portrait the window sits just below the
 * status bar, using getStatusBarHeight(). In landscape it fills the width at the top and uses
 * smaller, left-aligned text with margins. Window attributes are set before super.onCreate and
 * setContentView, and each creation ends by saving an AnalyticsUtils entry.
 */
package com.rendatix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.wdyly.vivo.R;

import shield.sdk.core.platform.display.ScreenManager;
import app.asset.cipher.AnalyticsUtils;
import app.asset.cipher.Logger;
import app.logging.core.output.DensityUtils;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class PrivacyTipActivity extends Activity {

    public TextView contentView;
    public String content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // target sdk >= 28（android9）并且系统版本为 8.* 时不设置方向
        int targetSdk = this.getApplicationInfo().targetSdkVersion;
        // This one value drives the requested orientation, the window placement and the text
        // styling below.
        int orientation = ScreenManager.getInstance().getOrientation();
        // For example, a target SDK of 30 on API 27 only logs a warning, while the same app on API
        // 29 applies the orientation.
        if (targetSdk >= 28 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger.warn(StringDecoder.decode(new byte[]{},
                    62), StringDecoder.decode(new byte[]{},
                    249));
        } else {
            this.setRequestedOrientation(orientation);
        }
        // 窗口外的触摸交给下层窗口处理
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        // 接收窗口外的触摸事件
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        Window win = getWindow();
        // Zero decor padding lets the width and margins set below reach the window edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        // With TOP gravity, lp.y becomes an offset downward from the top of the screen.
        lp.gravity = Gravity.TOP;
        lp.horizontalMargin = 0;
        // 横屏填充整个屏幕
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Only landscape forces full width; portrait keeps the width from the theme.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.verticalMargin = 0f;
        }

        // In landscape, y is 0 and the window starts at the very top.
        lp.y = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? 0
                : getStatusBarHeight(); // 设置y与状态栏对其
        win.setAttributes(lp);

        // Called after the window attributes are configured, and before setContentView.
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_privacy_tip);

        {
            // The layout must contain action_bar and tip_content, or the calls on these views
            // throw a NullPointerException.
            View actionBar = findViewById(R.id.action_bar);
            // actionbar点击逻辑
            actionBar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PrivacyTipActivity.this.finish();
                }
            });
        }

        {
            Intent intent = this.getIntent();
            // If the extra is missing, content is null, and setText(null) shows empty text.
            content = intent.getStringExtra(StringDecoder2.decode(
                    new byte[]{}, 87));
            contentView = findViewById(R.id.tip_content);

            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                Logger.info(StringDecoder2.decode(new byte[]{},
                        222),
                        StringDecoder2.decode(new byte[]{},
                                80));
                // In landscape the text is 10sp, aligned left.
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        10);
                contentView.setGravity(Gravity.LEFT);

                // These new params replace the ones from XML, so any layout rules set there no
                // longer apply. The parent must be a RelativeLayout.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Margins are given in dp and converted to pixels for the current density.
                params.leftMargin = DensityUtils.dpToPx(this, 10f);
                params.rightMargin = DensityUtils.dpToPx(this, 10f);
                params.topMargin = DensityUtils.dpToPx(this, 2f);
                contentView.setLayoutParams(params);
            }
            contentView.setText(content);
        }
        // Saves an entry with the value true on every onCreate, whatever the orientation.
        AnalyticsUtils.save(
                StringDecoder.decode(new byte[]{}, 62),
                StringDecoder2.decode(new byte[]{},
                        197), true);
    }

    /**
     * 点击窗口外时关闭。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE is delivered only because FLAG_WATCH_OUTSIDE_TOUCH is set. Returning true
        // consumes the event after finishing.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            this.finish();
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Looks up a dimension by name through getIdentifier and returns its size in pixels. The
     * result is 0 when the lookup finds nothing, and 30dp if any exception occurs.
     */
    public int getStatusBarHeight() {
        int height = 0;
        try {
            Resources resources = this.getResources();
            int resourceId = resources
                    .getIdentifier(
                            StringDecoder.decode(new byte[]{},
                                    63),
                            StringDecoder.decode(new byte[]{}, 129),
                            StringDecoder2.decode(new byte[]{},
                                    90));

            // getIdentifier returns 0 when no resource matches, so height stays 0.
            if (resourceId > 0) {
                height = resources.getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            // For example, at density 3.0 the fallback is 90 px.
            height = DensityUtils.dpToPx(PrivacyTipActivity.this, 30f);
        }
        return height;
    }

}
