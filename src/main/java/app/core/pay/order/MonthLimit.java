/*
 * Tracks the amount paid this month and decides whether a new payment of a given amount goes over
 * the limit for the player's tier. init opens the SharedPreferences file named by the tag and must
 * run before any other method, since they all use productCounts. onConfigLoaded adds a settled
 * amount to the in-memory and stored counts and reports it to ConfigHolder.reporter, whose month
 * total then replaces marketType. checkLimit refreshes marketType the same way and picks the rules
 * from payTypeDefault. When it refuses a payment it shows a dialog and returns true.
 */
package app.core.pay.order;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.wdyly.vivo.R;
import com.pbehko.RemoteConfig;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.ads.sdk.core.AdManager;
import app.ui.splash.AdEventListener;
import app.core.ads.sdk.report.ConfigHolder;
import app.core.ads.sdk.report.count.CountReporter;
import app.asset.cipher.DeviceInfo;
import app.pay.order.ConfigSettings;
import app.asset.cipher.KeyValueStore;
import app.asset.cipher.Logger;
import app.asset.cipher.MainThreadRunner;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class MonthLimit {

    /**
     * Opened by init. Every method that reads or writes counts dereferences it, so calling them
     * before init throws NullPointerException.
     */
    public SharedPreferences productCounts = null;
    /**
     * This month's paid amount, in hundredths: checkLimit divides its allowance by 100 before
     * showing it. When a reporter is set, that reporter's total replaces this value.
     */
    public int marketType = 0;
    /**
     * -1 means the tier has not been read yet. The first checkLimit call fills it, and the value
     * then stays cached for the object's life.
     */
    public int payTypeDefault = -1;

    public final void showTipDialog(final String detail){
        // All the view and dialog work is handed to MainThreadRunner.runOnMainThread instead of
        // running on the calling thread.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(AdManager.getInstance().getContext(), R.style.bfy);
                dialog.setCancelable(true);
                // A back press closes the dialog but a touch outside it does not; the OK button
                // also cancels it.
                dialog.setCanceledOnTouchOutside(false);
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    // With the window background cleared, only the inflated layout shows; the
                    // window wraps its content and is centred.
                    dialogWindow.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    if (lp != null) {
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.gravity = Gravity.CENTER;
                    }
                    dialogWindow.setAttributes(lp);
                }
                LayoutInflater inflater = LayoutInflater.from(AdManager.getInstance().getContext());
                LinearLayout root = (LinearLayout) inflater.inflate(R.layout.tk, null);
                TextView content = root.findViewById(R.id.tv_content);
                TextView OK = root.findViewById(R.id.tv_OK);
                int width = DeviceInfo.getScreenSize(AdManager.getInstance().getContext()).getWidth();
                // The content is 4/5 of the screen width, for example 864 px on a 1080 px wide
                // screen, and its height wraps the text.
                dialog.setContentView(root, new LinearLayout.LayoutParams(width * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
                OK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                content.setText(detail);
                dialog.show();
            }
        });
    }

    public void onConfigLoaded(ConfigSettings curSetting){
        // The month check runs before the amount is added, so a payment in a new month starts from
        // 0 instead of from last month's total.
        this.resetIfNewMonth();
        // Only a result with error code 0 is counted; any other code leaves the totals, the stored
        // time and the reporter untouched.
        if(curSetting.getErrorCode() == 0) {

            this.addCount(curSetting.getCount());

            SharedPreferences.Editor editor = this.productCounts.edit();
            long lastTime = System.currentTimeMillis();
            // Stores the current time with apply, which writes in the background; resetIfNewMonth
            // takes its month from a stored time.
            editor.putLong(StringDecoder2.decode(new byte[]{}, 96), lastTime).apply();

            try {
                CountReporter reporter = ConfigHolder.reporter;
                if(reporter != null){
                    // The reporter's month total then replaces the local sum. Any Throwable from
                    // the reporter is swallowed, and marketType keeps whatever value it had at
                    // that point.
                    reporter.reportCount(curSetting.getCount());
                    marketType = ConfigHolder.reporter.getMarketValue();
                }
            }catch (Throwable e){

            }
        }
    }

    public int getStoredCount(){
        // Returns 0 when nothing is stored under that key.
        int count = this.productCounts.getInt(StringDecoder2.decode(new byte[]{}, 151), 0);
        return count;
    }

    public void init(String tag){
        Context mContext = AdManager.getInstance().getApplication().getApplicationContext();
        this.productCounts = mContext.getSharedPreferences(tag,Context.MODE_PRIVATE);
        // marketType starts from the stored value, and resetIfNewMonth then clears it when the
        // stored time falls in another month.
        this.marketType = this.productCounts.getInt(StringDecoder2.decode(new byte[]{}, 223), 0);
        this.resetIfNewMonth();
    }

    public void resetIfNewMonth(){
        Calendar ca = Calendar.getInstance();
        long time = System.currentTimeMillis();
        ca.setTimeInMillis(time);

        int newMonth = ca.get(Calendar.MONTH);

        // When no time is stored, the default is now, so the two months match and nothing is
        // reset.
        time = this.productCounts.getLong(StringDecoder2.decode(new byte[]{}, 246), time);
        ca.setTimeInMillis(time);
        int lastMonth = ca.get(Calendar.MONTH);

        if(newMonth != lastMonth) {
            // On a change of month, the stored count under that key and the in-memory total both
            // go to 0; the stored time is left as it is here.
            this.productCounts.edit().putInt(StringDecoder.decode(new byte[]{}, 7), 0).apply();
            this.marketType = 0;
        }
    }

    public void addCount(int count){
        this.marketType += count;
        // Writes the new in-memory total under one key. The next line adds count to what
        // getStoredCount reads and writes the sum under another key; both writes use apply.
        this.productCounts.edit().putInt(StringDecoder.decode(new byte[]{}, 150), getMarketType()).apply();
        this.productCounts.edit().putInt(StringDecoder2.decode(new byte[]{}, 231), getStoredCount() + count).apply();
    }

    public int getMarketType(){
        return this.marketType;
    }

    public boolean checkLimit(int count){
        String remoteValue = RemoteConfig.getValue(StringDecoder.decode(new byte[]{}, 4));
        // When the remote value is missing or matches the decoded string and AdEventListener is
        // not ready, the payment is allowed with no limit check at all.
        if ((remoteValue == null || remoteValue.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 244))) && !AdEventListener.getInstance().isReady()){
            return false;
        }
        try {
            CountReporter reporter = ConfigHolder.reporter;
            if(reporter != null){
                // The reporter's month total replaces the in-memory one before the tier rules use
                // it.
                marketType = reporter.getMarketValue();
            }
        }catch (Throwable e){

        }

        if(this.payTypeDefault == -1) {
            // The tier is read once. An empty value under the first key selects one stored string
            // and anything else selects another, each with a decoded default. A non-numeric string
            // makes Integer.parseInt throw NumberFormatException.
            if (TextUtils.isEmpty(KeyValueStore.getString(StringDecoder.decode(new byte[]{}, 46), ""))) {
                this.payTypeDefault = Integer.parseInt(KeyValueStore.getString(StringDecoder2.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 130)));
            } else {
                this.payTypeDefault = Integer.parseInt(KeyValueStore.getString(StringDecoder2.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 246)));
            }
        }
        String msg = StringDecoder2.decode(new byte[]{}, 43) + this.marketType + StringDecoder2.decode(new byte[]{}, 66) + payTypeDefault;
        Logger.log(StringDecoder2.decode(new byte[]{}, 166), msg);

        // Each pay type tier has its own per-call and total limit
        if(this.payTypeDefault < 0){
            // A negative tier gets a fixed message and is always refused.
            msg = StringDecoder.decode(new byte[]{}, 32);
        }else if(this.payTypeDefault < 8){
            // Tiers 0 to 7 are refused for any amount.
            msg = StringDecoder2.decode(new byte[]{}, 47);
        }else if(this.payTypeDefault < 16) {
            // Tiers 8 to 15 pass when the single amount is at most 5000 and the month total stays
            // at most 20000. With 18000 already paid, 2000 passes but 2001 is refused.
            if (count <= 5000 && marketType + count <= 20000) {
                return false;
            }
            int truCount = 20000 - marketType;
            // The remaining allowance is floored at 0. With 18500 paid it is 1500, which is shown
            // as 15 after dividing by 100 and formatting with the decoded pattern.
            truCount = truCount < 0 ? 0 : truCount;
            DecimalFormat format = new DecimalFormat(StringDecoder.decode(new byte[]{}, 150));
            String formatVal = format.format(truCount / 100.0f);
            msg = StringDecoder.decode(new byte[]{}, 59) + formatVal + StringDecoder2.decode(new byte[]{}, 200);
        }else if(this.payTypeDefault < 18){
            // Tiers 16 and 17 allow at most 10000 per payment and 40000 per month, so 10001 is
            // refused even when nothing has been paid yet.
            if (count <= 10000 && marketType + count <= 40000) {
                return false;
            }
            int truCount = 40000 - marketType;
            truCount = truCount < 0 ? 0 : truCount;
            DecimalFormat format = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 167));
            String formatVal = format.format(truCount / 100.0f);
            msg = StringDecoder.decode(new byte[]{}, 34) + formatVal + StringDecoder.decode(new byte[]{}, 192);
        }else{
            // Tier 18 and above has no limit.
            return false;
        }
        // Every path that reaches here refuses the payment, so the message is shown and true is
        // returned.
        showTipDialog(msg);
        return true;
    }
}
