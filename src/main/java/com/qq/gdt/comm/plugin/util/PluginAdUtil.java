/*
 * Sorts ad JSON and BaseAdInfo by numeric type fields and unpacks a server ad response into its ad
 * array or an error code pair. It also filters ads by whether their target package is installed
 * and maps stored start times onto the elapsed-realtime clock. filterAdsWithFlags gathers dropped
 * or flagged ad ids in a PendingQueue, flushes that queue once per call and sends per-ad reports.
 * When every ad is removed, it also sends a summary report. The manifest permission lookup is
 * cached in a volatile field, so it runs once per process.
 */
package com.qq.gdt.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdRequestInfo;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.PendingQueue;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.apkmanager.state.ApkStateManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.stat.ErrorReporter;
import com.qq.e.comm.plugin.stat.ReportHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringPool;
import stringguard.runtime.core.codec.impl.StringVault;

public class PluginAdUtil {

    // Cached result of the manifest permission lookup
    private static volatile Boolean hasRequestedPermissionInManifest = null;

    /**
     * The JSON and BaseAdInfo checks share these helpers, so both paths compare against the same
     * constant.
     */
    private static boolean isTypeThree(int i) {
        return i == 3;
    }

    private static boolean isTypeFortySix(int i) {
        return i == 46;
    }

    /**
     * optInt returns 0 for a missing or non-numeric key, so an ad without the field never matches
     * 1000.
     */
    public static boolean isTypeThousand(JSONObject jSONObject) {
        if (jSONObject != null) {
            if (jSONObject.optInt(StringVault.decode(new byte[]{}, 199)) == 1000) {
                return true;
            }
        }
        return false;
    }

    @Deprecated
    public static boolean isTypeThreeJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return false;
        }
        return isTypeThree(jSONObject.optInt(StringPool.decode(new byte[]{}, 37)));
    }

    @Deprecated
    public static boolean isTypeFortySixJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return false;
        }
        return isTypeFortySix(jSONObject.optInt(StringPool.decode(new byte[]{}, 154)));
    }

    @Deprecated
    public static boolean isApkJson(JSONObject jSONObject) {
        // A null input fails both checks and yields false.
        if (isTypeFortySixJson(jSONObject) || isTypeThreeJson(jSONObject)) {
            return true;
        }
        return false;
    }

    public static boolean isInfoTypeThree(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        return isTypeThree(baseAdInfo.getProductType());
    }

    public static boolean isTypeFortySixInfo(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        return isTypeFortySix(baseAdInfo.getInteractionType());
    }

    public static boolean isApkAdInfo(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null || (!isTypeFortySixInfo(baseAdInfo) && !isInfoTypeThree(baseAdInfo))) {
            return false;
        }
        return true;
    }

    /**
     * Returns null for a null context and also when the SM flag is not 1 (the default is 0).
     * Otherwise it returns the stored string, or "" when nothing is stored.
     */
    public static String getEnabledConfigValue(Context context) {
        String str = null;
        if (context == null) {
            return null;
        }
        if (GDTADManager.getInstance().getSM().getInteger(StringPool.decode(new byte[]{}, 45), 0) == 1) {
            str = SharedPrefsUtil.getString(StringVault.decode(new byte[]{}, 249), "");
        }
        return str;
    }

    /**
     * The result is always on the SystemClock.elapsedRealtime() base. A missing start time, or one
     * later than the current wall-clock time, yields "now".
     */
    public static long getStartElapsedTime(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return SystemClock.elapsedRealtime();
        }
        long i = baseAdInfo.getStartTime();
        if (!baseAdInfo.hasStartTime() || i > System.currentTimeMillis()) {
            return SystemClock.elapsedRealtime();
        }
        // Values this large are wall-clock times and are mapped onto the elapsed-realtime clock
        if (i >= 157680000000L) {
            // For example, a start time 2000 ms before currentTimeMillis becomes elapsedRealtime()
            // - 2000.
            return (i - System.currentTimeMillis()) + SystemClock.elapsedRealtime();
        } else if (i > SystemClock.elapsedRealtime()) {
            return SystemClock.elapsedRealtime();
        } else {
            return i;
        }
    }

    /**
     * Returns either the ad array or null, paired with (error code, stage). Stages 2001 to 2005
     * name the check that failed, and (2000, 2000) means success. jSONObject must be non-null. z
     * is passed through to every ErrorReporter call.
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdArray(JSONObject jSONObject, String str, ReportContext reportContext, boolean z) {
        Pair<JSONArray, Pair<Integer, Integer>> pair;
        int optInt = jSONObject.optInt(StringVault.decode(new byte[]{}, 224));
        if (optInt != 0) {
            ErrorReporter.reportError(reportContext, optInt, z);
            // A non-zero top-level code is reported as itself, yet the pair returns 5004. Only a
            // code at the inner level (stage 2004) is returned unchanged.
            pair = new Pair<>(null, new Pair<>(5004, 2001));
        } else {
            JSONObject optJSONObject = jSONObject.optJSONObject(StringVault.decode(new byte[]{}, 16));
            if (optJSONObject == null) {
                ErrorReporter.reportError(reportContext, 5004, z);
                pair = new Pair<>(null, new Pair<>(5004, 2002));
            } else {
                // The nested object is looked up with the caller's key str; if it is absent, the
                // result is stage 2003.
                JSONObject optJSONObject2 = optJSONObject.optJSONObject(str);
                if (optJSONObject2 == null) {
                    ErrorReporter.reportError(reportContext, 5004, z);
                    pair = new Pair<>(null, new Pair<>(5004, 2003));
                } else {
                    int optInt2 = optJSONObject2.optInt(StringPool.decode(new byte[]{}, 252));
                    if (optInt2 != 0) {
                        ErrorReporter.reportError(reportContext, optInt2, z);
                        pair = new Pair<>(null, new Pair<>(Integer.valueOf(optInt2), 2004));
                    } else {
                        JSONArray optJSONArray = optJSONObject2.optJSONArray(StringVault.decode(new byte[]{}, 46));
                        if (optJSONArray == null || optJSONArray.length() <= 0) {
                            // An empty array is reported as 5025 but returned as 5004, the same as
                            // the other structural failures.
                            ErrorReporter.reportError(reportContext, 5025, z);
                            pair = new Pair<>(null, new Pair<>(5004, 2005));
                        } else {
                            pair = new Pair<>(optJSONArray, new Pair<>(2000, 2000));
                        }
                    }
                }
            }
        }
        return pair;
    }

    public static List<JSONObject> filterAds(JSONArray jSONArray, AdRequestInfo adRequestInfo, String str) {
        return filterAdsWithFlags(jSONArray, adRequestInfo, str, null);
    }

    /**
     * If filteredFlags is non-null, it must be as long as ads. Otherwise the method logs and
     * returns an empty list without touching the flags. Each flag is set true when its ad is
     * dropped and false when kept. adRequestInfo must be non-null whenever ads is non-null.
     */
    public static List<JSONObject> filterAdsWithFlags(JSONArray ads, AdRequestInfo adRequestInfo, String str, boolean[] filteredFlags) {
        ArrayList<JSONObject> kept = new ArrayList<>();
        JSONArray filterReports = new JSONArray();
        if (ads != null) {
            if (filteredFlags != null && ads.length() != filteredFlags.length) {
                Logger.info(StringPool.decode(new byte[]{}, 102));
                return kept;
            }
            Logger.debug(StringVault.decode(new byte[]{}, 123) + ads.length(), new Object[0]);
            // Ids collect here with reason 2 (installed), 1 (not installed) or 3 (splash extras),
            // and are sent by the single flush after the loop.
            PendingQueue pendingQueue = new PendingQueue();
            Context appContext = GDTADManager.getInstance().getAppContext();
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.optJSONObject(i);
                boolean isAppActionType = AppInfoParser.isAppActionType(ad);
                boolean isTypeTwentyFive = isTypeTwentyFive(ad);
                boolean isTypeThousand = isTypeThousand(ad);
                // Ads that are neither app-action, type 25 nor type 1000 skip the install check
                // and are always kept.
                if (!isAppActionType && !isTypeTwentyFive && !isTypeThousand) {
                    kept.add(ad);
                    if (filteredFlags != null) {
                        filteredFlags[i] = false;
                    }
                    continue;
                }
                String packageName = null;
                boolean installed;
                if (isAppActionType) {
                    packageName = AppInfoParser.getActionUrl(ad);
                    installed = ApkInstallChecker.isInstalled(appContext, packageName);
                } else {
                    if (isTypeTwentyFive) {
                        // Type 25 ads are checked against one fixed package name, not against the
                        // ad's own data.
                        packageName = StringPool.decode(new byte[]{}, 162);
                    } else if (isTypeThousand) {
                        JSONObject appInfo = ad.optJSONObject(StringPool.decode(new byte[]{}, 155));
                        if (appInfo != null) {
                            packageName = appInfo.optString(StringPool.decode(new byte[]{}, 112));
                        }
                        // A type 1000 ad without a package name cannot be checked, so it is kept.
                        if (TextUtils.isEmpty(packageName)) {
                            kept.add(ad);
                            if (filteredFlags != null) {
                                filteredFlags[i] = false;
                            }
                            continue;
                        }
                    }
                    installed = ApkInstallChecker.isInstalled(appContext, packageName);
                }
                int installFilter = ad.optInt(StringPool.decode(new byte[]{}, 65));
                // An exception here is only logged and the loop moves on. If it happens before the
                // flag is written, that slot keeps the caller's value.
                try {
                    boolean filtered;
                    // Install filter 1 drops ads whose app is already installed; 2 drops ads whose
                    // app is missing. Any other value keeps the ad.
                    if (installed && installFilter == 1) {
                        pendingQueue.enqueue(ad.optString(StringVault.decode(new byte[]{48, 55, 56, 61, 10}, 181)), 2);
                        filtered = true;
                    } else if (!installed && installFilter == 2) {
                        pendingQueue.enqueue(ad.optString(StringPool.decode(new byte[]{-21, -121}, 141)), 1);
                        filtered = true;
                    } else {
                        kept.add(ad);
                        filtered = false;
                    }
                    if (filteredFlags != null) {
                        filteredFlags[i] = filtered;
                    }
                    if (!filtered) {
                        continue;
                    }
                    // Only dropped ads reach the install-time record and the reports below.
                    InstallTimeUtil.record(appContext, packageName, adRequestInfo, str);
                    ReportParams reportParams = new ReportParams();
                    reportParams.put(StringPool.decode(new byte[]{}, 71), packageName);
                    reportParams.put(StringVault.decode(new byte[]{}, 50), "" + System.currentTimeMillis());
                    String installState = installed ? StringVault.decode(new byte[]{}, 21) : StringPool.decode(new byte[]{}, 86);
                    reportParams.put(StringPool.decode(new byte[]{}, 61), installState);
                    reportParams.put(StringPool.decode(new byte[]{}, 225), str);
                    reportParams.put(StringPool.decode(new byte[]{}, 252), ReportHelper.describe(adRequestInfo));
                    // The params of each dropped ad are also kept for the summary report sent if
                    // nothing survives the filter.
                    filterReports.put(reportParams);
                    ReportContext reportContext = new ReportContext();
                    reportContext.setPosId(adRequestInfo.getPosId());
                    reportContext.setAdType(adRequestInfo.getAdType());
                    reportContext.setAdId(ad.optString(StringPool.decode(new byte[]{}, 114)));
                    reportContext.setAdData(ad);
                    // Event 100202 carries the install filter as its value. 100212 repeats the
                    // report with the ad type's value when a type is set.
                    ReportDispatcher.reportEvent(100202, reportContext, installFilter, reportParams);
                    if (adRequestInfo.getAdType() != null) {
                        ReportDispatcher.reportEvent(100212, reportContext, adRequestInfo.getAdType().getValue(), reportParams);
                    }
                } catch (Exception e) {
                    Logger.debug(StringPool.decode(new byte[]{}, 6) + e.getMessage(), new Object[0]);
                }
            }
            int size = kept.size();
            // For splash requests, kept ads from index 1 onward whose field is empty are queued
            // with reason 3. The first ad is exempt, and queued ads stay in the returned list.
            if (adRequestInfo.getAdType() == AdType.SPLASH && size > 1) {
                for (int i = 1; i < size; i++) {
                    JSONObject ad = kept.get(i);
                    if (TextUtils.isEmpty(ad.optString(StringPool.decode(new byte[]{}, 124)))) {
                        pendingQueue.enqueue(ad.optString(StringVault.decode(new byte[]{}, 48)), 3);
                    }
                }
            }
            pendingQueue.flush();
        }
        // The summary is sent at once, and only when a non-empty input was filtered down to
        // nothing.
        if (ads != null && ads.length() > 0 && kept.size() == 0 && adRequestInfo.getAdType() != null) {
            ReportParams emptyReport = new ReportParams();
            emptyReport.put(StringVault.decode(new byte[]{}, 86), filterReports);
            ReportDispatcher.reportImmediately(100222, new ReportContext().setPosId(adRequestInfo.getPosId()), adRequestInfo.getAdType().getValue(), emptyReport);
        }
        Logger.debug(StringVault.decode(new byte[]{}, 174) + kept.size(), new Object[0]);
        return kept;
    }

    // Returns 2 when the app is installed and the ad expects that, 1 when it is missing and the ad expects that, else 0
    public static int resolveApkAction(Context context, JSONObject ad) {
        boolean isAppActionType = AppInfoParser.isAppActionType(ad);
        boolean isTypeTwentyFive = isTypeTwentyFive(ad);
        boolean isTypeThousand = isTypeThousand(ad);
        JSONObject appInfo = ad.optJSONObject(StringPool.decode(new byte[]{}, 182));
        String appPackage = appInfo != null ? appInfo.optString(StringPool.decode(new byte[]{}, 204)) : null;
        // A type 1000 ad only counts when it carries a non-empty package name; otherwise the
        // method returns 0.
        boolean isThousandApp = isTypeThousand && !TextUtils.isEmpty(appPackage);
        String packageName = null;
        if (isAppActionType || isTypeTwentyFive || isThousandApp) {
            if (isAppActionType) {
                packageName = AppInfoParser.getActionUrl(ad);
            } else if (isTypeTwentyFive) {
                packageName = StringVault.decode(new byte[]{}, 159);
            } else if (isThousandApp) {
                packageName = appPackage;
            }
            boolean installed = ApkInstallChecker.isInstalled(context, packageName);
            int installFilter = ad.optInt(StringPool.decode(new byte[]{}, 134));
            if (installed && installFilter == 1) {
                return 2;
            }
            if (!installed && installFilter == 2) {
                return 1;
            }
        }
        return 0;
    }

    public static boolean isTypeTwentyFive(JSONObject jSONObject) {
        // Null-safe; a missing key reads as 0, so it never equals 25.
        return jSONObject != null && jSONObject.optInt(StringVault.decode(new byte[]{}, 145)) == 25;
    }

    /**
     * baseAdInfo must be non-null. Only app ads are checked, and only an ApkStateManager state of
     * exactly 1 counts as installed.
     */
    public static boolean isApkInstalled(Context context, BaseAdInfo baseAdInfo) {
        if (baseAdInfo.isAppAd()) {
            String packageName = baseAdInfo.getAppInfo().getPackageName();
            ApkStateManager stateManager = ApkStateManager.getInstance();
            if (stateManager.getApkState(context, packageName) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null context returns false without caching anything. Otherwise the first caller's package
     * decides the cached answer for every later call.
     */
    public static boolean hasRequestedPermission(Context context) {
        if (context == null) {
            return false;
        }
        if (hasRequestedPermissionInManifest == null) {
            synchronized (PluginAdUtil.class) {
                if (hasRequestedPermissionInManifest == null) {
                    // false is stored before the lookup, so a NameNotFoundException or a null
                    // permission list leaves false cached.
                    hasRequestedPermissionInManifest = Boolean.valueOf(false);
                    String packageName = context.getPackageName();
                    try {
                        String[] strArr = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
                        if (strArr != null) {
                            int length = strArr.length;
                            int i = 0;
                            while (true) {
                                if (i >= length) {
                                    break;
                                } else if (StringPool.decode(new byte[]{}, 182).equals(strArr[i])) {
                                    hasRequestedPermissionInManifest = Boolean.valueOf(true);
                                    break;
                                } else {
                                    i++;
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        }
        return hasRequestedPermissionInManifest;
    }

    /**
     * Code 1130005 is reported only when both the device and the app's targetSdkVersion are at
     * least Build.VERSION_CODES.R and the permission is not in the manifest.
     */
    public static void checkTargetSdkPermission(Context context) {
        if (context != null) {
            int i = context.getApplicationInfo().targetSdkVersion;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && i >= Build.VERSION_CODES.R && !hasRequestedPermission(context)) {
                Logger.debug(StringVault.decode(new byte[]{}, 231), new Object[0]);
                ReportDispatcher.reportCode(1130005, null);
            }
        }
    }

    /**
     * Only stores a string in SharedPrefsUtil, and only when the source field is non-empty, the
     * context is non-null and the SM flag is 1. Nothing is dispatched as a report.
     */
    public static void reportDownloadEvent(JSONObject jSONObject, Context context) throws JSONException {
        if (jSONObject != null && !TextUtils.isEmpty(jSONObject.optString(StringVault.decode(new byte[]{}, 246))) && context != null) {
            if (GDTADManager.getInstance().getSM().getInteger(StringPool.decode(new byte[]{}, 203), 0) == 1) {
                SharedPrefsUtil.putString(StringPool.decode(new byte[]{}, 70), jSONObject.optString(StringVault.decode(new byte[]{}, 125)));
            }
        }
    }
}
