/*
 * Keeps a list of the app's live activities and a foreground flag, and pairs them with a cache of
 * package-name keys that are later resolved to app labels and passed to a PageTracker. addPage
 * records a key and its time on a background handler thread. The receiver registered by
 * registerReceiver2 calls refreshPage with a package taken from a broadcast, and refreshPage may
 * then hand one fresh cached key to trackPage on the main thread. The lifecycle callbacks
 * installed by register supply the current activity, which the receiver and tracker methods need,
 * so register has to run first. cacheMap is read and changed only inside runnables posted to
 * backgroundHandler.
 */
package com.vivo.mobilead.monitor;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.PageTracker;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ActivityMonitor {
    private static final String TAG = StringDecoder.configMap(new byte[]{}, 192);
    /**
     * Keyed by package name. Insertion order is kept, so the scan in refreshPage visits the oldest
     * entries first.
     */
    private LinkedHashMap<String, PageEntry> cacheMap;
    private HandlerThread handlerThread;
    private Handler backgroundHandler;
    /**
     * Time of the last key that refreshPage handed to trackPage. A further handoff needs more than
     * switchInterval (default 300000 ms, five minutes) to have passed since then.
     */
    private long lastSwitchTime;
    private long switchInterval;
    private boolean enabled;
    /**
     * Simple class names of activities that were created and not yet destroyed, in creation order
     * and without duplicates. The last entry is treated as the top activity.
     */
    private final LinkedList<String> activityNames;
    private boolean paused;
    private PageListener listener;
    private Activity activity;
    private PageTracker tracker;
    /**
     * Guards the receiver: registration proceeds only from zero and unregistration only from above
     * zero.
     */
    private AtomicInteger receiverCount;
    private Handler mainHandler;
    private PackageChangeReceiver receiver;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityMonitor.this.addActivityName(activity);
        }

        // The tracker is released on any activity's destruction because it was built on an
        // activity.
        public void onActivityDestroyed(Activity activity) {
            if (ActivityMonitor.this.tracker != null) {
                ActivityMonitor.this.tracker.release();
                ActivityMonitor.this.tracker = null;
            }

            ActivityMonitor.this.removeActivityName(activity);
        }

        public void onActivityStopped(Activity activity) {
        }

        // Only pausing the top activity marks the app as in the background, so pausing an activity
        // lower in the list changes nothing.
        public void onActivityPaused(Activity activity) {
            if (ActivityMonitor.this.isTopActivity(activity)) {
                ActivityMonitor.this.paused = true;
                if (ActivityMonitor.this.listener != null) {
                    ActivityMonitor.this.listener.onBackground();
                }
                com.vivo.mobilead.manager.AppStateManager.getInstance().onPause();

                // paused was just set true, so this always reports not in the foreground.
                com.vivo.mobilead.manager.AppStateManager.getInstance().setForeground(!ActivityMonitor.this.paused);
            }
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        // Any resumed activity marks the app as in the foreground and becomes the context source
        // for the receiver, the label lookup and the tracker.
        public void onActivityResumed(Activity activity) {
            ActivityMonitor.this.paused = false;
            if (ActivityMonitor.this.listener != null) {
                ActivityMonitor.this.listener.onForeground();
            }
            com.vivo.mobilead.manager.AppStateManager.getInstance().onResume();
            com.vivo.mobilead.manager.AppStateManager.getInstance().setForeground(!ActivityMonitor.this.paused);

            ActivityMonitor.this.activity = activity;
        }
    };

    private ActivityMonitor() {
        this.cacheMap = new LinkedHashMap();
        this.handlerThread = new HandlerThread(StringDecoder.configMap(new byte[]{}, 71));
        this.lastSwitchTime = 0L;
        this.switchInterval = 300000L;
        this.enabled = true;
        this.activityNames = new LinkedList();
        this.paused = false;
        this.receiverCount = new AtomicInteger(0);
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        this.handlerThread.start();
        this.backgroundHandler = new Handler(this.handlerThread.getLooper());

    }

    /**
     * The holder class creates the instance when it is first loaded, and JVM class initialisation
     * makes that single creation thread-safe.
     */
    public static ActivityMonitor getInstance() {
        return ActivityMonitor.SingletonHolder.getInstance();
    }

    public String getCurrentPageName() {
        // Returns an empty string when no activity is alive.
        return activityNames.isEmpty() ? "" : activityNames.getLast();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isResumed() {
        return !paused;
    }

    public void unregisterReceiver2() {
        if (activity == null) {
            return;
        }
        if (receiverCount.get() > 0) {
            // The count is decremented before unregistering, so a failed unregister still leaves
            // it at zero and allows a later registration.
            receiverCount.decrementAndGet();
            try {
                activity.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                LogUtil.error(TAG, StringDecoder2.timer(new byte[]{}, 185));
            }
        }

    }

    private void addActivityName(Activity activity) {
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String className = activity.getClass().getSimpleName();
            // Two instances of one class share a single entry, so destroying either one removes
            // the name even while the other is alive.
            if (!this.activityNames.contains(className)) {
                this.activityNames.add(className);
            }
        }

    }

    private void removeActivityName(Activity activity) {
        if (activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String className = activity.getClass().getSimpleName();
            this.activityNames.remove(className);
        }

    }

    /**
     * Treats the argument as a package name. It returns an empty string when there is no activity,
     * the package is not found, or any other error occurs, and trackPage uses that empty result to
     * skip tracking.
     */
    private String getAppLabel(String packageName) {
        if (this.activity == null) {
            return "";
        } else {
            PackageManager packageManager = this.activity.getApplicationContext().getPackageManager();

            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                return applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo).toString() : "";
            } catch (Exception e) {
                return "";
            }
        }
    }

    public void trackPage(String pageName) {
        if (this.activity == null) {
            return;
        }
        // Runs on the main thread. The previous tracker is released before the new one is built,
        // so at most one tracker stays live.
        this.mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    String appName = ActivityMonitor.this.getAppLabel(pageName);
                    if (TextUtils.isEmpty(appName)) {
                        return;
                    }

                    if (ActivityMonitor.this.tracker != null) {
                        ActivityMonitor.this.tracker.release();
                    }

                    ActivityMonitor.this.tracker = new PageTracker(ActivityMonitor.this.activity);
                    ActivityMonitor.this.tracker.track(pageName, appName);
                } catch (Exception e) {
                    LogUtil.error(StringDecoder2.timer(new byte[]{}, 95), StringDecoder2.timer(new byte[]{}, 208));
                }

            }
        });
    }

    public void refreshPage(String pageName) {
        // The cache is checked on the background thread. An unknown key is ignored. A known key is
        // flagged even when the app is in the background or the last handoff was too recent, so a
        // later call can still pick it up.
        this.backgroundHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(pageName)) {
                    return;
                }
                PageEntry pageEntry = cacheMap.get(pageName);
                if (pageEntry != null) {
                    pageEntry.setFlag(true);
                    // 是否太快跳转应用
                    boolean toOtherAppQuickly;
                    long now = System.currentTimeMillis();
                    // Example: a handoff at 100000 ms followed by a broadcast at 250000 ms gives
                    // 150000 <= 300000, so nothing is dispatched this time.
                    toOtherAppQuickly = now - lastSwitchTime <= switchInterval;

                    // 当退到后台，或太快跳转应用时，不再处理
                    if (isResumed() && !toOtherAppQuickly) {
                        // 查找已标记的页面，移除并处理其中未过期的一个
                        try {
                            // The entries are copied first, because removePage inside a live
                            // iteration would throw ConcurrentModificationException.
                            for (Map.Entry<String, PageEntry> entry : new ArrayList<>(cacheMap.entrySet())) {
                                PageEntry value = entry.getValue();
                                if (value.isFlag()) {
                                    String key = entry.getKey();
                                    // Every flagged entry reached is removed. Entries added more
                                    // than 600000 ms (ten minutes) ago are dropped without
                                    // tracking. The first fresh entry is tracked and stops the
                                    // loop, so later flagged entries wait for the next broadcast.
                                    removePage(key);
                                    if (System.currentTimeMillis() - value.getTime() <= 10 * 60 * 1000) {
                                        lastSwitchTime = System.currentTimeMillis();
                                        trackPage(key);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            String erMsg = StringDecoder.configMap(new byte[]{}, 115);
                            erMsg = erMsg + e.getMessage();
                            LogUtil.error(StringDecoder.configMap(new byte[]{}, 204), erMsg);
                        }

                        // 缓存为空时注销广播
                        if (cacheMap.size() == 0) {
                            // Once nothing is pending the receiver is removed. addPage does not
                            // register it again, so registerReceiver2 must be called again.
                            unregisterReceiver2();
                        }

                    }
                }
            }
        });
    }

    private void removePage(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        cacheMap.remove(pageName);
    }


    public interface PageListener {
        void onForeground();

        void onBackground();
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public void register(Application application) {
        if (application == null) {
            return;
        }
        // The callbacks see only activities created after this call, so earlier ones are missing
        // from activityNames.
        application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public static class SingletonHolder {
        private static final ActivityMonitor INSTANCE = new ActivityMonitor();

        public static ActivityMonitor getInstance() {
            return INSTANCE;
        }
    }


    public Activity getActivity() {
        return activity;
    }

    public boolean isTopActivity(Activity activity) {
        // Returns true when the list is empty or the activity has no usable class name, so such a
        // pause still counts as going to the background.
        if (this.activityNames.size() != 0 && activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String className = activity.getClass().getSimpleName();
            return className.equals(this.activityNames.get(this.activityNames.size() - 1));
        } else {
            return true;
        }
    }

    public void registerReceiver2() {
        if (!enabled || activity == null) {
            return;
        }
        backgroundHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The check and increment run on the background thread, so repeated calls queued
                // there register the receiver at most once.
                if (receiverCount.get() == 0) {
                    receiverCount.incrementAndGet();
                    IntentFilter intentFilter = new IntentFilter();
                    // The filter pairs an action with a data scheme, so the matching broadcast
                    // carries a data URI whose scheme-specific part becomes the cache key.
                    intentFilter.addAction(StringDecoder2.timer(new byte[]{}, 241));
                    intentFilter.addDataScheme(StringDecoder2.timer(new byte[]{}, 68));

                    // A new receiver replaces the field, and unregisterReceiver2 removes whichever
                    // instance is stored there.
                    receiver = new PackageChangeReceiver();
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Uses the flags overload of registerReceiver, available from API 26.
                            activity.getApplicationContext().registerReceiver(receiver, intentFilter, 2);
                        } else {
                            activity.getApplicationContext().registerReceiver(receiver, intentFilter);
                        }
                    } catch (Exception e) {
                        LogUtil.error(StringDecoder2.timer(new byte[]{}, 18), StringDecoder.configMap(new byte[]{}, 247));

                    }
                }
            }
        });
    }

    /**
     * 设置两次跳转应用之间的间隔时间
     */
    public void setSwitchInterval(long interval) {
        // Negative values are ignored. Zero throttles only handoffs within the same millisecond.
        if (interval < 0) {
            return;
        }
        switchInterval = interval;
    }


    public void setEnabled(boolean enabled) {
        // Gates only addPage and registerReceiver2. refreshPage and trackPage still run when
        // disabled.
        this.enabled = enabled;
    }

    public LinkedList<String> getActivityNames() {
        // Returns the field itself, so callers see and can change the live list.
        return activityNames;
    }


    public void addPage(String pageName) {
        if (!enabled) {
            return;
        }
        backgroundHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(pageName)) {
                    return;
                }
                // The first add wins: adding an existing key again does not refresh its time or
                // clear its flag.
                if (cacheMap.get(pageName) == null) {
                    PageEntry pageEntry = new PageEntry();
                    pageEntry.setName(pageName);
                    pageEntry.setTime(System.currentTimeMillis());
                    pageEntry.setFlag(false);
                    cacheMap.put(pageName, pageEntry);
                }
            }
        });
    }
}
