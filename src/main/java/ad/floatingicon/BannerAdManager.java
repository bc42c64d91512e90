/*
 * Shows vivo banner ads for each ad slot and tracks them by slot id in two maps: one holds the SDK
 * ad objects and the other the banner views the SDK hands back. openBanner builds request
 * parameters, creates the SDK ad with a listener and starts loading it. The listener passes
 * lifecycle events on to the AdSlot, reshapes the returned view to sit at the bottom centre, and
 * gives it to the AdHost. closeBanner removes only the view, while clearTimeOutAd destroys the ad
 * and clears both maps. One isBannerShowing flag is shared by all slots and decides whether
 * onAdClose closes the banner.
 */
package ad.floatingicon;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import app.asset.cipher.Logger;
import stringguard.runtime.core.codec.impl.PrimaryStringDecoder;
import stringguard.runtime.core.codec.impl.SecondaryStringDecoder;
import app.ui.ViewUtils;
import adsdk.core.nativead.proxy.AdHost;
import adsdk.core.nativead.proxy.AdSlot;

public class BannerAdManager {

      private static final String TAG = (String) null;
      private static final String AGENTNAME = (String) null;

    /**
     * An entry is written in openBanner before loadAd is called and is removed only by
     * clearTimeOutAd.
     */
    private SparseArray<UnifiedVivoBannerAd> mBannerSparseArray = new SparseArray<>(); //存储banner广告
    /**
     * Entries are added in onAdReady and removed by closeBanner or clearTimeOutAd.
     */
    private SparseArray<View> bannerSparseArray = new SparseArray<>(); //存储banner广告View
    /**
     * Shared across all slots: onAdShow sets it to true, and closeBanner always sets it to false,
     * even when it removed no view.
     */
    private boolean isBannerShowing;

    /**
     * Each lookup skips a missing entry, so a second call for the same slot only repeats the
     * removes. Unlike closeBanner, this method never calls release on the slot.
     */
    public void clearTimeOutAd(AdSlot AdSlot) {
        int adId = AdSlot.getSlotId();
        UnifiedVivoBannerAd unifiedVivoBannerAd = mBannerSparseArray.get(adId);
        if (unifiedVivoBannerAd != null) {
            unifiedVivoBannerAd.destroy();
        }
        View unifiedVivoBannerAdView = bannerSparseArray.get(adId);
        if (unifiedVivoBannerAdView != null) {
            ViewUtils.removeView(unifiedVivoBannerAdView);
        }
        mBannerSparseArray.remove(adId);
        bannerSparseArray.remove(adId);

    }

    public void loadBanner(AdSlot AdSlot) {
        // Loading is left entirely to the slot, with requestAd called before startLoad. No SDK ad
        // is created here; openBanner does that.
        AdSlot.requestAd();
        AdSlot.startLoad();

    }

    /**
     * 移除Banner
     */
    public void closeBanner(AdSlot AdSlot) {
        // Only a slot with a stored view gets its view detached and the slot released. The SDK ad
        // object stays in mBannerSparseArray until clearTimeOutAd runs.
        if (bannerSparseArray.get(AdSlot.getSlotId()) != null) {
            View unifiedVivoBannerAdView = bannerSparseArray.get(AdSlot.getSlotId());
            bannerSparseArray.remove(AdSlot.getSlotId());

            ViewUtils.removeView(unifiedVivoBannerAdView);

            if (AdSlot != null) {
                AdSlot.release();
            }
        }
        isBannerShowing = false;
    }

    public void loadOfferWall(final AdSlot AdSlot) {

    }

    public void openOfferWall(final AdSlot AdSlot) {

    }


    public void openBanner(final AdSlot productCounts, final AdHost payTypeDefault) {
        AdParams.Builder adParamsBuilder =
                new AdParams.Builder(productCounts.getPositionId());
        // Asks the SDK to refresh the banner every 30 seconds.
        adParamsBuilder.setRefreshIntervalSeconds(30);
        UnifiedVivoBannerAd vivoBannerAd = new UnifiedVivoBannerAd(payTypeDefault.getActivity(), adParamsBuilder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View view) {
                Logger.i(PrimaryStringDecoder.decode(new byte[]{}, 160), SecondaryStringDecoder.decode(new byte[]{}, 165));
                // The view is stored before any layout change, so closeBanner can still find it if
                // the adjustments below throw.
                bannerSparseArray.put(productCounts.getSlotId(), view);
                productCounts.onReady();
                if (payTypeDefault != null) {

                    // Walks a fixed child path: RelativeLayout, then three nested FrameLayouts,
                    // then a LinearLayout. A different tree throws on a cast or a null child, or
                    // skips the block. Either way placement below still runs.
                    try {
                        FrameLayout.LayoutParams linkBtnParams;
                        if (view instanceof RelativeLayout) {
                            RelativeLayout jrzLayout = (RelativeLayout) view;

                            FrameLayout layoutParentTop = (FrameLayout) jrzLayout.getChildAt(0);
                            FrameLayout layoutParentBottom = (FrameLayout) layoutParentTop.getChildAt(0);
                            FrameLayout layoutParentClose = (FrameLayout) layoutParentBottom.getChildAt(0);

                            LinearLayout linearLayoutContent = null;
                            if (layoutParentClose.getChildAt(0) instanceof LinearLayout) {
                                linearLayoutContent = (LinearLayout) layoutParentClose
                                        .getChildAt(0);
                            }
                            if (linearLayoutContent instanceof LinearLayout) {
                                linkBtnParams = (FrameLayout.LayoutParams) linearLayoutContent.getLayoutParams();

                                // Setting all three frames to wrap content lets the banner shrink
                                // to its content height.
                                layoutParentTop.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                layoutParentBottom.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                layoutParentClose.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                                layoutParentClose.setPadding(layoutParentClose.getPaddingLeft(), layoutParentClose.getPaddingTop(),
                                        layoutParentClose.getPaddingRight(), 0);

                                // Pins the content to the bottom of its frame with no margin and a
                                // 10 pixel bottom padding.
                                linkBtnParams.gravity = Gravity.BOTTOM;
                                linkBtnParams.bottomMargin = 0;

                                linearLayoutContent.setPadding(linearLayoutContent.getPaddingLeft(), linearLayoutContent.getPaddingTop(),
                                        linearLayoutContent.getPaddingRight(), 10);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Sets bottom, horizontally centred placement for the whole banner when its
                    // parent is a FrameLayout.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    view.setLayoutParams(params);

                    // Hands the prepared view to the host, because this class never adds it to a
                    // parent itself.
                    payTypeDefault.onAdViewClick(view, PrimaryStringDecoder.decode(new byte[]{}, 170));
                }
            }

            @Override
            public void onAdShow() {
                Logger.i(PrimaryStringDecoder.decode(new byte[]{}, 71), PrimaryStringDecoder.decode(new byte[]{}, 9));
                // Set before the slot is notified; onAdClose checks this flag.
                isBannerShowing = true;
                if (productCounts != null) {
                    productCounts.onShown();
                    productCounts.reportShow();
                }
            }

            @Override
            public void onAdClick() {
                Logger.i(PrimaryStringDecoder.decode(new byte[]{}, 148), PrimaryStringDecoder.decode(new byte[]{}, 215));
                if (productCounts != null) {
                    productCounts.onClicked();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.i(PrimaryStringDecoder.decode(new byte[]{}, 85), SecondaryStringDecoder.decode(new byte[]{}, 108) + vivoAdError);
                if (productCounts != null) {
                    // The error code is passed as a string together with the SDK message. Neither
                    // map is touched on failure.
                    productCounts.onFailed(SecondaryStringDecoder.decode(new byte[]{}, 45), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                }

            }

            @Override
            public void onAdClose() {
                Logger.i(PrimaryStringDecoder.decode(new byte[]{}, 190), SecondaryStringDecoder.decode(new byte[]{}, 134));
                // The check needs a stored view for this slot and the shared flag. A banner shown
                // on any other slot also sets the flag.
                if (bannerSparseArray.get(productCounts.getSlotId()) != null) {
                    if (isBannerShowing) {
                        closeBanner(productCounts);
                    }
                }
            }
        });

        // Storing the ad before loadAd lets clearTimeOutAd destroy it even if no callback ever
        // arrives.
        mBannerSparseArray.put(productCounts.getSlotId(), vivoBannerAd); //用SparseArray存储UnifiedVivoBannerAd例
        vivoBannerAd.loadAd();
    }
}
