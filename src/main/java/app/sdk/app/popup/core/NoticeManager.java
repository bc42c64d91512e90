/*
 * Parses a server response into popup notices and shows them one at a time as dialogs, highest
 * number first. parseItems fills items keyed by a name field and collects one number per item,
 * sorted descending into modules. It parses only once. processResponse takes the largest number,
 * picks the item whose priority equals it, removes both, and applies the item's type rule on the
 * main thread. Type 1001 shows once ever, 1002 once per day of year and 1003 up to maxShowCount. A
 * shown notice opens after one second; a skipped one moves straight to the next. Confirm with
 * action 1 exits the app, and with action 2 advances to the next notice.
 */
package app.sdk.app.popup.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.wdyly.vivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.ReportHelper;
import stringguard.runtime.core.codec.impl.StringDecoder;
import app.asset.config.ConfigHolder;
import app.asset.cipher.AnalyticsUtils;
import app.asset.cipher.Logger;
import app.asset.cipher.MainHandler;
import shield.sdk.core.platform.display.ScreenManager;
import app.ads.sdk.core.AdManager;

public class NoticeManager {

    /**
     * Used as the log tag and, through getTag, as the store name for the show records kept in
     * AnalyticsUtils.
     */
    public static String downloadCallback = ReportHelper.decode(new byte[]{}, 249);
    public static NoticeManager instance = null;

    public static String getTag() {
        return downloadCallback;
    }

    /**
     * Created on first call and kept for the process.
     */
    public static NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    /**
     * Keyed by each item's name field, so a duplicate name replaces the earlier item. Entries are
     * removed as they are picked.
     */
    public HashMap<String, PopupItem> items = new HashMap();
    public PopupItem currentItem;
    public Dialog dialog;
    public Button confirmButton;
    public TextView titleView;
    public TextView messageView;

    /**
     * Set at the end of the first parseItems call, even if nothing parsed, so later calls skip
     * parsing.
     */
    public boolean moreGameCallback;
    /**
     * Filled by parseItems; processResponse then replaces it with the numbers still waiting.
     */
    public List<Integer> pendingIds = new ArrayList<>();
    public Object[] rawIds;
    public Integer[] modules;

    public static void requestExit(NoticeManager manager) {
        manager.exitApp();
    }

    public static PopupItem getCurrentItem(NoticeManager manager) {
        return manager.currentItem;
    }

    public static Dialog getDialog(NoticeManager manager) {
        return manager.dialog;
    }

    /**
     * Sent only when a reporter is configured; otherwise the event is dropped.
     */
    public static void reportEvent(Context context, HashMap<String, String> hashMap) {
        ConfigHolder.Reporter reporter = ConfigHolder.payTypeDefault;
        if (reporter != null) {
            reporter.sendReport(context, ReportHelper.decode(new byte[]{}, 52), hashMap);
        }
    }


    /**
     * Each element is cast to Integer; any other type throws ClassCastException.
     */
    public Integer[] toIntegerArray(Object[] objArr) {
        Integer[] params = new Integer[objArr.length];
        for (int i = 0; i < objArr.length; i++) {
            params[i] = (Integer) objArr[i];
        }
        return params;
    }

    public final void parseItems(String response) {
        if (moreGameCallback) return;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Items are read only when the serialized response contains a fixed marker.
                // Otherwise items stays empty, and hasItems later returns false.
                if (jsonObject.toString().contains(StringDecoder.decode(new byte[]{98, 13, 106, 3, 109, 35, 76, 56, 81, 50, 87}, 14))) {
                    JSONArray jSONArray = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 230)).optJSONArray(StringDecoder.decode(new byte[]{}, 181));
                    Logger.debug(downloadCallback, ReportHelper.decode(new byte[]{}, 100) + jSONArray.length());
                    for (int i = 0; i < jSONArray.length(); i++) {
                        PopupItem item = new PopupItem();
                        JSONObject jSONObject = jSONArray.optJSONObject(i);
                        item.setName(jSONObject.optString(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 201)));
                        item.setTitle(jSONObject.optString(ReportHelper.decode(new byte[]{}, 232), ""));
                        item.setMessage(jSONObject.optString(StringDecoder.decode(new byte[]{}, 127), ReportHelper.decode(new byte[]{}, 212)));
                        // Integer.parseInt on these fields throws NumberFormatException for
                        // non-numeric text, and that escapes parseItems because only JSONException
                        // is caught.
                        item.setAction(Integer.parseInt(jSONObject.optString(ReportHelper.decode(new byte[]{}, 117), ReportHelper.decode(new byte[]{}, 191))));
                        int parseInt = Integer.parseInt(jSONObject.optString(ReportHelper.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 196)));
                        item.setType(parseInt);
                        // The show limit is read only for type 1003; other types keep the item's
                        // default.
                        if (parseInt == 1003) {
                            item.setMaxShowCount(Integer.parseInt(jSONObject.optString(ReportHelper.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 19))));
                        }
                        item.setPriority(Integer.parseInt(jSONObject.optString(ReportHelper.decode(new byte[]{}, 140), ReportHelper.decode(new byte[]{}, 241))));
                        items.put(jSONObject.optString(ReportHelper.decode(new byte[]{}, 187), ReportHelper.decode(new byte[]{}, 170)), item);
                        pendingIds.add(Integer.parseInt(jSONObject.optString(StringDecoder.decode(new byte[]{}, 136), ReportHelper.decode(new byte[]{}, 217))));
                    }
                    rawIds = pendingIds.toArray();
                    modules = toIntegerArray(rawIds);
                    Logger.debug(downloadCallback, ReportHelper.decode(new byte[]{}, 5) + rawIds.length + StringDecoder.decode(new byte[]{}, 158) + modules.length);
                    // sort in descending order
                    for (int m = 0; m < modules.length; m++) {
                        for (int m1 = m + 1; m1 < modules.length; m1++) {
                            if (modules[m] < modules[m1]) {
                                int tMpe = modules[m];
                                modules[m] = modules[m1];
                                modules[m1] = tMpe;
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        moreGameCallback = true;
    }

    public void showDialog(final PopupItem item, final String str) {
        Activity activity = AdManager.getInstance().getActivity();

        // Returns quietly when there is no live activity; the API 17 check guards isDestroyed.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 95), item.getName());
        params.put(ReportHelper.decode(new byte[]{}, 131), ReportHelper.decode(new byte[]{}, 11));
        // The show event is reported before the dialog is built.
        reportEvent(activity, params);
        ScreenManager.getInstance().register(activity);

        dialog = new Dialog(activity, R.style.wf7);
        // Neither back nor an outside touch closes it, so only the confirm button does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout layout = null;
        // Orientation 0 selects the first layout; any other value selects the second.
        if (ScreenManager.getInstance().getOrientation() == 0) {
            layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.gwg, null);
        } else {
            layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.q73, null);
        }

        titleView = layout.findViewById(R.id.p_w);
        messageView = layout.findViewById(R.id.h9n);
        confirmButton = layout.findViewById(R.id.jay);
        titleView.setText(item.getTitle());
        messageView.setText(item.getMessage());

        titleView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Actions other than 1 or 2 keep the layout's button text, and clicking only cancels the
        // dialog.
        if (item.getAction() == 1) {
            confirmButton.setText(R.string.mvt);
        } else if (item.getAction() == 2) {
            confirmButton.setText(R.string.l6t);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getAction() == 1) {
                    requestExit(NoticeManager.this);
                } else if (item.getAction() == 2) {
                    processResponse(str);
                }
                dialog.cancel();
            }
        });

        dialog.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout =(LinearLayout) layout.findViewById(R.id.ll_container);

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centers the content block.
        rl.addRule(13);
        linearLayout.setLayoutParams(rl);
        dialog.show();
    }

    public void processResponse(String response) {
        // Any dialog on screen is dismissed before the next notice is chosen.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Parses only on the first call; recursive calls reuse the remaining items and modules.
        parseItems(response);
        if (hasItems(response)) {
            if (modules.length > 0) {
                pendingIds = new ArrayList<>(Arrays.asList(modules));
                currentItem = null;
                for (Map.Entry<String, PopupItem> entry : items.entrySet()) {
                    // If several items share this priority, the one iterated last wins, and
                    // HashMap order is not fixed.
                    if (entry.getValue().getPriority() == pendingIds.get(0)) {
                        currentItem = entry.getValue();
                    }
                }
                Logger.debug(downloadCallback, ReportHelper.decode(new byte[]{}, 146) + pendingIds);
                // The first number is consumed even when no item matched; currentItem then stays
                // null and nothing is scheduled.
                pendingIds.remove(0);
                if (currentItem != null) {
                    items.remove(currentItem.getName());
                }
                modules = toIntegerArray(pendingIds.toArray());
                Logger.debug(downloadCallback, StringDecoder.decode(new byte[]{}, 86) + modules);

                if (currentItem != null) {
                    Logger.debug(downloadCallback, StringDecoder.decode(new byte[]{}, 217) + currentItem.getName() + StringDecoder.decode(new byte[]{}, 83) + currentItem.getType());

                    // The runnable reads the currentItem field when it runs on the main thread.
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            switch (currentItem.getType()) {
                                // 1001: a per-name flag is stored on first show; once it is set,
                                // the item is skipped.
                                case 1001:
                                    if (!AnalyticsUtils.getBoolean(getTag(), ReportHelper.decode(new byte[]{}, 175) + currentItem.getName())) {
                                        AnalyticsUtils.save(getTag(), ReportHelper.decode(new byte[]{}, 69) + currentItem.getName(), true);
                                        // One-second delay before the dialog opens.
                                        MainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(currentItem, response);
                                            }
                                        }, 1000);
                                        break;
                                    }
                                    processResponse(response);
                                    break;
                                case 1002:
                                    // 1002: Calendar field 6 is DAY_OF_YEAR. With 45 stored and
                                    // today 46, the dialog shows and 46 is stored, while a second
                                    // run on day 46 skips.
                                    int lastDay = AnalyticsUtils.getInt(getTag(), StringDecoder.decode(new byte[]{}, 72) + currentItem.getName(), -1);
                                    int dayOfYear = Calendar.getInstance().get(6);

                                    if (lastDay == -1 || lastDay != dayOfYear) {
                                        AnalyticsUtils.putInt(getTag(), ReportHelper.decode(new byte[]{}, 37) + currentItem.getName(), dayOfYear);
                                        Logger.debug(getTag(), StringDecoder.decode(new byte[]{}, 133) + AnalyticsUtils.getInt(getTag(), ReportHelper.decode(new byte[]{}, 193), 0));
                                        MainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(currentItem, response);
                                            }
                                        }, 1000);
                                        break;
                                    }
                                    processResponse(response);
                                    break;
                                case 1003:
                                    // 1003: a per-name counter is raised on each show; with max 3
                                    // the notice shows on the first three runs, then skips.
                                    int shownCount = AnalyticsUtils.getInt(getTag(), ReportHelper.decode(new byte[]{}, 244) + currentItem.getName(), 0);
                                    if (shownCount < currentItem.getMaxShowCount()) {
                                        AnalyticsUtils.putInt(getTag(), ReportHelper.decode(new byte[]{}, 113) + currentItem.getName(), shownCount + 1);
                                        Logger.debug(getTag(), StringDecoder.decode(new byte[]{}, 142) + AnalyticsUtils.getInt(getTag(), StringDecoder.decode(new byte[]{}, 3) + currentItem.getName(), 0));
                                        MainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(currentItem, response);
                                            }
                                        }, 1000);
                                        break;
                                    }
                                    processResponse(response);
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    public boolean hasItems(String response) {
        // An empty response is logged and counts as no notices.
        if (TextUtils.isEmpty(response)) {
            Logger.error(downloadCallback, StringDecoder.decode(new byte[]{}, 138));
            return false;
        }
        try {
            // True only when the marker is present and items remain, so the chain stops once every
            // item has been taken.
            if (new JSONObject(response).toString().contains(StringDecoder.decode(new byte[]{}, 226))) {
                return !items.isEmpty();
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void exitApp() {
        Activity activity = AdManager.getInstance().getActivity();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, 65));
        // On API 21 and later, every task of the app is finished and removed before the activity
        // is finished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask next : appTasks) {
                    Logger.debug(getTag(), StringDecoder.decode(new byte[]{}, 87) + next.getTaskInfo());
                    next.finishAndRemoveTask();
                }
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        // Ends the process outright after the finish calls.
        System.exit(0);
    }
}
