/*
 * Loads native ads from the vivo ad SDK for an AdSlot and turns the first returned NativeResponse
 * into an AdOverlayImpl attached to that slot. Once the overlay is laid out, its view is wrapped
 * in a VivoNativeAdContainer and registered with the response, so the SDK can count shows and
 * clicks. loadAD may hold back the first load until three seconds after SDK init. loadNativeAD
 * then sends the request, and its listener fills the overlay by material mode. Overlays, views and
 * slots are kept in SparseArrays keyed by slot id. A single tVideoView holds the latest video
 * view, which closeMsg, onPause, onResume and onDestroy act on.
 */
package app.ads.channel.core;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ex.wdyly.vivo.R;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import app.ads.sdk.core.AdManager;
import image.cache.ImageLoader;
import app.asset.cipher.Logger;
import app.asset.cipher.MainHandler;
import app.ui.ViewUtils;
import app.ads.vivo.VivoAdInitializer;
import app.ads.sdk.core.AdManager;
import adsdk.core.nativead.proxy.AdSlot;
import app.ad.overlay.AdLayout;
import app.ad.overlay.AdOverlay;
import app.ad.overlay.AdOverlayImpl;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * One instance keeps its own maps and video state, and its constructor registers a lifecycle
 * callback on the Application, so every instance resumes video on its own.
 */
public class VivoNativeAdManager {

    private static final String	TAG = null;

    /**
     * Only one video view is tracked at a time. registerView overwrites it with each video overlay
     * it registers, so pause, start and release always act on the most recently registered one.
     */
    private NativeVideoView			tVideoView;
    /**
     * Set from AdManager's current activity on each registerView. The lifecycle callback compares
     * against it by identity to decide whether to resume the video.
     */
    private Activity				currentActivity;

    /**
     * Written only by the one-shot layout probe in registerView. onResume skips the pause before
     * start when it is true, and closeMsg and onDestroy reset it to false.
     */
    public boolean isQQVideo;

    /**
     * Both maps are keyed by AdSlot id. clearTimeOutAd and the slot's dismiss listener remove a
     * slot's entries, and onADLoaded stores the overlay only when a material-mode branch finishes
     * with break.
     */
    SparseArray<AdOverlayImpl>  mNativeBeans;
    SparseArray<View>           mNativeViews;

    /**
     * Holds only slots whose overlay registered a video view, keyed by slot id; clearTimeOutAd
     * removes them.
     */
    private SparseArray<AdSlot> msgParams;

    /**
     * Makes only the first loadAD call check how long ago the SDK was initialised.
     */
    private boolean     isFirstTime = true;

    private int plaqueWidth = -1;


    /**
     * Called from the overlay's layout listener, so the layout view already exists. It requires
     * the overlay tag to hold the NativeResponse stored in onADLoaded; without it, the slot gets
     * onRegisterFailed and nothing is wrapped. A layout that has a parent is swapped out for the
     * container, and the layout then goes inside it. A layout with no parent keeps its place: its
     * children move into the container, and the container is added back into the layout.
     */
    final void registerView(final ViewGroup layout, final List<View> cta, AdSlot params,
                            final ViewGroup.LayoutParams layoutParams, final AdOverlayImpl overlay) {

        NativeResponse response = (NativeResponse) overlay.getTag();
        if (response == null) {
            params.onRegisterFailed(StringDecoder.decode(new byte[] {}, 87), StringDecoder.decode(new byte[] {}, 104), "","");
            return;
        }
        currentActivity = AdManager.getInstance().getActivity();

        final VivoNativeAdContainer container = new VivoNativeAdContainer(AdManager.getInstance().getApplication());
        ViewGroup parent = (ViewGroup) layout.getParent();
        // The container takes the layout's place in the parent with the caller's params, or else
        // the layout's own params, so the ad keeps its position and size.
        if (parent != null) {
            ViewGroup.LayoutParams tParam = layoutParams;
            if (null == tParam) {
                tParam = layout.getLayoutParams();
            }
            parent.removeView(layout);
            parent.addView(container, tParam);
            container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Children and their params are copied out first, because removing views while
            // counting through getChildCount would shift the indices and skip every other child.
            List<View> tViews = new ArrayList<>();
            List<ViewGroup.LayoutParams> tParams = new ArrayList<>();
            for (int i = 0; i < layout.getChildCount(); i ++) {
                tViews.add(layout.getChildAt(i));
                tParams.add(layout.getChildAt(i).getLayoutParams());
            }
            for (int i = 0; i < tViews.size(); i ++) {
                try {
                    View tView = tViews.get(i);
                    layout.removeView(tView);
                    container.addView(tView, tParams.get(i));
                } catch (Exception e) {
                    Logger.logError(StringDecoder.decode(new byte[] {}, 244), StringDecoder.decode(new byte[] {}, 57)+e.getMessage());
                }
            }
            // The container fills the layout's width, wraps its content height and is centred
            // inside the layout.
            FrameLayout.LayoutParams tParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            tParam.gravity = Gravity.CENTER;
            layout.addView(container, tParam);
        }

        // Only an overlay of this ad type that also carries a video view passes that view to the
        // SDK as a third argument. Every other overlay registers the container alone.
        if (TextUtils.equals(overlay.getAdType(), StringDecoder2.decode(new byte[] {}, 179))) {
            NativeVideoView videoView = (NativeVideoView) overlay.getAdView();
            if (videoView != null) {
                tVideoView = videoView;

                // The probe runs once after the next layout pass and removes itself first, so it
                // does not fire on every later layout.
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        //根据容器内首个子View的类名判断是否为QQ视频
                        View lQQFlag = container.findViewById(R.id.ord);
                        // isQQVideo changes only when the container has a child and holds a view
                        // with id ord; otherwise it keeps its previous value. The decision rests
                        // on the class name of the container's first child.
                        if (container.getChildCount() > 0 && lQQFlag != null) {
                            ViewGroup childAt = (ViewGroup) container.getChildAt(0);
                            if (childAt.getClass().getName().contains(StringDecoder2.decode(new byte[] {}, 156))) {
                                isQQVideo = true;
                            } else {
                                isQQVideo = false;
                            }
                        }

                    }
                });

                // The slot is stored only on the video path, under its id, so clearTimeOutAd can
                // drop it later.
                msgParams.put(params.getId(), params);
                response.registerView(container, container, videoView);
            } else {
                response.registerView(container, container);
            }
        } else {
            response.registerView(container, container);
        }
    }



    /**
     * Removes every record of the slot by id and recycles its view. If the slot has no entries,
     * the removes do nothing and get returns null.
     */
    public void clearTimeOutAd(AdSlot params) {
        mNativeBeans.remove(params.getId());
        msgParams.remove(params.getId());
        ViewUtils.recycle(mNativeViews.get(params.getId()));
        mNativeViews.remove(params.getId());
    }






    /**
     * Pauses and releases the tracked video whatever slot is passed. Clearing the reference makes
     * later onPause and onResume calls do nothing until another video is registered.
     */
    public void closeMsg(AdSlot params) {

        if (tVideoView != null) {
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            Logger.logInfo(StringDecoder.decode(new byte[] {}, 250), StringDecoder2.decode(new byte[] {}, 103));
        }

        isQQVideo = false;

    }


    /**
     * 加载广告
     * @param adSlot
     */
    public void loadAD(AdSlot adSlot) {
        Logger.logInfo(StringDecoder.decode(new byte[] {}, 36), StringDecoder.decode(new byte[] {}, 238) + adSlot.getId() + StringDecoder2.decode(new byte[] {}, 44) + adSlot.getType());
        // isFirstTime is cleared before the timing check, so later calls never wait. For example,
        // if init finished 1200 ms ago, the load is posted with an 1800 ms delay and runs 3000 ms
        // after init. A gap of 3000 ms or more, or of zero or less, loads at once.
        if (isFirstTime) {
            Logger.logEvent(StringDecoder.decode(new byte[] {}, 254), StringDecoder2.decode(new byte[] {}, 247));
            isFirstTime = false;
            long initEnd = System.currentTimeMillis() - VivoAdInitializer.getInstance().getInitTime();
            if (initEnd < 3000 && initEnd > 0) {
                MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.logEvent(StringDecoder2.decode(new byte[] {}, 129), StringDecoder2.decode(new byte[] {}, 7));
                        loadNativeAD(adSlot);
                    }
                }, 3000 - initEnd);
                return ;
            }
        }
        loadNativeAD(adSlot);
    }

    /**
     * 加载原生广告
     * @param adSlot
     */
    public void loadNativeAD(final AdSlot adSlot) {

        // A slot whose format entry matches this value returns without loading and sends no
        // callback.
        if (TextUtils.equals(adSlot.getFormat(StringDecoder2.decode(new byte[] {}, 218)), StringDecoder2.decode(new byte[] {}, 181))) {
            return ;
        }

        Logger.logInfo(StringDecoder.decode(new byte[] {}, 22), StringDecoder.decode(new byte[] {}, 1) + adSlot.getId() + StringDecoder2.decode(new byte[] {}, 98) + adSlot.getType());
        NativeAdParams.Builder params = new NativeAdParams.Builder(adSlot.getPosId());
        // Each call builds a new VivoNativeAd with the current Activity; results come back only
        // through the listener below.
        VivoNativeAd lAd = new VivoNativeAd(AdManager.getInstance().getActivity(), params.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                // The slot hears onLoaded before the list is checked, so an empty result gives
                // onLoaded followed by onAdFailed.
                adSlot.onLoaded();
                if (list != null && list.size() > 0) {
                    // Only the first response is used; any others in the list are ignored.
                    NativeResponse response = list.get(0);
                    final AdOverlayImpl overlay = new AdOverlayImpl(AdManager.getInstance().getApplication(), adSlot);

                    if (!TextUtils.isEmpty(response.getAdMarkUrl())) {
                        // The ad-mark image loads asynchronously, so the overlay may already be
                        // attached before setImage runs. A failed load is only logged.
                        ImageLoader.getInstance().load(AdManager.getInstance().getApplication(), response.getAdMarkUrl(), new ImageLoader.CacheEntry() {
                            @Override
                            public void onLoaded(String url, Bitmap bit) {
				                overlay.setImage(bit);
                            }

                            @Override
                            public void onFailed(String url, String msg) {
                                Log.e(StringDecoder.decode(new byte[] {}, 229), StringDecoder.decode(new byte[] {}, 111));
                            }
                        });
                    }
                    String label = response.getIconUrl();
                    if (label != null) {
                        overlay.setLabel(label);
                    }

                    // registerView reads this tag back. Without it, registration fails with
                    // onRegisterFailed.
                    overlay.setTag(response);
                    overlay.setCaption(response.getTitle());
                    overlay.setTitle(response.getDesc());

                    int lApStatus = response.getAPPStatus();
                    // The headline depends on the app status: 1, 0, or any other value, each with
                    // its own text.
                    switch (lApStatus){
                        case 1:
                            overlay.setHeadline(StringDecoder.decode(new byte[] {}, 218));
                            break;
                        case 0:
                            overlay.setHeadline(StringDecoder.decode(new byte[] {}, 54));
                            break;
                        default:
                            overlay.setHeadline(StringDecoder.decode(new byte[] {}, 90));
                            break;
                    }


                    adSlot.setDismissListener(new AdSlot.DismissListener() {
                        @Override
                        public void onDismiss() {

                            // Dismissal drops the slot's records and releases the video. Any error
                            // is swallowed, so the dismiss callback never throws.
                            try {
                                mNativeViews.remove(adSlot.getId());
                                mNativeBeans.remove(adSlot.getId());
                                closeMsg(adSlot);
                            } catch (Throwable e) {}

                        }
                    });

                    // Wrapping and SDK registration wait until the overlay reports its layout,
                    // because only then does the layout view exist to be reparented.
                    overlay.setLayoutListener(new AdOverlay.LayoutListener() {
                        @Override
                        public void onLayout(AdLayout layout, List<View> ctaList, FrameLayout.LayoutParams params) {
                            registerView((ViewGroup) layout.getView(), ctaList, adSlot, params, overlay);
                        }
                    });


                    NativeVideoView lVideoView;
                    // Mode 1 needs images, and mode 4 builds a video view. Any other mode uses
                    // images when present, and fails unless the slot is of the excepted type.
                    switch (response.getMaterialMode()){


                        case 1:

                            //无图片时直接报错返回
                            if (response.getImgUrl() == null || response.getImgUrl().size() <= 0) {
                                // With no images, the slot gets reportError and the return skips
                                // both attaching and storing the overlay.
                                adSlot.reportError(StringDecoder2.decode(new byte[] {}, 189), StringDecoder.decode(new byte[] {}, 207));
                                return ;
                            }
                            //多张图
                            if(response.getImgUrl().size() > 1) {
                                overlay.setBody(StringDecoder.decode(new byte[] {}, 187));
                            } else if(response.getImgUrl().size() == 1) {
                                overlay.setBody(StringDecoder2.decode(new byte[] {}, 20));
                            }

                            overlay.addItems(response.getImgUrl());

                            Logger.logInfo(StringDecoder2.decode(new byte[] {}, 31), StringDecoder.decode(new byte[] {}, 136) + adSlot.getId());

                            adSlot.attachOverlay(overlay);

                            break;

                        //视频
                        case 4:

                            // Images are optional for video and are added only when the list is
                            // non-empty and its first entry is non-null.
                            if (response.getImgUrl() != null  && response.getImgUrl().size() > 0
                                    && response.getImgUrl().get(0)!= null) {

                                overlay.addItems(response.getImgUrl());
                            }

                            overlay.setBody(StringDecoder2.decode(new byte[] {}, 246));

                            // The video view is made on the Application context and kept in the
                            // overlay, where registerView finds it through getAdView.
                            lVideoView = new NativeVideoView(AdManager.getInstance().getApplication());
                            overlay.setAdView(lVideoView);
                            lVideoView.setMediaListener(new MediaListener() {
                                @Override
                                public void onVideoCached() {
                                    Logger.logError(StringDecoder.decode(new byte[] {}, 19), StringDecoder.decode(new byte[] {}, 95));
                                }

                                @Override
                                public void onVideoCompletion() {
                                    Logger.logError(StringDecoder.decode(new byte[] {}, 138), StringDecoder.decode(new byte[] {}, 80));
                                    // Media events are forwarded only once the overlay has a
                                    // layout; earlier events are only logged.
                                    if (overlay.getLayout() != null) {
                                        overlay.getLayout().onVideoAdComplete();
                                    }
                                }

                                @Override
                                public void onVideoError(VivoAdError vivoAdError) {
                                    Logger.logError(StringDecoder.decode(new byte[] {}, 23), StringDecoder.decode(new byte[] {}, 74) + vivoAdError.getCode() + StringDecoder2.decode(new byte[] {}, 137) + vivoAdError.getMsg());
                                    if (overlay.getLayout() != null) {
                                        overlay.getLayout().onVideoAdError(vivoAdError.getCode(), vivoAdError.getMsg());
                                    }
                                }

                                @Override
                                public void onVideoPause() {
                                    Logger.logInfo(StringDecoder.decode(new byte[] {}, 225), StringDecoder.decode(new byte[] {}, 39));
                                    if (overlay.getLayout() != null) {
                                        overlay.getLayout().onVideoAdPaused();
                                    }
                                }

                                @Override
                                public void onVideoPlay() {
                                    Logger.logInfo(StringDecoder2.decode(new byte[] {}, 171), StringDecoder2.decode(new byte[] {}, 56));
                                    if (overlay.getLayout() != null) {
                                        overlay.getLayout().onVideoAdContinuePlay();
                                    }

                                }

                                @Override
                                public void onVideoStart() {
                                    Logger.logInfo(StringDecoder2.decode(new byte[] {}, 25), StringDecoder2.decode(new byte[] {}, 174));
                                    if (overlay.getLayout() != null) {
                                        // A video start is reported to the layout as both loaded
                                        // and started, in that order.
                                        overlay.getLayout().onVideoLoad();
                                        overlay.getLayout().onVideoAdStartPlay();
                                    }
                                }
                            });

                            Logger.logInfo(StringDecoder2.decode(new byte[] {}, 89), StringDecoder.decode(new byte[] {}, 69) + adSlot.getId());

                            adSlot.attachOverlay(overlay);
                            break;

                        default:
                            // This body value can be overwritten just below when images are
                            // present.
                            if (TextUtils.equals(adSlot.getType(), StringDecoder.decode(new byte[] {}, 54))) {
                                overlay.setBody(StringDecoder.decode(new byte[] {}, 139));
                            }
                            if (response.getImgUrl() != null  && response.getImgUrl().size() > 0
                                    && response.getImgUrl().get(0)!= null) {
                                //多张图
                                if(response.getImgUrl().size() > 1) {
                                    overlay.setBody(StringDecoder.decode(new byte[] {}, 239));
                                } else if(response.getImgUrl().size() == 1) {
                                    overlay.setBody(StringDecoder2.decode(new byte[] {}, 140));
                                }
                                overlay.addItems(response.getImgUrl());
                            } else if(!TextUtils.equals(adSlot.getType(), StringDecoder2.decode(new byte[] {}, 236))){
                                Logger.logInfo(StringDecoder.decode(new byte[] {}, 72), StringDecoder.decode(new byte[] {}, 201));
                                adSlot.onAdFailed(StringDecoder2.decode(new byte[] {}, 229), StringDecoder.decode(new byte[] {}, 187), "","");
                                return ;
                            }
                            Logger.logInfo(StringDecoder.decode(new byte[] {}, 129), StringDecoder2.decode(new byte[] {}, 113) + adSlot.getId());
                            adSlot.attachOverlay(overlay);
                            break;


                    }
                    // Reached only through a break, so the early returns above never store the
                    // overlay.
                    mNativeBeans.put(adSlot.getId(), overlay);

                } else {
                    Logger.logInfo(StringDecoder2.decode(new byte[] {}, 188), StringDecoder2.decode(new byte[] {}, 61));
                    adSlot.onAdFailed(StringDecoder2.decode(new byte[] {}, 52), StringDecoder.decode(new byte[] {}, 162),"","");
                }
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
                Logger.logEvent(StringDecoder2.decode(new byte[] {}, 20), StringDecoder.decode(new byte[] {}, 160));
                adSlot.notifyShow();
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                Logger.logEvent(StringDecoder.decode(new byte[] {}, 74), StringDecoder2.decode(new byte[] {}, 113));
                adSlot.notifyClick();
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.logEvent(StringDecoder2.decode(new byte[] {}, 254), StringDecoder.decode(new byte[] {}, 224) + adError.getErrorCode() + StringDecoder2.decode(new byte[] {}, 85) + adError.getErrorMsg());
                // The error code is passed as a string, with an empty second argument.
                adSlot.onAdFailed(StringDecoder.decode(new byte[] {}, 8), "", adError.getErrorCode()+"", adError.getErrorMsg());
            }
        });
        lAd.loadAd();
    }

    /**
     * The maps are created before the lifecycle callback is registered, and the callback is
     * registered on the Application so it sees every Activity.
     */
    public VivoNativeAdManager() {
        msgParams = new SparseArray<>();
        mNativeBeans = new SparseArray<>();
        mNativeViews = new SparseArray<>();

        //当前Activity回到前台时恢复视频播放
        AdManager.getInstance().getApplication()
                .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
                    @Override
                    public void onActivityStarted(Activity activity) { }
                    @Override
                    public void onActivityResumed(Activity activity) {

                        // Resumes only when the resumed Activity is the same object that
                        // registerView last saw. Before any registration currentActivity is null,
                        // so nothing happens.
                        if(currentActivity != null && currentActivity == activity) {
                            VivoNativeAdManager.this.onResume();
                        }

                    }
                    @Override
                    public void onActivityPaused(Activity activity) { }
                    @Override
                    public void onActivityStopped(Activity activity) { }
                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
                    @Override
                    public void onActivityDestroyed(Activity activity) { }
                });

    }

    /**
     * 释放视频播放器
     */
    public void onDestroy() {
        // Releases the video and resets isQQVideo only when a video view is tracked. tVideoView
        // itself is left set here.
        if (tVideoView != null) {
            tVideoView.release();
            isQQVideo = false;
        }
    }

    public void onPause() {
        if (tVideoView != null) {
            Logger.logInfo(StringDecoder.decode(new byte[] {}, 159), StringDecoder2.decode(new byte[] {}, 143));
            tVideoView.pause();
        }
    }

    /**
     * A QQ video is started directly, while any other video is paused and then started. Player
     * errors are caught and printed, so the lifecycle callback never throws.
     */
    public void onResume() {
        if (tVideoView != null) {
            Logger.logInfo(StringDecoder.decode(new byte[] {}, 149), StringDecoder2.decode(new byte[] {}, 76) + isQQVideo);
            try {
                //非QQ视频先暂停再重新开始播放
                if (!isQQVideo) {
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
