/*
 * A dialog built from a layout that does not close on back press or on a touch outside it. The
 * constructor calls initView, so the content view is in place as soon as the dialog exists.
 * Tapping confirm sends two analytics reports and then dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ex.wdyly.vivo.R;
import com.report.AnalyticsReporter;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecryptor;
import app.asset.cipher.AnalyticsUtils;

public class ExitDialog extends Dialog {

    public ExitDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exit, null);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both analytics calls run before dismiss(), so they still run even though the
                // dialog closes on the same click.
                AnalyticsUtils.trackEvent(StringDecoder.decode(new byte[]{}, 98), StringDecryptor.decrypt(new byte[]{}, 238), true);
                AnalyticsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 30));
                dismiss();
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

}
