/*
 * Loads native express ads through the ad SDK, sizes them, and shows them full screen in a splash
 * with the app's name, icon, version and a four-second countdown. loadMsg starts a request,
 * holding back the very first one until three seconds after SDK start. loadModelMsg works out a
 * pixel size in geModelSize and passes this manager, the slot and that size to a
 * NativeExpressAdListener. openSplash later expects the view in mNativeViews under the slot id, or
 * in splashView when the slot id is -1, which marks the splash slot throughout. register fixes the
 * close button and width once layout is done; closeSplash, clearTimeOutAd and the lifecycle
 * methods release views.
 */
package app.ads.vivo.nativead;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.wdyly.vivo.R;
import com.pkgcheck.AppChecker;
import com.widget.RatioFrameLayout;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.HashMap;

import app.ads.sdk.core.AdManager;
import app.asset.config.ConfigHolder;
import app.logging.core.output.DensityUtils.DensityConverter;
import app.ui.ViewUtils;
import app.asset.cipher.AnalyticsUtils;
import app.asset.cipher.DeviceInfo;
import app.asset.cipher.Logger;
import app.asset.cipher.MainHandler;
import app.asset.cipher.Size;
import app.ad.overlay.AdLayout;
import ad.floatingicon.NativeExpressAdListener;
import adsdk.core.nativead.proxy.AdHost;
import adsdk.core.nativead.proxy.AdSettings;
import adsdk.core.nativead.proxy.AdSlot;
import app.ads.vivo.VivoAdInitializer;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class NativeExpressAdManager {
    private final String TAG = StringDecoder.decode(new byte[]{}, 67);
    public int lastClickId = 0;
    /**
     * Ad views keyed by slot id; openSplash takes a view from here and clearTimeOutAd and
     * onDestroy destroy and remove them.
     */
    public SparseArray<VivoNativeExpressView> mNativeViews = new SparseArray();
    /**
     * Pixel sizes keyed by slot id; register reads the height for its slot from here in one
     * branch, so the entry must exist before that branch runs.
     */
    public SparseArray<Size> mSizes = new SparseArray();
    public AdLayout mViewBinder;
    /**
     * Lets only the first loadMsg call be delayed; it is cleared on that call whether or not a
     * delay happens.
     */
    private boolean isFirstTime = true;
    public int showAdId = -2;
    private int backCount = 0;
    private int lastShowId = 0;
    /**
     * Screen size read once when the manager is built; it is not refreshed on rotation, so
     * fallbacks use the size at construction.
     */
    private Size size = DeviceInfo.getScreenSize(AdManager.getInstance().getApplication());
    /**
     * The most recently registered view; onPause and onResume act only on it.
     */
    public VivoNativeExpressView showingView;
    public VivoNativeExpressView splashView;
    /**
     * Root of the inflated splash layout; openSplash replaces it and closeSplash removes it from
     * its parent and drops it.
     */
    private ViewGroup splashViewGroup;
    private ViewGroup mClickView;
    private CountDownTimer countDownTimer;

    public final void closeSplash(AdSlot slot) {
        // The timer is cancelled first so that a manual close does not get a second closeSplash
        // from onFinish.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // Ordinary slots dismiss themselves; the splash slot instead sends three events with its
        // position id.
        if (slot.getId() != -1) {
            slot.dismiss();
        } else {
            AdSlot.report(slot.getString(StringDecoder2.decode(new byte[]{}, 108)), AdSlot.Event.CLOSE, slot.getPosId());
            AdSlot.report(slot.getString(StringDecoder2.decode(new byte[]{}, 58)), AdSlot.Event.LOAD, slot.getPosId());
            AdSlot.report(slot.getString(StringDecoder2.decode(new byte[]{}, 176)), AdSlot.Event.SHOW, slot.getPosId());
        }

        // The splash view is only unlinked here, not destroyed; clearTimeOutAd is the method that
        // destroys it.
        ViewUtils.removeFromParent(this.splashViewGroup);
        this.splashViewGroup = null;
        this.splashView = null;
        slot.notifyClosed();
    }

    /**
     * Pixel size in three steps: width and height strings on the slot; if either is zero, values
     * stored in the preferences file named by the type; then per-type defaults from the screen
     * size captured at construction. Example with a 1080 by 2340 screen and the first type: width
     * is min(2340, 1080) * 19 / 20 = 1026, height is 1026 * 3 / 4 = 769. A non-numeric slot string
     * makes parseInt throw to the caller.
     */
    private Size geModelSize(AdSlot slot) {
        int width = 0;
        int height = 0;
        String type = slot.getString(StringDecoder.decode(new byte[]{}, 2));
        if (TextUtils.isEmpty(type)) {
            type = StringDecoder2.decode(new byte[]{}, 81);
        }
        if (!TextUtils.isEmpty(slot.getString(StringDecoder2.decode(new byte[]{}, 140)))) {
            width = Integer.parseInt(slot.getString(StringDecoder.decode(new byte[]{}, 16)));
        }
        if (!TextUtils.isEmpty(slot.getString(StringDecoder2.decode(new byte[]{}, 14)))) {
            height = Integer.parseInt(slot.getString(StringDecoder.decode(new byte[]{}, 224)));
        }
        // If only one side was set on the slot, both sides are replaced here, so a lone slot width
        // is not kept.
        if (width == 0 || height == 0) {
            width = AnalyticsUtils.getInt(type, StringDecoder2.decode(new byte[]{}, 245), 0);
            height = AnalyticsUtils.getInt(type, StringDecoder.decode(new byte[]{}, 38), 0);
            if (width == 0) {
                if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 45))) {
                    width = Math.min(this.size.getHeight(), this.size.getWidth()) * 19 / 20;
                } else if (TextUtils.equals(type, StringDecoder2.decode(new byte[]{}, 227))) {
                    width = Math.min(this.size.getHeight(), this.size.getWidth());
                } else if (TextUtils.equals(type, StringDecoder2.decode(new byte[]{}, 149))) {
                    width = this.size.getWidth();
                } else if (ViewUtils.isLandscape(AdManager.getInstance().getActivity())) {
                    width = DensityConverter.dpToPx(AdManager.getInstance().getActivity(), 240.0F);
                } else {
                    width = DensityConverter.dpToPx(AdManager.getInstance().getActivity(), 200.0F);
                }
            }
            if (height == 0) {
                if (TextUtils.equals(type, StringDecoder2.decode(new byte[]{}, 62))) {
                    height = DensityConverter.dpToPx(AdManager.getInstance().getActivity(), 100.0F);
                } else {
                    // Default height keeps a 4:3 shape; integer division rounds down, so a width
                    // of 1026 gives 769.
                    height = width * 3 / 4;
                }
            }

            // The worked-out size is written back onto the slot as strings.
            slot.setStringValue(StringDecoder.decode(new byte[]{}, 60), "" + width);
            slot.setStringValue(StringDecoder2.decode(new byte[]{}, 59), "" + height);
        }

        Logger.info(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 71) + type + StringDecoder.decode(new byte[]{}, 88) + width + StringDecoder2.decode(new byte[]{}, 42) + height);
        return new Size(width, height);
    }

    /**
     * Depth-first search for the first TextView whose text contains one of three markers and is
     * shorter than six characters; returns null when no view matches.
     */
    private TextView getClickButtonView(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); ++i) {
            View view = content.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.getContentDescription();
                Logger.debug(StringDecoder2.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 62) + textView.getText());
                if ((textView.getText().toString().contains(StringDecoder.decode(new byte[]{}, 98)) || textView.getText().toString().contains(StringDecoder2.decode(new byte[]{}, 81)) || textView.getText().toString().contains(StringDecoder2.decode(new byte[]{}, 130))) && textView.getText().toString().length() < 6) {
                    return textView;
                }
            } else if (view instanceof ViewGroup) {
                TextView dv = this.getClickButtonView((ViewGroup) view);
                if (dv != null) {
                    return dv;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for the RelativeLayout whose content description matches. A
     * RelativeLayout that does not match is not searched into, because only other ViewGroups are
     * descended.
     */
    public final RelativeLayout getCloseView(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); ++i) {
            View view = content.getChildAt(i);
            if (view instanceof RelativeLayout) {
                RelativeLayout closeView = (RelativeLayout) view;
                CharSequence contentDescription = closeView.getContentDescription();
                if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 155), contentDescription)) {
                    return closeView;
                }
            } else if (view instanceof ViewGroup) {
                RelativeLayout dv = this.getCloseView((ViewGroup) view);
                if (dv != null) {
                    return dv;
                }
            }
        }
        return null;
    }

    /**
     * At this level it matches a RelativeLayout by a different content description; deeper levels
     * are handed to getCloseView.
     */
    private RelativeLayout getImageView(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); ++i) {
            View view = content.getChildAt(i);
            if (view instanceof RelativeLayout) {
                RelativeLayout closeView = (RelativeLayout) view;
                CharSequence contentDescription = closeView.getContentDescription();
                if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 124), contentDescription)) {
                    return closeView;
                }
            } else if (view instanceof ViewGroup) {
                RelativeLayout dv = this.getCloseView((ViewGroup) view);
                if (dv != null) {
                    return dv;
                }
            }
        }
        return null;
    }

    /**
     * True only when the key is present, its value is non-empty and AppChecker reports that value
     * as not installed. The entry is removed from the map once a non-empty value has been checked,
     * and an empty value stays. Any exception gives false.
     */
    private boolean getIsDownloadType(String key, HashMap<String, String> data) {
        if (data.containsKey(key)) {
            try {
                String url = data.get(key);
                Logger.debug(StringDecoder.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 124) + url);
                if (!TextUtils.isEmpty(url)) {
                    boolean isInstalled = AppChecker.isInstalled(AdManager.getInstance().getContext(), url);
                    data.remove(key);
                    return !isInstalled;
                }
            } catch (Exception e) {
                return false;
            }
        } else {
            Logger.debug(StringDecoder.decode(new byte[]{}, 177), StringDecoder2.decode(new byte[]{}, 199));
        }

        return false;
    }

    private void loadModelMsg(AdSlot slot) {
        //请求的posId
        Logger.info(StringDecoder.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 23) + slot.getPosId());
        AdParams.Builder builder = new AdParams.Builder(slot.getPosId());
        Size size = this.geModelSize(slot);
        //尺寸信息
        int width = DensityConverter.pxToDp(AdManager.getInstance().getApplication(), size.getWidth());
        Logger.debug(StringDecoder.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 167) + width);
        builder.setNativeExpressWidth(width);
        builder.setVideoPolicy(1);
        new UnifiedVivoNativeExpressAd(AdManager.getInstance().getActivity(), builder.build(), new NativeExpressAdListener(this, slot, size)).loadAd();
    }

    /**
     * Makes one-time layout fixes to an ad view after it has been placed in a container;
     * openSplash calls it after adding the view, so the view's parent is the sized content frame.
     */
    public final void register(final VivoNativeExpressView adView, ViewGroup content, AdSlot slot) {
        this.backCount = 0;
        if (AdSettings.getInstance().findContainer(slot.getSlotKey()) != null) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 67) + slot.getSlotKey());
        }

        this.showingView = adView;
        // For one slot type the container is given the stored pixel height and 80% of the screen
        // width, for example 1080 * 8 / 10 = 864.
        if (TextUtils.equals(slot.getString(StringDecoder.decode(new byte[]{}, 57)), StringDecoder.decode(new byte[]{}, 175))) {
            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.height = this.mSizes.get(slot.getId()).getHeight();
            layoutParams.width = this.size.getWidth() * 8 / 10;
            content.setLayoutParams(layoutParams);
        } else if (adView.getLayoutParams() == null) {
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        final VivoNativeExpressView finalResult = adView;
        // Runs on every layout pass until the parent has both sides above one pixel, then removes
        // itself so the fixes below are made only once.
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                try {
                    // Any exception inside this block, including a failed cast of the icon's
                    // layout params, ends the callback with no change; because the listener is
                    // removed by then, there is no retry.
                    View finalContainer = (View) finalResult.getParent();
                    if (finalContainer != null && finalContainer.getWidth() > 1 && finalContainer.getHeight() > 1) {
                        finalResult.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = finalContainer.getWidth();
                        int height = finalContainer.getHeight();
                        Logger.info(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 10) + slot.getString(StringDecoder2.decode(new byte[]{}, 117)) + StringDecoder.decode(new byte[]{}, 249) + width + StringDecoder2.decode(new byte[]{}, 97) + height);
                        int minDp;
                        if (finalResult.getChildCount() > 0) {
                            View child = finalResult.getChildAt(0);
                            // The close button is changed only when the ad's first child holds a
                            // child and the slot setting matches.
                            if (child != null && child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) != null && TextUtils.equals(slot.getString(StringDecoder2.decode(new byte[]{}, 25)), StringDecoder2.decode(new byte[]{}, 86))) {
                                RelativeLayout close = NativeExpressAdManager.this.getCloseView(finalResult);
                                if (close != null) {
                                    ViewGroup.LayoutParams closeLayoutParams = close.getLayoutParams();
                                    if (closeLayoutParams instanceof LinearLayout.LayoutParams) {
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) closeLayoutParams;
                                        // Close button size in dp from the slot config: 0 or above
                                        // 20 becomes 20, below 10 becomes 10, so 5 gives 10, 15
                                        // stays 15 and 25 gives 20.
                                        int diffDp = AdSettings.getInstance().getConfig(slot.getId()).getInt(StringDecoder.decode(new byte[]{}, 165));
                                        if (diffDp > 20 || diffDp == 0) {
                                            diffDp = 20;
                                        }

                                        if (diffDp < 10) {
                                            diffDp = 10;
                                        }

                                        minDp = DensityConverter.dpToPx(AdManager.getInstance().getApplication(), diffDp);
                                        params.height = minDp;
                                        params.width = minDp;
                                        Logger.debug(StringDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 193) + diffDp);
                                        params.gravity = Gravity.CENTER_VERTICAL;
                                        // The right margin is half the space left out of 20 dp, so
                                        // a 10 dp button gets 5 dp; integer division makes 15 give
                                        // 2 dp.
                                        params.rightMargin = DensityConverter.dpToPx(AdManager.getInstance().getApplication(), (20 - diffDp) / 2);
                                    }

                                    close.setPadding(0, 0, 0, 0);
                                    if (close.getChildCount() > 0) {
                                        View imgView = close.getChildAt(0);
                                        RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) imgView.getLayoutParams();
                                        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which
                                        // centres the close icon inside its frame.
                                        margin.addRule(13);
                                    }
                                }

                                // The ad is kept no wider than the model width. For example, a
                                // container 1080 wide with a model width of 1026 sets the ad to
                                // 1026. If geModelSize throws, the shorter screen side is the
                                // limit instead.
                                minDp = width;

                                try {
                                    Size size = NativeExpressAdManager.this.geModelSize(slot);
                                    minDp = size.getWidth();
                                } catch (Exception e) {
                                    minDp = Math.min(NativeExpressAdManager.this.size.getHeight(), NativeExpressAdManager.this.size.getWidth());
                                }

                                if (width > minDp) {
                                    ViewGroup.LayoutParams adLayoutParams = finalResult.getLayoutParams();
                                    adLayoutParams.width = minDp;
                                    finalResult.setLayoutParams(adLayoutParams);
                                    width = minDp;
                                }
                            }
                        }

                        // Only in portrait is the final width stored, in the preferences file
                        // named by the slot string, through setModelMsgWidth.
                        if (!ViewUtils.isLandscape(AdManager.getInstance().getActivity())) {
                            NativeExpressAdManager.this.setModelMsgWidth(slot.getString(StringDecoder2.decode(new byte[]{}, 12)), width);
                        }
                    }
                } catch (Exception ex) {
                    return;
                }
            }
        });
    }

    private void reportX5Click(boolean downloadType, String appId, String adId, String x5DownloadUrl) {
        // Nothing is sent when no reporter is configured; the download flag becomes one of two
        // fixed strings.
        if (ConfigHolder.payTypeDefault != null) {
            HashMap<String, String> extras = new HashMap<String, String>();
            extras.put(StringDecoder2.decode(new byte[]{}, 239), downloadType ? StringDecoder2.decode(new byte[]{}, 100) : StringDecoder.decode(new byte[]{}, 102));
            extras.put(StringDecoder.decode(new byte[]{}, 227), appId);
            extras.put(StringDecoder.decode(new byte[]{}, 160), adId);
            extras.put(StringDecoder2.decode(new byte[]{}, 202), x5DownloadUrl);
            ConfigHolder.payTypeDefault.sendReport(AdManager.getInstance().getContext(), StringDecoder2.decode(new byte[]{}, 85), extras);
        }
    }

    /**
     * Centres a view in a FrameLayout through gravity or in a RelativeLayout through
     * CENTER_IN_PARENT; other parent types and views without params are left as they are.
     */
    private void setLayoutParamsCenter(View view) {
        if (view != null && view.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams margin = (FrameLayout.LayoutParams) params;
                margin.gravity = Gravity.CENTER;
                view.setLayoutParams(margin);
            } else if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) params;
                relativeParams.addRule(13);
                view.setLayoutParams(relativeParams);
            }
        }
    }

    private void setModelMsgHeight(String posId, int height) {
        // A non-positive height is stored as 180 instead; the first argument names the preferences
        // file.
        int mHeight = height <= 0 ? 180 : height;
        AnalyticsUtils.putInt(posId, StringDecoder2.decode(new byte[]{}, 83), mHeight);
    }


    private void setModelMsgWidth(String posId, int width) {
        // A non-positive width is stored as 240 instead.
        int mWidth = width <= 0 ? 240 : width;
        AnalyticsUtils.putInt(posId, StringDecoder2.decode(new byte[]{}, 43), mWidth);
    }

    public void clearTimeOutAd(AdSlot slot) {
        // The splash slot destroys splashView and empties its container. Other slots destroy their
        // view and remove it from mNativeViews, so a later openSplash for that slot takes the
        // missing-view path.
        if (slot.getId() == -1) {
            if (this.splashView != null) {
                this.splashView.destroy();
                this.splashView = null;
                this.splashViewGroup = null;
                AdSettings.getInstance().findContainer(StringDecoder.decode(new byte[]{}, 31)).removeAllViews();
            }
        } else {
            VivoNativeExpressView adView = this.mNativeViews.get(slot.getId());
            if (adView != null) {
                adView.destroy();
                this.mNativeViews.remove(slot.getId());
            }
        }

    }

    /**
     * Always true, whatever the container.
     */
    private boolean isVivoAd(ViewGroup container) {
        return true;
    }

    public void loadMsg(final AdSlot slot) {
        Logger.info(StringDecoder2.decode(new byte[]{}, 16), StringDecoder2.decode(new byte[]{}, 122) + slot.getId());
        if (this.isFirstTime) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 65));
            this.isFirstTime = false;
            // If init never ran, getInitTime is 0 and this difference is the whole clock value,
            // far above 3000, so the load is not delayed.
            long duration = System.currentTimeMillis() - VivoAdInitializer.getInstance().getInitTime();
            if (duration < 3000L && duration > 0L) {
                // Waits out the rest of three seconds from SDK start; for example, init 1200 ms
                // ago gives a delay of 1800 ms. Later loadMsg calls are not delayed even while
                // this one is pending.
                MainHandler.postDelayed(new Runnable() {
                    public void run() {
                        Logger.debug(StringDecoder2.decode(new byte[]{}, 235), StringDecoder2.decode(new byte[]{}, 183));
                        NativeExpressAdManager.this.loadModelMsg(slot);
                    }
                }, 3000L - duration);
                return;
            }
        }
        this.loadModelMsg(slot);

    }

    /**
     * Destroys and drops every view in mNativeViews; splashView and showingView are not touched
     * here.
     */
    public void onDestroy() {
        int key;
        for (key = 0; key < this.mNativeViews.size(); ++key) {
            VivoNativeExpressView slot = this.mNativeViews.valueAt(key);
            if (slot != null) {
                slot.destroy();
            }
        }

        this.mNativeViews.clear();
    }

    public void onPause() {
        if (this.showingView != null) {
            Logger.info(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 98));
            this.showingView.pause();
        }
    }

    public void onResume() {
        if (this.showingView != null) {
            Logger.info(StringDecoder.decode(new byte[]{}, 32), StringDecoder2.decode(new byte[]{}, 110));

            try {
                this.showingView.resume();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    public void openSplash(final AdSlot slot, AdHost adHost) {
        VivoNativeExpressView view = null;
        if (slot.getId() == -1) {
            view = this.splashView;
        } else {
            view = this.mNativeViews.get(slot.getId());
        }

        // No loaded view: the splash slot sends a request event, and other slots report an error.
        if (view == null) {
            if (slot.getId() == -1) {
                AdSlot.report(StringDecoder.decode(new byte[]{}, 44), AdSlot.Event.REQUEST, slot.getPosId());
            } else {
                slot.reportError(StringDecoder2.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 124), "", "");
            }

        } else {
            Context context = AdManager.getInstance().getApplication();
            // A splash already on screen is taken down before the new layout is inflated.
            if (this.splashViewGroup != null) {
                ViewUtils.removeFromParent(this.splashViewGroup);
            }

            // Orientation from the application context picks the landscape or portrait splash
            // layout.
            boolean isLandscape = DeviceInfo.isLandscape(context);
            if (isLandscape) {
                this.splashViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.vivo_splash_land, (ViewGroup) null);
            } else {
                this.splashViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.vivo_splash, (ViewGroup) null);
            }

            RatioFrameLayout content = this.splashViewGroup.findViewById(R.id.hax);
            content.setRatioType(0);
            final TextView appName = this.splashViewGroup.findViewById(R.id.bmh);
            final TextView versionName = this.splashViewGroup.findViewById(R.id.ywh);
            ImageView icon = this.splashViewGroup.findViewById(R.id.dio);
            final TextView doLoadTextView = this.splashViewGroup.findViewById(R.id.d23);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            // The ad is centred at its own size inside the content frame.
            content.addView(view, params);

            // The app label, version name and icon come from the package manager; a failed lookup
            // is printed and leaves those views unset.
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                int labelRes = info.applicationInfo.labelRes;
                String pName = context.getResources().getString(labelRes);
                appName.setText(pName);
                versionName.setText(info.versionName);
                Drawable drawable = info.applicationInfo.loadIcon(pm);
                icon.setImageDrawable(drawable);
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }

            doLoadTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NativeExpressAdManager.this.closeSplash(slot);
                }
            });
            // Four seconds, ticking every 100 ms. The label shows the whole seconds left plus one,
            // so 3950 ms shows 4 and 950 ms shows 1; a tick at the full 4000 ms gives 4 and is
            // skipped.
            this.countDownTimer = new CountDownTimer(4000L, 100L) {
                public void onTick(long l) {
                    long second = l / 1000L;
                    if (doLoadTextView != null && second < 4L) {
                        doLoadTextView.setVisibility(View.VISIBLE);
                        doLoadTextView.setText(StringDecoder.decode(new byte[]{}, 99) + (second + 1L) + StringDecoder2.decode(new byte[]{}, 105));
                    }

                }

                public void onFinish() {
                    doLoadTextView.setText(StringDecoder2.decode(new byte[]{}, 189));
                    NativeExpressAdManager.this.closeSplash(slot);
                }
            };
            // Ordinary slots run prepare, attach and bindView in that order; the splash slot only
            // sends an event.
            if (slot.getId() != -1) {
                slot.prepare();
                slot.attach();
                slot.bindView();
            } else {
                AdSlot.report(StringDecoder.decode(new byte[]{}, 47), AdSlot.Event.ERROR, slot.getPosId());
            }

            // Called after the view is inside the splash layout, because register's layout
            // callback measures the view's parent.
            this.register(view, this.splashViewGroup, slot);
            this.splashViewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The splash is shown through the host when one is given, otherwise attached by
            // AdSettings.
            if (adHost != null) {
                adHost.onAdViewClick(this.splashViewGroup, StringDecoder.decode(new byte[]{}, 131));
            } else {
                AdSettings.getInstance().attachView(this.splashViewGroup, StringDecoder.decode(new byte[]{}, 109));
            }

            // The countdown starts only once the splash has been handed over for display.
            this.countDownTimer.start();
        }
    }
}
