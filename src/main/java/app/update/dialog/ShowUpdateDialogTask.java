/*
 * Shows an update prompt for an activity, or defers itself by two seconds when showNow is false.
 * The level comes from the dialog's own info: its type string is parsed as an integer. Level 0
 * only marks the ad listener dismissed. Levels 1 and 2 get a dialog, and any other level shows
 * nothing. A layout resource found by name takes precedence and is handed to UpdateDialog.
 * Otherwise a non-cancelable dialog is built here, with its left button labelled by whether a
 * finished download exists, and an analytics event is sent before showing.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ex.wdyly.vivo.R;
import com.report.AnalyticsReporter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.asset.cipher.AnalyticsUtils;
import app.asset.cipher.MainHandler;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.ui.splash.AdEventListener;
import app.logging.core.output.DensityUtils;

public class ShowUpdateDialogTask implements Runnable {
    public final UpdateDialog updateDialog;
    public final boolean showNow;

    public final Activity activity;
    public final UpdateInfo info;

    public ShowUpdateDialogTask(UpdateDialog updateDialog, boolean showNow, Activity activity, UpdateInfo info) {
        this.updateDialog = updateDialog;
        this.showNow = showNow;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // showNow is final, so this instance never changes its answer; the delayed callback
        // receives this task and decides what runs next.
        if (!this.showNow) {
            // Not ready yet: try again in two seconds.
            MainHandler.postDelayed(new CallbackRunnable(this), 2000L);
            return;
        }
        // A missing info or an empty type ends the task before any parsing. The type is read from
        // the dialog's info, while download state below comes from this.info.
        if (UpdateDialog.getUpdateInfo(this.updateDialog) == null || TextUtils.isEmpty(UpdateDialog.getUpdateInfo(this.
                updateDialog).getType())) {
            return;
        }
        // A non-numeric type throws NumberFormatException here, since nothing catches it.
        int nt_level = Integer.parseInt(UpdateDialog.getUpdateInfo(this.updateDialog).getType());
        if (nt_level == 0) {
            AdEventListener.getInstance().setDismissed(true);
            return;
        }
        Resources resources = this.activity.getResources();
        String package_name = this.activity.getPackageName();
        // getIdentifier returns 0 when no resource of that name and type exists in this package,
        // so a positive value means a replacement layout is used and the built-in dialog is
        // skipped.
        int identifier = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 22), StringDecoder2.decode(new byte[]{}, 132), package_name);
        if (identifier > 0) {
            UpdateDialog.showDialogWithLayout(this.updateDialog, this.activity, identifier, this.info, nt_level);
            return;
        }
        int densityDpi;

        LinearLayout layout = (LinearLayout) LayoutInflater.from(this.activity).
                inflate(R.layout.o6u, null);
        ImageView imageView = layout.findViewById(R.id.nt_);
        TextView tvTittle = layout.findViewById(R.id.tv_tittle);
        TextView tvDesc = layout.findViewById(R.id.tv_desc);
        TextView tvLeftBtn = layout.findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = layout.findViewById(R.id.tv_right_btn);
        ProgressBar tvBar = layout.findViewById(R.id.tv_bar);
        Dialog dialog = new Dialog(this.activity, R.style.wnd);
        // Feature 1 is Window.FEATURE_NO_TITLE and must be requested before setContentView; being
        // non-cancelable, the back key does not close the dialog.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        int dpToPx = DensityUtils.dpToPx(this.activity, 300.0f);
        // Width starts at 300 dp and drops to 90% of the screen width in pixels when wider. For
        // example, 300 dp at density 3 is 900 px, above a 720 px screen, so the width becomes
        // 720*9/10 = 648 px. With no window, 300 dp is kept.
        if (dialog.getWindow() != null) {
            // Keep the dialog within the screen width.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            dialog.getWindow().getWindowManager().
                    getDefaultDisplay().getMetrics(displayMetrics);
            densityDpi = displayMetrics.widthPixels;
            if (dpToPx > densityDpi) {
                dpToPx = (densityDpi * 9) / 10;
            }
        }
        int nt_density = dpToPx;
        // -2 is WRAP_CONTENT, so the height follows the content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(nt_density, -2);
        layoutParams.gravity = Gravity.CENTER;
        dialog.setContentView(layout, layoutParams);
        imageView.setImageDrawable(this.activity.
                getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
        tvTittle.setText(StringDecoder2.decode(new byte[]{}, 51));
        tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvDesc.setText(UpdateDialog.getUpdateInfo(this.updateDialog).getPath());
        View.OnClickListener dismissClickListener;
        String sha1;
        if (nt_level == 1) {
            String curUrl = this.info.getUrl();
            // The value stored under the update URL is treated as a local file path. An empty
            // value or a missing file means no finished download, and pending only changes the
            // label.
            sha1 = AnalyticsUtils.getString(StringDecoder2.decode(new byte[]{}, 42), curUrl, "");
            if (TextUtils.isEmpty(sha1) || !new File(sha1).exists()) {
                if (this.info.isPending()) {
                    this.info.setDownloaded(false);
                    tvLeftBtn.setText(StringDecoder2.decode(new byte[]{}, 210));
                } else {
                    this.info.setDownloaded(false);
                    tvLeftBtn.setText(StringDecoder.decode(new byte[]{}, 54));
                }
            } else {
                this.info.setDownloaded(true);
                tvLeftBtn.setText(StringDecoder2.decode(new byte[]{}, 28));
                // The found path stays on the button view, which is passed to the click listener.
                tvLeftBtn.setTag(sha1);
                tvBar.setProgress(100);
            }
            tvLeftBtn.setOnClickListener(new ConfirmClickListener(this, tvLeftBtn, tvTittle, tvBar, nt_level));
            tvRightBtn.setText(StringDecoder2.decode(new byte[]{}, 71));
            dismissClickListener = new ExitOnClickListener(this, nt_level);
            tvRightBtn.setOnClickListener(dismissClickListener);
        } else if (nt_level == 2) {
            sha1 = this.info.getUrl();
            String nt_TagMD5 = AnalyticsUtils.getString(StringDecoder.decode(new byte[]{}, 63), sha1, "");
            if (TextUtils.isEmpty(nt_TagMD5) || !new File(nt_TagMD5).exists()) {
                if (this.info.isPending()) {
                    tvLeftBtn.setText(StringDecoder.decode(new byte[]{}, 163));
                    this.info.setDownloaded(false);
                } else {
                    tvLeftBtn.setText(StringDecoder.decode(new byte[]{}, 225));
                    this.info.setDownloaded(false);
                }
            } else {
                tvBar.setProgress(100);
                tvLeftBtn.setText(StringDecoder.decode(new byte[]{}, 5));
                this.info.setDownloaded(true);
                tvLeftBtn.setTag(nt_TagMD5);
            }
            // Unlike level 1, both listeners here receive the dialog itself.
            tvLeftBtn.setOnClickListener(new DialogChoiceListener(this, dialog, tvLeftBtn, tvBar, nt_level));
            tvRightBtn.setText(StringDecoder2.decode(new byte[]{}, 35));
            dismissClickListener = new DismissClickListener(this, nt_level, dialog);
            tvRightBtn.setOnClickListener(dismissClickListener);
        } else {
            // Other levels return before the analytics event, so the dialog built above is never
            // shown.
            return;
        }
        Map<String, Object> nt_params = new HashMap<>();
        nt_params.put(StringDecoder.decode(new byte[]{}, 25), Integer.valueOf(nt_level));
        AnalyticsReporter.reportEventParams(StringDecoder2.decode(new byte[]{}, 161), nt_params);
        dialog.show();
        // Registered after show(); any dismissal sets the same flag that level 0 sets.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AdEventListener.getInstance().setDismissed(true);
            }
        });
    }
}
