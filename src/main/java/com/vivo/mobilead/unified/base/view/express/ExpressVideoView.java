/*
 * Wraps a NativeExpressADView inside a VivoNativeExpressView, adding it as a child and relaying
 * its media callbacks to the inherited mediaListener. The constructor stores appId, adToken,
 * reportTag and the mute flag, which the start callback uses to report a video start. Start,
 * pause, completion and error are forwarded, and the other callbacks do nothing. destroy tears
 * down only the wrapped view.
 */
package com.vivo.mobilead.unified.base.view.express;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.SizeFormatter;

import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ExpressVideoView extends VivoNativeExpressView {

	/**
	 * May be null; then nothing is added, no listener is set and destroy does nothing.
	 */
	private NativeExpressADView expressView;
	private String appId;
	private String adToken;
	private String reportTag;
	private boolean muted;

	// 视频播放监听
	private NativeExpressMediaListener videoListener = new NativeExpressMediaListener() {
		@Override
		public void onVideoComplete(NativeExpressADView nativeExpressADView) {
			// Every forwarding callback checks mediaListener, so events that arrive while it is
			// null are dropped.
			if (mediaListener != null) {
				mediaListener.onVideoCompletion();
			}
		}

		@Override
		public void onVideoStart(NativeExpressADView nativeExpressADView) {
			if (mediaListener != null) {
				mediaListener.onVideoStart();
			}
			// The start report fires on each start, even when mediaListener is null.
			String videoType = String.valueOf(com.vivo.mobilead.report.constant.MediaSource.EXPRESS);
			SizeFormatter.reportVideoStart(StringDecoder2.decode(new byte[]{}, 73), videoType, appId,
					adToken, reportTag, 1, muted);

		}

		@Override
		public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

		}

		@Override
		public void onVideoLoading(NativeExpressADView nativeExpressADView) {

		}

		@Override
		public void onVideoCached(NativeExpressADView nativeExpressADView) {

		}

		@Override
		public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
			if (mediaListener != null) {
				// A null adError is reported as code -1 with an empty message; otherwise its code
				// and message are copied.
				VivoAdError vivoNativeAd = new VivoAdError(-1, "");
				if (adError != null) {
					vivoNativeAd = new VivoAdError(adError.getErrorCode(), adError.getErrorMsg());
				}
				mediaListener.onVideoError(vivoNativeAd);
			}
		}

		@Override
		public void onVideoInit(NativeExpressADView nativeExpressADView) {

		}

		@Override
		public void onVideoPause(NativeExpressADView nativeExpressADView) {
			if (mediaListener != null) {
				mediaListener.onVideoPause();
			}
		}

		@Override
		public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

		}

		@Override
		public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

		}
	};


	public ExpressVideoView(Context context, NativeExpressADView expressView, String appId,
							String adToken, String reportTag, boolean isMuted) {
		// Passes a null attribute set to the parent constructor.
		super(context, null);
		this.expressView = expressView;
		this.appId = appId;
		this.adToken = adToken;
		this.reportTag = reportTag;
		this.muted = isMuted;
		if (expressView != null) {
			addView(expressView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			expressView.setMediaListener(videoListener);
			// Video is preloaded only when getNetworkType returns 100; for any other value,
			// loading is left to the wrapped view.
			if (NetworkUtils.getNetworkType(context) == 100) {
				expressView.preloadVideo();
			}
		}
	}

	@Override
	public void destroy() {
		// Only the wrapped view is destroyed; the stored fields and listener are kept.
		if (expressView != null) {
			expressView.destroy();
		}
	}
}
