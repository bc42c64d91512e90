/*
 * Runs a reward-video ad page: setAdData reads the ad config, then bindAdView finds the template's
 * named virtual views (video player, mute icon, header, countdown, app info, rating, interaction
 * control), registers this view for template events and starts playback. The videoListener
 * callbacks drive the state: onProgress updates the countdown, grants the reward once
 * rewardSeconds have played, checks for a stalled video every progressCheckStep ticks and sets
 * isNearEnd when completePercent is passed. Template actions reach process() and the
 * InteractionListener methods, which open the ad through ClickHandler with downloadCallback and
 * report the click. Back presses, dialogs, errors and completion all lead to handlePlayEnd or
 * finishPage, which show an AdLayoutController end card, open a landing page or finish the
 * Activity. setAdData must run before anything else, because it builds the views the other methods
 * read.
 */
package com.vivo.mobilead.unified.base.view.countdown;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.dialog.ItemListDialog;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdSize;
import com.vivo.ad.model.VideoGuide;
import com.vivo.ad.model.VideoInfo;
import com.vivo.ad.view.SubDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.media.VideoPlayListener;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.TemplateContainer;
import com.vivo.mobilead.sdk.state.SdkState;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.unified.base.view.DefaultActionDialog;
import com.vivo.mobilead.unified.base.view.GuideActionDialog;
import com.vivo.mobilead.unified.base.view.LoadingView;
import com.vivo.mobilead.unified.base.view.web.AdLayoutController;
import com.vivo.mobilead.unified.base.view.countdown.controller.EndCardCallback;
import com.vivo.mobilead.unified.base.view.dialog.BaseAdDialog;
import com.vivo.mobilead.unified.base.view.dialog.listener.ActionListener;
import com.vivo.mobilead.unified.base.view.dialog.model.ClickPoint;
import com.vivo.mobilead.unified.base.virtualview.InteractionListener;
import com.vivo.mobilead.unified.base.vaf.util.VafParser;
import com.vivo.mobilead.unified.base.virtualview.widget.InteractionView;
import com.vivo.mobilead.unified.base.virtualview.widget.MuteIconView;
import com.vivo.mobilead.unified.base.view.text.NativeTextView;
import com.vivo.mobilead.unified.base.virtualview.widget.RatingView;
import com.vivo.mobilead.unified.base.virtualview.widget.VideoView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AppInfoUtil;
import com.vivo.mobilead.util.AssetUtil;
import com.vivo.mobilead.util.ClickHandler;
import com.vivo.mobilead.util.DownloadConfigUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.MonitorReporter;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.SystemInfo;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.VideoUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * 激励视频广告 View
 * 功能：视频播放、点击、静音、倒计时、奖励校验、视频播放失败、尾帧状态、弹框等
 */
public class RewardVideoView extends BaseRewardView implements IEventProcessor, InteractionListener {
	/**
	 * Construction context, used for dialogs, assets and the install check; the Activity checks
	 * before a click use getContext() instead.
	 */
	private Context context;

	/** 控制器 **/
	public AdLayoutController controller;

	/** 广告模板容器 */
	private TemplateContainer adContainer;

	/** 视频播放器 **/
	public VideoView videoPlayer;

	/** 静音图标 **/
	public MuteIconView videoCover;

	/** 倒计时文本 **/
	private NativeText timerText;

	/** 信息视图 **/
	public NativeTextView adInfoView;

	/** 分割线 **/
	private NativeLine divider;

	/** 提示文本 **/
	private NativeText timerLabel;

	/** 图标视图 **/
	private NativeImage adIcon;

	/** 标题文本 **/
	private NativeText adTitle;

	/** 广告标识视图 **/
	private NativeImage adMark;

	/** 提示视图 **/
	private LoadingView loadingView;

	/** 视频播放区域 **/
	public ViewBase endCardView;

	/** 当前播放位置（毫秒） **/
	public long currentPosition;

	/** 播放时长（毫秒） **/
	public long duration;

	/** 互动控件 **/
	public InteractionView playControl;

	/** 视频播放回调 **/
	public MediaListener mediaListener;

	/** 激励视频播放回调 **/
	public UnifiedVivoRewardVideoAdListener rewardListener;

	/** 广告模型 **/
	public AdItem adModel;

	/** 回退链接信息 **/
	public BackUrlInfo backUrlInfo;

	/** 弹框 **/
	private SubDialog exitDialog;

	/** 广告操作弹框 **/
	private BaseAdDialog<AdItem> actionDialog;

	/** 广告来源 **/
	public String sourceAppend;

	/** 广告ID **/
	public String adId;

	/** 页面标签 **/
	private String pageTag;

	/** 广告类型 **/
	public int adType;

	/** 下载结果 **/
	public int downloadResult;

	/** 触摸位置X坐标 **/
	private int lastTouchX;

	/** 触摸位置Y坐标 **/
	private int lastTouchY;

	/** 是否为应用广告 **/
	private boolean isAppAd = false;

	/** 窗口是否获得焦点 **/
	private boolean windowFocused;

	/** 是否静音 **/
	public boolean isMuted = false;

	/** 是否已上报播放完成 **/
	public boolean completed = false;

	/** 返回时是否弹出操作对话框 **/
	public boolean isInteractive;

	/** 播放是否已结束 **/
	private boolean isStopped = false;

	/** 是否等待恢复播放 **/
	private boolean isPendingResume = false;

	/** 是否显示对话框 **/
	public boolean isDialogShowing = false;

	/** 是否接近结束 **/
	private boolean isNearEnd = false;

	/** 视频是否播放出错 **/
	private boolean hasPendingClick = false;

	/** 是否全屏 **/
	private boolean isFullScreen = false;

	/** 是否跳转点击 **/
	public boolean isJumpClicked = false;

	/** 模板类型 **/
	private int templateType;

	/** 是否已上报首帧 **/
	private boolean closeReported;

	/** 视频ID **/
	private String endCardId;

	/** 恢复播放位置（毫秒） **/
	private long resumePosition;

	/** 卡顿检测的上次位置（毫秒） **/
	private long stallPosition = 0L;

	/** 显示尾帧元素的进度百分比 **/
	private int completePercent = 80;

	/** 检查步骤 **/
	private int progressCheckStep = 5;

	/** 奖励视频秒数 **/
	private int rewardSeconds = 30;

	/** 计时器 **/
	private int tickCount = 0;

	/** 倒计时秒数 **/
	private int countdownSeconds = 0;

	/** 主线程消息处理 **/
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 结束卡片延迟时间（秒） **/
	private long endCardDelaySeconds = 0L;

	/** 是否允许事件（默认关闭，由页面控制开启） **/
	private boolean isEventEnabled = false;

	/** 是否允许静音切换（默认允许） **/
	private boolean isCloseEnabled = true;

	/** 记录是否已上报视频开始，防止重复上报 **/
	private boolean isVideoCompleted = false;

	/** 结束卡片是否由播放结束触发 **/
	private boolean endCardAfterPlay = false;

	/** 是否 **/
	private boolean isSkippable = true;

	/** 结束卡片是否加载出错 **/
	private boolean isEndCardError = false;

	/** 结束卡片是否已加载 **/
	private boolean isShowEndCard = false;

	/** 跳转是否已被拦截处理 **/
	private boolean isJumpIntercepted;

	/** 是否完成奖励校验 **/
	public volatile boolean rewardVerified = false;

	/** 视频播放进度监控 **/
	private ScheduledExecutorService progressExecutor;

	/**
	 * templateType 45 selects full-screen mode. actionDialog starts as the default dialog, and
	 * setAdData may replace it once the config is known.
	 */
	public RewardVideoView(Context context, TemplateContainer adContainer, int templateType) {
		super(context);
		this.context = context;
		this.adContainer = adContainer;
		this.templateType = templateType;
		this.isFullScreen = templateType == 45;
		this.loadingView = new LoadingView(context);
		this.actionDialog = new DefaultActionDialog(context);
		this.controller = new AdLayoutController(context);
	}

	/**
	 * 启动视频播放进度监控，开始播放后上报曝光
	 */
	private void startProgressMonitor() {
		// The field is never set back to null after shutdown, so the monitor starts at most once
		// per view and the show report cannot be sent twice.
		if (progressExecutor != null) {
			return;
		}
		// Polls every 100 ms from time zero on a background thread; the first positive position
		// sends the show report and shuts the executor down.
		progressExecutor = new ScheduledThreadPoolExecutor(1);
		progressExecutor.scheduleAtFixedRate(new SafeRunnable() {
			@Override
			public void safelyRun() {
				VideoView player = videoPlayer;
				// After releaseVideoView the last onProgress position is used instead of the
				// player's.
				int position = player == null ? (int) currentPosition : player.getCurrentPosition();
				if (position > 0) {
					reportCloseAction();
					progressExecutor.shutdown();
				}
			}
		}, 0L, 100L, TimeUnit.MILLISECONDS);
	}

	/**
	 * 关闭广告
	 */
	private void closeAd() {
		// Closes without a jump, so finishPage files the plain close report (type 7).
		finishPage(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// super runs first so children still get the event; every event, moves and ups included,
		// then overwrites the stored point, which ends up holding the latest position.
		boolean handled = super.dispatchTouchEvent(ev);
		this.lastTouchX = (int) ev.getRawX();
		this.lastTouchY = (int) ev.getRawY();
		return handled;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Focus changes are recorded so onNetworkChanged can choose between reloading now and
		// deferring; regaining focus performs any deferred reload.
		this.windowFocused = hasFocus;
		if (hasFocus) {
			VideoView player = this.videoPlayer;
			if (isPendingResume && player != null) {
				player.reload();
				isPendingResume = false;
			}
		}
	}

	@Override
	public boolean process(EventData data) {
		// Returns false only when the event, its view or its container is missing; every other
		// event is consumed with true, even when it is ignored.
		if (data != null) {
			ViewBase viewBase = data.mVB;
			if (viewBase != null && data.mContainer != null) {
				// 页面未完成初始化前忽略事件
				if (!isEventEnabled) {
					// Consumed but ignored until the player is prepared or fails, and for 500 ms
					// around the near-end switch.
					return true;
				}

				String actionType = viewBase.getAction();
				// rawX/rawY are passed on as the down point and x/y as the up point in every
				// report this method sends.
				final int downX = data.rawX;
				final int downY = data.rawY;
				final int upX = data.x;
				final int upY = data.y;
				String logMsg = StringDecoder2.decode(new byte[]{}, 115) + actionType
						+ StringDecoder.decode(new byte[]{}, 47) + data.mView.getVisibility()
						+ StringDecoder2.decode(new byte[]{}, 83) + data.mVB.decideFinalVisibility();
				VOpenLog.d(StringDecoder.decode(new byte[]{}, 2), logMsg);
				// Open action: opens the ad with the view's auto-download flag and an extra value
				// read from the action param JSON; a parse failure is logged and leaves the extra
				// value empty.
				if (StringDecoder2.decode(new byte[]{}, 84).equals(actionType)) {
					final boolean autoDownload = data.mVB.isAutoDL();
					String clickExtraInfo = "";
					if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
						String paramString = data.mVB.getActionParam();
						if (!com.vivo.advv.TextUtils.isEmpty(paramString)) {
							try {
								JSONObject jsonObject = new JSONObject(paramString);
								String key = StringDecoder.decode(new byte[]{110, 2, 107, 8, 99, 34, 80, 53, 84}, 13);
								clickExtraInfo = JsonParserUtil.getString(key, jsonObject);
							} catch (Exception e) {
								String errorMsg = "" + e.getMessage();
								LogUtil.e(StringDecoder2.decode(new byte[]{}, 91), errorMsg);
							}
						}
					}

					openAdWithAction(autoDownload, null, downX, downY, upX, upY, clickExtraInfo, pageTag, downloadCallback, ApiConfig.ClickSource.CLICK);
				} else if (!com.vivo.advv.TextUtils.isEmpty(actionType)) {
					boolean autoDL = data.mVB.isAutoDL();
					String dlStartTime = "";
					if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
						try {
							JSONObject jsonObject = new JSONObject(data.mVB.getActionParam());
							dlStartTime = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{72, 88, 69, 89, 101, 120, 66, 82, 73, 48, 89, 110, 10}, 126), jsonObject);
						} catch (Exception e) {
							String errorMsg = StringDecoder.decode(new byte[]{}, 9) + e.getMessage();
							LogUtil.e(StringDecoder2.decode(new byte[]{}, 184), errorMsg);
						}
					}
					ReportUtil.reportClick(this.adModel, dlStartTime, downX, downY, upX, upY, downloadResult, this.sourceAppend, this.adId, "" + SdkState.reportFlag, 1, "", autoDL, -1, pageTag);
				}

				// Menu action: the item list dialog opens only when adMark has visibility 1.
				// Position 1 maps to CENTER, 2 to BOTTOM, 3 to TOP and anything else stays CENTER;
				// the rotation comes from the same JSON, and this branch returns before the checks
				// below.
				if (StringDecoder.decode(new byte[]{}, 223).equals(actionType)) {
					if (adMark != null && adMark.getVisibility() == 1) {
						int position = Gravity.CENTER;
						float rotation = 0.0F;
						if (!(TextUtils.isEmpty(data.mVB.getActionParam()))) {
							try {
								JSONObject jsonObject = new JSONObject(data.mVB.getActionParam());
								int pos = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{50, 114, 80, 83, 118, 116, 71, 50, 43, 112, 88, 50, 108, 43, 79, 75, 53, 89, 115, 61, 10}, 190), jsonObject);
								switch (pos) {
									case 1:
										position = Gravity.CENTER;
										break;
									case 2:
										position = Gravity.BOTTOM;
										break;
									case 3:
										position = Gravity.TOP;
										break;
									default:
										break;
								}
								rotation = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 90), jsonObject);
							} catch (Exception e) {
								String errorMsg = StringDecoder2.decode(new byte[]{}, 248) + e.getMessage();
								LogUtil.e(StringDecoder.decode(new byte[]{}, 79), errorMsg);
							}
						}
						new ItemListDialog.Builder(context)
								.setData(adModel)
								.setSource(sourceAppend)
								.setShowListener(showListener)
								.setDismissListener(dismissListener)
								.showAt(position, rotation);
					}
					return true;
				}

				// Play and pause actions find the template's named video view and start or pause
				// it directly, bypassing videoPlayer.
				if (StringDecoder2.decode(new byte[]{}, 73).equals(actionType)) {
					ViewBase virtualView = data.mContainer.getVirtualView();
					if (virtualView != null) {
						ViewBase findView = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 97));
						if (findView instanceof VideoView) {
							((VideoView) findView).start();
						}
					}
				} else if (StringDecoder2.decode(new byte[]{}, 54).equals(actionType)) {
					ViewBase virtualView = data.mContainer.getVirtualView();
					if (virtualView != null) {
						ViewBase findView = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 251));
						if (findView instanceof VideoView) {
							((VideoView) findView).pause();
						}
					}
				}

				// Mute toggle: flips isMuted, applies it to the named video view and switches the
				// mute icon to match; nothing changes if the video view is missing.
				if (StringDecoder.decode(new byte[]{}, 95).equals(actionType)) {
					// 未允许切换时忽略
					if (!isCloseEnabled) {
						return true;
					}
					ViewBase virtualView = data.mContainer.getVirtualView();
					if (virtualView != null) {
						ViewBase findView = virtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 233));
						if (findView instanceof VideoView) {
							isMuted = !isMuted;
							((VideoView) findView).setMute(isMuted);
							ViewBase imgView = virtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 68));
							if (imgView instanceof MuteIconView) {
								MuteIconView muteIcon = (MuteIconView) imgView;
								if (isMuted) {
									muteIcon.showMuted();
								} else {
									muteIcon.showUnmuted();
								}
							}
						}
					}
				} else if (StringDecoder2.decode(new byte[]{}, 75).equals(actionType)) {
					ReportUtil.reportSubDialogClick(adModel, sourceAppend);
					showSubDialog(1);
				} else if (StringDecoder2.decode(new byte[]{}, 182).equals(actionType)) {
					ReportUtil.reportSubDialogClick(adModel, sourceAppend);
					showSubDialog(0);
				} else if (StringDecoder.decode(new byte[]{}, 158).equals(actionType)) {
					VOpenLog.w(StringDecoder2.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 166));
					this.onBackPress();
				} else if (StringDecoder.decode(new byte[]{}, 58).equals(actionType)) {
					VOpenLog.w(StringDecoder2.decode(new byte[]{}, 183), StringDecoder2.decode(new byte[]{}, 223));
					this.handleVideoToggle();
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public void setMediaListener(MediaListener mediaListener) {
		this.mediaListener = mediaListener;
	}

	@Override
	public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
		this.rewardListener = rewardVideoAdListener;
	}

	/**
	 * 显示尾帧状态
	 */
	public void showEndElements() {
		// Each view is set only when its visibility differs from 1, which is also the visibility
		// the show methods use.
		if (timerText != null && timerText.getVisibility() != 1) {
			timerText.setVisibility(1);
		}
		if (divider != null && divider.getVisibility() != 1) {
			divider.setVisibility(1);
		}
		if (timerLabel != null && timerLabel.getVisibility() != 1) {
			timerLabel.setVisibility(1);
		}
	}

	/**
	 * 显示提示视图
	 */
	public void showLoading() {
		// Has no effect when the view does not exist.
		LoadingView loading = loadingView;
		if (loading == null) {
			return;
		}
		loading.show(StringDecoder.decode(new byte[]{}, 138));
	}

	private void handleBackPress() {
		// Interactive mode: close once rewarded, otherwise pause and ask. Non-interactive: once
		// rewarded, or when not yet near the end and without error, stop and run end handling;
		// near the end or after an error, pause and ask. An early back press therefore ends the
		// video without granting the reward.
		if (isInteractive) {
			if (rewardVerified) {
				closeAd();
			} else {
				VideoView player = videoPlayer;
				if (player != null) {
					player.pause();
				}
				showActionDialog();
			}
		} else {
			if (rewardVerified) {
				stopPlayback();
				handlePlayEnd(adModel);
				return;
			}
			if (isNearEnd || hasPendingClick) {
				VideoView player = videoPlayer;
				if (player != null) {
					player.pause();
				}
				showActionDialog();
				return;
			}
			stopPlayback();
			handlePlayEnd(adModel);
		}
	}

	public void onBackPress() {
		handleBackPress();
	}

	public void onDialogDismissed() {
		// Resumes only when onResume's own checks allow it, so a video that failed stays paused.
		isDialogShowing = false;
		onResume();
	}

	public void onExitRequested() {
		closeAd();
	}

	public void onDialogShown() {
		isDialogShowing = true;
		onPause();
	}

	/**
	 * 结束卡片上的关闭操作：应用广告且非播放结束时重新播放，否则关闭页面
	 */
	public void handleVideoToggle() {
		try {
			// When the end card was opened mid-play for an app ad, the control and player resume,
			// the video area is shown again and the controller is hidden. Otherwise the control
			// stops, the page finishes as a jump close and a close click is reported; any
			// exception is only logged.
			if (!endCardAfterPlay && isAppAd) {
				InteractionView control = playControl;
				if (control != null) {
					control.resume();
				}
				VideoView player = videoPlayer;
				if (player != null) {
					player.resume();
				}
				showEndCard();
				controller.hide();
			} else {
				InteractionView control = playControl;
				if (control != null) {
					control.stop();
				}
				finishPage(true);
				ReportUtil.reportCloseClick(adModel, sourceAppend);
			}
		} catch (Exception e) {
			String errorMsg = StringDecoder2.decode(new byte[]{}, 187) + e.getMessage();
			LogUtil.e(StringDecoder2.decode(new byte[]{}, 138), errorMsg);
		}
	}

	/**
	 * 隐藏视频播放区域
	 */
	public void hideEndCard() {
		if (endCardView != null) {
			endCardView.setVisibility(2);
		}
	}

	/**
	 * 停止视频播放
	 */
	public void stopPlayback() {
		// Every step checks for null, so it can run more than once, from completion, back press,
		// stall and destroy alike. Calling shutdown again on an executor that is already shut down
		// has no effect.
		isCloseEnabled = true;
		hideLoading();
		VideoView player = videoPlayer;
		if (player != null) {
			player.stop();
		}
		try {
			if (progressExecutor != null) {
				progressExecutor.shutdown();
			}
		} catch (Exception ignored) {
		}
	}

	public void releaseVideoView() {
		// After this, position reads use the stored currentPosition and duration fields, and
		// onResume or onPause find no player.
		VideoView player = videoPlayer;
		if (player != null) {
			player.stop();
			player.setVisibility(2);
			videoPlayer = null;
		}
	}

	/**
	 * 返回时按状态显示提示
	 */
	public void showBackTip() {
		// Does nothing once playback has ended. The message depends on whether the timer label or
		// the controller tip is visible.
		if (!isStopped && getContext() != null) {
			showExitDialog(isEndPageVisible() ? StringDecoder.decode(new byte[]{}, 176) : StringDecoder.decode(new byte[]{}, 140));
		}
	}

	@Override
	public void onDestroy() {
		// Sensor readings default to 0 when there is no interaction control, and the destroy
		// report is sent before playback stops and the container is destroyed.
		double sensorX = 0, sensorY = 0, sensorZ = 0;
		if (playControl != null) {
			sensorX = playControl.getSensorX();
			sensorY = playControl.getSensorY();
			sensorZ = playControl.getSensorZ();
		}
		ReportUtil.reportDestroy(adModel, sourceAppend, sensorX, sensorY, sensorZ);
		stopPlayback();
		controller.destroyLightComponents();
		TemplateContainer container = adContainer;
		if (container != null) {
			container.destroy();
		}
	}

	@Override
	public void onBackKeyPressed() {
		showBackTip();
	}

	@Override
	public void onPause() {
		// Pauses both the video and the controller's light components, so neither keeps running
		// while the page is hidden.
		VideoView player = videoPlayer;
		if (player != null) {
			player.pause();
		}
		controller.pauseLightComponents();
	}

	@Override
	public void onResume() {
		// Skipped while a dialog is open or after a video error.
		if (isDialogShowing || hasPendingClick) {
			return;
		}

		VideoView player = videoPlayer;
		// A deferred restart stops the player and seeks to the position saved on error, then the
		// resume below continues from there.
		if (isPendingResume && player != null) {
			isPendingResume = false;
			player.stop();
			player.seekTo(resumePosition);
		}

		// When the controller has active media, the controller resumes instead of the video
		// player.
		if (!controller.hasActiveMedia()) {
			if (player != null) {
				player.resume();
			}
		} else {
			controller.resume();
		}
	}

	/**
	 * 视频播放完成
	 */
	public void onPlayCompleted() {
		// Grants the reward if it was still pending. The completion report is sent on every call,
		// the monitor event only once, and then the normal end handling runs.
		if (!rewardVerified) {
			rewardVerified = true;
			if (rewardListener != null) {
				rewardListener.onRewardVerify();
			}
			hideCountdownViews();
		}
		if (mediaListener != null) {
			mediaListener.onVideoCompletion();
		}
		VideoView player = videoPlayer;
		int position = player == null ? (int) currentPosition : player.getCurrentPosition();
		int total = player == null ? (int) duration : player.getDuration();
		ReportUtil.reportVideoComplete(adModel, position, total, 1, sourceAppend, adId);
		if (!completed) {
			completed = true;
			MonitorReporter.reportMonitor(adModel, ApiConfig.MonitorEvent.VIDEO_COMPLETE, sourceAppend);
		}
		stopPlayback();
		handlePlayEnd(adModel);
	}

	/**
	 * 检查提示是否可见
	 */
	private boolean isEndPageVisible() {
		// The timer label counts when its visibility is 1; otherwise the controller's tip decides.
		if (timerLabel != null && timerLabel.getVisibility() == 1) {
			return true;
		}
		if (controller.isTipVisible()) {
			return true;
		}
		return false;
	}

	/**
	 * 启用事件
	 * 页面就绪后调用，允许派发区域点击事件
	 */
	private void enableEvents() {
		isEventEnabled = true;
	}

	/**
	 * 禁用事件
	 * 播放即将结束时调用
	 */
	private void disableEvents() {
		isEventEnabled = false;
	}

	/**
	 * 授予奖励，返回是否已回调奖励
	 */
	private boolean grantReward() {
		// Returns true only when this call flipped the flag and a listener received
		// onRewardVerify; a second call returns false and changes nothing.
		boolean notified = false;
		if (!rewardVerified) {
			rewardVerified = true;
			if (rewardListener != null) {
				rewardListener.onRewardVerify();
				notified = true;
			}
			hideCountdownViews();
		}
		return notified;
	}

	/**
	 * 隐藏倒计时
	 */
	public void hideCountdownViews() {
		// Hides the timer text and divider but sets timerLabel to visibility 1, so the label stays
		// after the count is gone.
		if (timerText != null && timerText.getVisibility() != 2) {
			timerText.setVisibility(2);
		}
		if (divider != null && divider.getVisibility() != 2) {
			divider.setVisibility(2);
		}
		if (timerLabel != null && timerLabel.getVisibility() != 1) {
			timerLabel.setVisibility(1);
		}
	}

	/**
	 * 上报曝光事件
	 */
	private void reportCloseAction() {
		// Sends the show report and the SHOW monitor event; it is called from the progress
		// executor's thread.
		ReportUtil.reportShow(this.adModel, this.sourceAppend, this.adId, "" + SdkState.reportFlag, 1, this.pageTag);
		MonitorReporter.reportMonitor(this.adModel, ApiConfig.MonitorEvent.SHOW, this.sourceAppend);
	}

	/**
	 * 显示视频播放区域
	 */
	public void showEndCard() {
		if (endCardView != null) {
			endCardView.setVisibility(1);
		}
	}

	/**
	 * 更新倒计时（取当前视频时长和配置的最小值）
	 */
	private void updateCountdown() {
		// Integer seconds are capped by rewardSeconds. Example: a 15900 ms video gives 15, and
		// min(15, 30) = 15; a 45000 ms video gives min(45, 30) = 30.
		if (videoPlayer != null) {
			int videoDurationSeconds = videoPlayer.getDuration() / 1000;
			countdownSeconds = Math.min(videoDurationSeconds, rewardSeconds);
		}
	}

	/**
	 * 显示操作对话框
	 */
	public void showActionDialog() {
		// The listener is set again on every show. The ids map as follows: 501 closes, 502
		// resumes, 503 is a download click, 504 asks to exit and 505 is a detail click; 503 and
		// 505 also grant the reward through the click handlers.
		actionDialog.setActionListener(new ActionListener() {
			@Override
			public void onAction(int actionId, ClickPoint actionItem, ApiConfig.ClickSource params) {
				final AdItem adModelData = adModel;
				if (actionId == 501) {
					closeAd();
				} else if (actionId == 502) {
					onResume();
				} else if (actionId == 503) {
					if (adModelData != null && actionItem != null) {
						onAdDownloadClick(actionItem.getX(), actionItem.getY(), actionId, adModel, params);
					}
				} else if (actionId == 504) {
					if (adModelData != null) {
						onExitRequested();
					}
				} else if (actionId == 505) {
					if (adModelData != null) {
						onDetailClick(actionItem.getX(), actionItem.getY(), actionId, adModelData, params);
					}
				}
			}
		});
		// The dismiss and show listeners route to onDialogDismissed and onDialogShown, which
		// resume and pause playback.
		actionDialog.setOnDismissListener(dismissListener);
		actionDialog.setOnShowListener(showListener);
		actionDialog.show();
	}

	/**
	 * A new SubDialog replaces exitDialog on every call; nothing is shown when there is no ad
	 * model.
	 */
	private void showSubDialog(int playMode) {
		if (adModel == null) {
			return;
		}
		exitDialog = new SubDialog(getContext(), adModel, sourceAppend);
		if (dialogListener != null) {
			exitDialog.setVisibilityListener(dialogListener);
		}
		if (exitDialog != null && !exitDialog.isShowing()) {
			exitDialog.show(playMode);
		}
	}

	@Override
	public void setAdData(AdItem adItem, BackUrlInfo backUrlInfo, String sourceAppend, int adType,
	                      int displayType) {
		// Fields are stored before anything else, because bindAdView and the controller read them.
		this.adModel = adItem;
		this.backUrlInfo = backUrlInfo;
		this.sourceAppend = sourceAppend;
		this.adId = adItem.getAdId();
		this.adType = adType;
		this.isAppAd = AdTypeUtil.isAppAd(adItem);
		if (adItem != null) {
			if (adItem.getAdConfig() != null && context != null) {
				// Uses the guide dialog when dialogStyle is 1 and guideType is not 1, and the
				// default dialog otherwise; both get the ad item as data.
				if (adItem.getAdConfig().getDialogStyle() == 1 && adItem.getAdConfig().getGuideType() != 1) {
					actionDialog = new GuideActionDialog(context);
				} else {
					actionDialog = new DefaultActionDialog(context);
				}
			}
			if (actionDialog != null) {
				actionDialog.setData(adItem);
			}
		}
		// Template events stay off until onVideoPrepared or onVideoError turns them on.
		disableEvents();
		AdConfig adConfig = adItem.getAdConfig();
		if (adConfig != null) {
			// Config values replace the field defaults here, before bindAdView reads isSkippable
			// and the player starts calling onProgress.
			isInteractive = JumpUtil.getFlag(adConfig.getFlags(), 3) == 1;
			completePercent = adConfig.getCompletePercent();
			progressCheckStep = adConfig.getProgressCheckStep();
			adConfig.getInterruptType();
			rewardSeconds = adConfig.getRewardSeconds();
			endCardDelaySeconds = adConfig.getEndCardDelay();
			isSkippable = adConfig.isSkippable();
		}
		// The controller is bound before bindAdView, because bindAdView calls
		// controller.bindViews, bindAdInfo and onViewsReady.
		controller.bindAdModel(adItem, sourceAppend, backUrlInfo, adType, displayType);
		bindAdView(adItem, null, context);
		controller.setAppAd(isAppAd);
		controller.setLightComponentsState(isFullScreen);
		// In full-screen mode an error clears isJumpClicked and a click is reported with -999
		// coordinates and passed to onAdClick. Otherwise an error sets isEndCardError and is
		// reported once for this callback instance; onShow marks the card as loaded.
		controller.setCallback(new EndCardCallback() {
			private boolean reported = false;

			@Override
			public void onError(String s) {
				if (isFullScreen) {
					isJumpClicked = false;
				} else {
					isEndCardError = true;
					if (!reported) {
						ReportUtil.reportEvent(adModel, StringDecoder.decode(new byte[]{}, 249), sourceAppend, "");
						reported = true;
					}
				}
			}

			@Override
			public void onShow() {
				isJumpClicked = true;
				isShowEndCard = true;
			}

			@Override
			public void onClick(int i, boolean autoDownload, ApiConfig.ClickSource params) {
				if (isFullScreen) {
					reportAdEvent(-999, -999, -999, -999, 0.0, 0.0, 6, 1, false, "", autoDownload, -1, params);
					if (rewardListener != null) {
						rewardListener.onAdClick();
					}
				}
			}

			@Override
			public void onDismiss() {
			}
		});
		controller.startLightComponents();
	}

	/**
	 * 绑定广告视图
	 */
	private void bindAdView(AdItem adModel, AdParams adParams, Context context) {
		if (adParams != null) {
			sourceAppend = adParams.getSourceAppend();
		}
		if (adParams != null) {
			adParams.getVideoPolicy();
		}

		// All binding runs only when the container's view is an IContainer; otherwise nothing is
		// bound, added or played.
		View adView = adContainer.getView();
		if (adView instanceof IContainer) {
			ViewBase callback = ((IContainer) adView).getVirtualView();
			if (callback != null) {
				// The named video area is made visible up front; hideEndCard and showEndCard
				// toggle it later.
				endCardView = callback.findViewBaseByName(StringDecoder.decode(new byte[]{}, 51));
				if (endCardView != null) {
					endCardView.setVisibility(1);
				}
				controller.bindViews(this, callback);
				// The named player is configured with autoplay, URLs, play and render mode,
				// skippability, controls and the current mute state; initEndCard repeats part of
				// this before playing.
				ViewBase videoViewBase = callback.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 167));
				if (videoViewBase instanceof VideoView) {
					this.videoPlayer = (VideoView) videoViewBase;
					videoPlayer.setAutoPlay(true);
					VideoInfo videoInfo = adModel.getVideoInfo();
					if (videoInfo != null) {
						videoPlayer.setVideoUrl(videoInfo.getVideoUrl());
						videoPlayer.setPreviewImageUrl(videoInfo.getPreviewImageUrl());
					}
					videoPlayer.setPlayMode(adModel.getPlayMode());
					videoPlayer.setRenderType(adModel.getRenderType());
					if (!isSkippable) {
						videoPlayer.setSkippable(false);
					}
					videoPlayer.setControlsEnabled(true);
					videoPlayer.setMute(isMuted);
				}

				// 视频方向为 4 时显示静音图标
				int logoOnTop = VideoUtil.getVideoOrientation(adModel) == 4 ? 1 : 0;

				ViewBase adViewBase = callback.findViewBaseByName(StringDecoder.decode(new byte[]{}, 250));
				if (adViewBase instanceof MuteIconView) {
					videoCover = (MuteIconView) adViewBase;
					if (logoOnTop != 0) {
						String leftLogoUrl = videoCover.getMuteIconName();
						String rightLogoUrl = videoCover.getUnmuteIconName();
						if (com.vivo.advv.TextUtils.isEmpty(leftLogoUrl) || com.vivo.advv.TextUtils.isEmpty(rightLogoUrl)) {
							leftLogoUrl = StringDecoder2.decode(new byte[]{}, 37);
							rightLogoUrl = StringDecoder2.decode(new byte[]{}, 239);
						}

						Bitmap leftLogoBitmap = AssetUtil.getBitmap(context, leftLogoUrl);
						Bitmap rightLogoBitmap = AssetUtil.getBitmap(context, rightLogoUrl);
						if (leftLogoBitmap != null && rightLogoBitmap != null) {
							videoCover.setIcons(new Bitmap[]{leftLogoBitmap, rightLogoBitmap});
						}
						if (isMuted) {
							videoCover.showMuted();
						} else {
							videoCover.showUnmuted();
						}
					} else {
						adViewBase.setVisibility(2);
					}
				}

				// Header, countdown, app info and rating views are bound before
				// controller.bindAdInfo and onViewsReady.
				bindHeader(callback, adModel, context);
				bindControlViews(callback);
				bindInfoViews(callback, adModel);
				bindRatingViews(callback, adModel, context);
				controller.bindAdInfo(context);

				ViewBase textViewBase = callback.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 127));
				if (textViewBase instanceof NativeTextView) {
					adInfoView = (NativeTextView) textViewBase;
					adInfoView.bindAdModel(adModel);
				}

				controller.onViewsReady();

				// The interaction control supplies pageTag for click reports, sends its clicks to
				// this view and is bound to the ad and the named timer view.
				ViewBase viewBase = callback.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 17));
				if (viewBase instanceof InteractionView) {
					InteractionView control = (InteractionView) viewBase;
					playControl = control;
					pageTag = control.getPageTag();
					playControl.setClickListener(this);
					ViewBase timerView = callback.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 200));
					playControl.bind(this.adModel, timerView);
				}
			}
			// The view is added and the video started only when a VafContext exists; registering
			// for event type 0 routes template events to process().
			if (adContainer != null) {
				VafContext vafContext = adContainer.getVafContext();
				if (vafContext != null) {
					vafContext.getEventManager().register(0, this);
					addView(adView);
					initEndCard(adModel);
				}
			}
		}
	}

	/**
	 * 绑定标题头部视图（Header）
	 */
	private void bindHeader(ViewBase callback, AdItem adItem, Context context) {
		// Title and icon are looked up only inside the named header group; when the group is
		// missing they stay null and setTitleAndIcon skips them.
		ViewBase headerGroup = callback.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 221));
		if (headerGroup != null) {
			ViewBase titleViewBase = headerGroup.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 227));
			if (titleViewBase instanceof NativeText) {
				this.adTitle = (NativeText) titleViewBase;
			}

			ViewBase iconViewBase = headerGroup.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 54));
			if (iconViewBase instanceof NativeImage) {
				this.adIcon = (NativeImage) iconViewBase;
			}
		}
		String adTitleText = adItem.getBrandName();
		String displayTitle = adItem.getTitle();
		if (displayTitle == null) displayTitle = "";

		Bitmap iconBitmap = CacheManager.getInstance().getBitmap(adItem.getIconUrl());
		// 没有图标时在标题前拼接截短的名称
		if (iconBitmap == null && !TextUtils.isEmpty(adTitleText)) {
			String subTitle = adTitleText;
			if (SystemInfo.containsChinese(subTitle)) {
				if (subTitle.length() > 4) {
					subTitle = subTitle.substring(0, 4);
				}
			} else {
				if (subTitle.length() > 8) {
					subTitle = subTitle.substring(0, 8);
				}
			}
			displayTitle = subTitle + displayTitle;
		}

		setTitleAndIcon(displayTitle, iconBitmap);
		ViewBase adMarkViewBase = null;
		if (headerGroup != null) {
			adMarkViewBase = headerGroup.findViewBaseByName(StringDecoder.decode(new byte[]{}, 220));
		}

		if (adMarkViewBase instanceof NativeImage) {
			this.adMark = (NativeImage) adMarkViewBase;
			// The ad mark gets a built-in drawable only when the template gives it no source.
			if (com.vivo.advv.TextUtils.isEmpty(this.adMark.getSrc())) {
				Drawable adMarkDrawable = AssetUtil.getDrawable(context, StringDecoder.decode(new byte[]{}, 175));
				this.adMark.setImageDrawable(adMarkDrawable, true);
			}
		}

		// The controller gets the same composed title and icon, so its pages match the header.
		controller.updateImageAndText(displayTitle, iconBitmap);
	}

	/**
	 * 绑定倒计时相关视图
	 */
	private void bindControlViews(ViewBase callback) {
		// All three countdown views start hidden; updateTimer and showEndElements show them later.
		// The label gets default text only when the template left it empty.
		ViewBase actionTextViewBase = callback.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 100));
		if (actionTextViewBase instanceof NativeText) {
			actionTextViewBase.setVisibility(2);
			timerLabel = (NativeText) actionTextViewBase;
			if (com.vivo.advv.TextUtils.isEmpty(timerLabel.getText())) {
				timerLabel.setText(StringDecoder2.decode(new byte[]{}, 1));
			}
		}

		ViewBase dividerViewBase = callback.findViewBaseByName(StringDecoder.decode(new byte[]{}, 68));
		if (dividerViewBase instanceof NativeLine) {
			dividerViewBase.setVisibility(2);
			divider = (NativeLine) dividerViewBase;
		}

		ViewBase timerTextViewBase = callback.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 254));
		if (timerTextViewBase instanceof NativeText) {
			timerTextViewBase.setVisibility(2);
			timerText = (NativeText) timerTextViewBase;
		}
	}

	/**
	 * 绑定评分等视图
	 */
	private void bindRatingViews(ViewBase callback, AdItem adItem, Context context) {
		AdData appItemData = adItem.getAppInfo(); // 应用详情数据
		ViewBase starRatingViewBase = callback.findViewBaseByName(StringDecoder.decode(new byte[]{}, 31));
		ViewBase reviewCountViewBase = callback.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 140));
		ViewBase fileSizeTextViewBase = callback.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 78));
		ViewBase versionTextViewBase = callback.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 169));
		ViewBase permissionImgViewBase = callback.findViewBaseByName(StringDecoder.decode(new byte[]{}, 155));

		// With app data the rating is clamped to 4..5 (3.2 becomes 4.0, 5.3 becomes 5.0, 4.6
		// stays) and fills the stars and an empty review-count text, e.g. "4.6". Without app data
		// all five views are hidden.
		if (appItemData != null) {
			float ratingScore = 5.0f;
			if (appItemData != null) {
				// 评分限制在 4 到 5 之间
				ratingScore = appItemData.getRating();
				if (ratingScore < 4.0f) {
					ratingScore = 4.0f;
				}
				if (ratingScore > 5.0f) {
					ratingScore = 5.0f;
				}
			} else {
				ratingScore = 4.0f;
			}

			if (starRatingViewBase instanceof RatingView) {
				((RatingView) starRatingViewBase).setRating(ratingScore);
			}

			if (reviewCountViewBase instanceof NativeText) {
				NativeText tv = (NativeText) reviewCountViewBase;
				if (com.vivo.advv.TextUtils.isEmpty(tv.getText())) {
					tv.setText("" + ratingScore);
				}
			}

			if (versionTextViewBase instanceof NativeText) {
				NativeText tv = (NativeText) versionTextViewBase;
				if (com.vivo.advv.TextUtils.isEmpty(tv.getText())) {
					String versionName = appItemData.getVersionName();
					if (!com.vivo.advv.TextUtils.isEmpty(versionName)) {
						tv.setText(versionName + StringDecoder.decode(new byte[]{}, 60));
					}
				}
			}

			if (permissionImgViewBase instanceof NativeImage) {
				NativeImage img = (NativeImage) permissionImgViewBase;
				if (com.vivo.advv.TextUtils.isEmpty(img.getSrc())) {
					Drawable drawable = AssetUtil.getDrawable(context, StringDecoder.decode(new byte[]{}, 55));
					img.setImageDrawable(drawable, true);
				}
			}
		} else {
			if (starRatingViewBase != null) starRatingViewBase.setVisibility(2);
			if (reviewCountViewBase != null) reviewCountViewBase.setVisibility(2);
			if (fileSizeTextViewBase != null) fileSizeTextViewBase.setVisibility(2);
			if (versionTextViewBase != null) versionTextViewBase.setVisibility(2);
			if (permissionImgViewBase != null) permissionImgViewBase.setVisibility(2);
		}
	}

	/**
	 * 绑定应用信息视图
	 */
	private void bindInfoViews(ViewBase callback, AdItem adItem) {
		ViewBase appNameViewBase = callback.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 190));
		ViewBase downloadsViewBase = callback.findViewBaseByName(StringDecoder.decode(new byte[]{}, 151));
		ViewBase sizeViewBase = callback.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 68));
		ViewBase developerViewBase = callback.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 179));
		ViewBase versionViewBase = callback.findViewBaseByName(StringDecoder.decode(new byte[]{}, 95));
		ViewBase permissionViewBase = callback.findViewBaseByName(StringDecoder.decode(new byte[]{}, 22));

		// When the ad should not show app info, every info view is hidden and nothing is filled
		// in; otherwise only texts the template left empty are set.
		if (!AppInfoUtil.shouldShowAppInfo(adItem)) {
			if (appNameViewBase != null) appNameViewBase.setVisibility(2);
			if (downloadsViewBase != null) downloadsViewBase.setVisibility(2);
			if (sizeViewBase != null) sizeViewBase.setVisibility(2);
			if (developerViewBase != null) developerViewBase.setVisibility(2);
			if (versionViewBase != null) versionViewBase.setVisibility(2);
			if (permissionViewBase != null) permissionViewBase.setVisibility(2);
			return;
		}

		AdData appItemData = adItem.getAppInfo();
		if (appNameViewBase instanceof NativeText) {
			NativeText tv = (NativeText) appNameViewBase;
			if (com.vivo.advv.TextUtils.isEmpty(tv.getText())) {
				tv.setText(appItemData.getAppName());
			}
		}

		if (downloadsViewBase instanceof NativeText) {
			NativeText tv = (NativeText) downloadsViewBase;
			if (com.vivo.advv.TextUtils.isEmpty(tv.getText())) {
				tv.setText(StringDecoder.decode(new byte[]{}, 176) + appItemData.getDownloadCount());
			}
		}

		if (sizeViewBase instanceof NativeText) {
			NativeText tv = (NativeText) sizeViewBase;
			if (com.vivo.advv.TextUtils.isEmpty(tv.getText())) {
				long sizeKB = appItemData.getSize();
				// Integer division truncates: a size of 52000 gives 50, because 52000 / 1024 =
				// 50.78.
				long sizeMB = sizeKB / 1024L;
				String sizeText = sizeMB + StringDecoder.decode(new byte[]{}, 60);
				tv.setText(sizeText);
			}
		}

		if (developerViewBase instanceof NativeText) {
			NativeText tv = (NativeText) developerViewBase;
			if (com.vivo.advv.TextUtils.isEmpty(tv.getText())) {
				tv.setText(StringDecoder.decode(new byte[]{}, 211));
			}
		}

		if (versionViewBase instanceof NativeText) {
			NativeText tv = (NativeText) versionViewBase;
			if (com.vivo.advv.TextUtils.isEmpty(tv.getText())) {
				tv.setText(StringDecoder.decode(new byte[]{}, 0));
			}
		}

		if (permissionViewBase instanceof NativeText) {
			NativeText tv = (NativeText) permissionViewBase;
			if (com.vivo.advv.TextUtils.isEmpty(tv.getText())) {
				tv.setText(appItemData.getPermissionDesc());
			}
		}
	}

	/**
	 * 初始化视频并开始播放
	 */
	private void initEndCard(AdItem adItem) {
		VideoInfo videoInfo = adItem.getVideoInfo();
		// endCardId is reset first, so it stays empty when the ad has no video info.
		endCardId = "";
		if (videoInfo != null) {
			String videoId = endCardId = videoInfo.getId();
			VideoView player = videoPlayer;
			// Playback starts only when the video id is non-empty; without it no listener is
			// attached, so no progress, reward or completion callback will arrive.
			if (!TextUtils.isEmpty(videoId) && player != null) {
				player.setVideoUrl(videoInfo.getVideoUrl());
				player.setPreviewImageUrl(videoInfo.getPreviewImageUrl());
				player.setPlayMode(adItem.getPlayMode());
				player.setRenderType(adItem.getRenderType());
				player.setMute(isMuted);
				player.setVideoListener(videoListener);
				player.reload();
				player.start();
			}
		}
	}

	/**
	 * 跳转拦截回调
	 */
	private ClickHandler.JumpCallback downloadCallback = new ClickHandler.JumpCallback() {
		@Override
		public boolean interceptJump(AdItem adItem, boolean isDownload) {
			// Non-download click: an app ad shows the end card, otherwise a jump-enabled ad opens
			// the landing page. Download click with install type 1: an app ad shows the end card,
			// otherwise a jump-enabled ad whose package is not installed opens the landing page.
			// Returning false lets ClickHandler go on with its own handling.
			if (!isDownload) {
				if (isAppAd) {
					showEndCardPage(false, 1);
					return true;
				}
				if (adItem.isJumpEnabled()) {
					isJumpIntercepted = true;
					jumpToLandingPage(false, 1);
					return true;
				}
			}
			AdData appInfo = adItem.getAppInfo();
			if (isDownload && isAppAd && appInfo != null && appInfo.getInstallType() == 1) {
				showEndCardPage(false, 1);
				return true;
			}
			if (isDownload && appInfo != null && appInfo.getInstallType() == 1 && adItem.isJumpEnabled()
					&& !JumpUtil.isAppInstalled(context, appInfo.getPackageName())) {
				isJumpIntercepted = true;
				jumpToLandingPage(false, 1);
				return true;
			}
			return false;
		}

		@Override
		public void onJumpFailed(AdItem adItem) {
			// When the jump fails, app ads fall back to the end card and other ads to the landing
			// page.
			if (isAppAd) {
				showEndCardPage(false, 1);
			} else {
				jumpToLandingPage(false, 1);
			}
		}
	};

	/**
	 * 弹框的显示与消失监听
	 */
	private SubDialog.VisibilityListener dialogListener = new SubDialog.VisibilityListener() {
		// Sub-dialog visibility maps to the same pause and resume pair as the other dialogs, so
		// onResume stays blocked while any of them is open.
		@Override
		public void dismiss() {
			onDialogDismissed();
		}

		@Override
		public void onShow() {
			onDialogShown();
		}
	};

	/**
	 * 弹出菜单显示、关闭监听
	 */
	private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
		@Override
		public void onShow(DialogInterface dialog) {
			onDialogShown();
		}
	};
	private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			onDialogDismissed();
		}
	};

	/**
	 * 视频播放事件回调
	 */
	public VideoPlayListener videoListener = new VideoPlayListener() {
		// Makes sure only one delayed re-enable is posted, however many progress calls fall in the
		// last 500 ms.
		public boolean hasScheduledHide = false;
		public Runnable enableEventsTask = new Runnable() {
			@Override
			public void run() {
				enableEvents();
			}
		};

		@Override
		public void onProgress(long currentPosition, long duration) {
			RewardVideoView.this.currentPosition = currentPosition;
			RewardVideoView.this.duration = duration;
			// 临近结束时暂停事件 500ms
			if ((duration - currentPosition) <= 500L) {
				disableEvents();
				if (!hasScheduledHide) {
					hasScheduledHide = true;
					RewardVideoView.this.postDelayed(enableEventsTask, 500L);
				}
			}

			tickCount++;
			int step = RewardVideoView.this.progressCheckStep;
			// 每 step 次检查一次播放是否卡住
			if (step > 0 && tickCount % step == 0) {
				long diff = Math.abs(stallPosition - currentPosition);
				if (diff < 1000L) {
					stopPlayback();
					if (mediaListener != null) {
						mediaListener.onVideoError(new VivoAdError(40221, StringDecoder.decode(new byte[]{}, 197)));
					}
					VideoView player = videoPlayer;
					if (player != null) {
						player.notifyError();
					}
					handlePlayEnd(adModel);
					return;
				}
				stallPosition = currentPosition;
			}

			// Example: at position 30500 ms, 30500 / 1000 = 30 meets rewardSeconds 30, so the
			// reward is granted once and the countdown hidden.
			if (!rewardVerified && currentPosition / 1000L >= rewardSeconds) {
				rewardVerified = true;
				if (rewardListener != null) {
					rewardListener.onRewardVerify();
				}
				hideCountdownViews();
			}

			if (!rewardVerified) {
				// Shows countdownSeconds minus elapsed seconds; with 30 and 12 elapsed it shows
				// 18.
				updateTimer(countdownSeconds, currentPosition / 1000L);
			}

			// Rewarded videos hide the countdown at this point; unrewarded ones show the timer,
			// divider and label.
			if (!isNearEnd && (currentPosition + 1000L) / (float) duration > (completePercent / 100.0f)) {
				isNearEnd = true;
				if (rewardVerified) {
					hideCountdownViews();
				} else {
					showEndElements();
				}
			}
		}

		@Override
		public void onFirstFrame() {
			if (!closeReported) {
				closeReported = true;
				VideoView player = videoPlayer;
				long loadTime = player == null ? 0L : player.getLoadTime();
				ReportUtil.reportFirstFrame(adModel, sourceAppend, adId, "" + SdkState.reportFlag, loadTime, endCardId);
			}
		}

		@Override
		public void onVideoError(int what, int extra, String message) {
			// After an error the page behaves as if near the end: events turn on so the template
			// stays clickable, back opens the action dialog, onResume is blocked and the countdown
			// is hidden.
			isNearEnd = true;
			hasPendingClick = true;
			enableEvents();
			hideCountdownViews();
			if (RewardVideoView.this.mediaListener != null) {
				RewardVideoView.this.mediaListener.onVideoError(new VivoAdError(ErrorCodes.getVideoErrorCode(what), message));
			}

			VideoView player = videoPlayer;
			if (player != null) {
				resumePosition = player.getLastPosition();
			}

			// When offline, the restart is deferred until focus returns or onResume runs, seeking
			// back to the saved position.
			if (!NetworkUtils.isConnected(getContext())) {
				isPendingResume = true;
			}

			ReportUtil.reportVideoError(adModel, 1, sourceAppend, adId);
		}

		@Override
		public void onVideoPrepared() {
			// The countdown is computed once the duration is known and shown with 0 seconds
			// elapsed, and template events are turned on.
			updateCountdown();
			updateTimer(countdownSeconds, 0L);
			enableEvents();
		}

		@Override
		public void onNetworkChanged(int status) {
			VideoView player = videoPlayer;
			if (player == null) return;

			// Any status other than 0 restarts playback right away if the window has focus,
			// otherwise it is deferred through isPendingResume.
			if (status != 0) {
				if (windowFocused) {
					player.reload();
				} else {
					isPendingResume = true;
				}
			}
		}

		@Override
		public void onVideoCompletion() {
			onPlayCompleted();
		}

		@Override
		public void onVideoPause() {
			if (mediaListener != null) {
				mediaListener.onVideoPause();
			}
		}

		@Override
		public void onVideoResume() {
			if (mediaListener != null) {
				mediaListener.onVideoPlay();
			}
		}

		@Override
		public void onVideoStart() {
			// The start report goes out on every start, but the monitor event and the zero-second
			// reward only once. startProgressMonitor sends the show report after the first
			// positive position.
			VideoView player = videoPlayer;
			if (player != null) {
				player.onPlayStarted();
			}
			if (mediaListener != null) {
				mediaListener.onVideoStart();
				mediaListener.onVideoPlay();
			}
			if (rewardListener != null) {
				rewardListener.onAdShow();
			}

			if (!rewardVerified && rewardSeconds == 0) {
				rewardVerified = true;
				if (rewardListener != null) {
					rewardListener.onRewardVerify();
				}
				hideCountdownViews();
			}

			ReportUtil.reportVideoStart(adModel, sourceAppend, adId, "" + SdkState.reportFlag);

			if (!isVideoCompleted) {
				isVideoCompleted = true;
				MonitorReporter.reportMonitor(adModel, ApiConfig.MonitorEvent.VIDEO_START, sourceAppend);
			}
			showLoading();
			startProgressMonitor();
		}
	};

	/**
	 * 显示结束卡片
	 */
	private void showEndCardPage(boolean afterPlay, int source) {
		// A card opened mid-play pauses the video; one opened after play leaves the released
		// player alone. The interaction control is paused either way.
		try {
			this.endCardAfterPlay = afterPlay;
			if (!afterPlay) {
				VideoView player = videoPlayer;
				if (player != null) {
					player.pause();
				}
			}
			InteractionView control = playControl;
			if (control != null) {
				control.pause();
			}
			AdLayoutController layoutController = controller;
			if (layoutController != null) {
				// With a delay, the controller's page (or its fallback when the card failed or
				// never loaded) shows at once, and show() runs again after the delay, e.g. 3
				// seconds means 3000 ms. With no delay it is prepared and shown immediately.
				if (endCardDelaySeconds > 0L) {
					if (!isEndCardError && isShowEndCard) {
						layoutController.show();
					} else {
						layoutController.showFallback();
					}
					hideEndCard();
					controller.prepare();
					controller.setEndCardSource(source);
					mainHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							controller.show();
						}
					}, endCardDelaySeconds * 1000L);
				} else {
					hideEndCard();
					controller.prepare();
					controller.setEndCardSource(source);
					controller.show();
				}
			}
		} catch (Exception e) {
			String errorMsg = StringDecoder2.decode(new byte[]{}, 83) + e.getMessage();
			LogUtil.e(StringDecoder.decode(new byte[]{}, 89), errorMsg);
		}
	}

	/**
	 * 打开广告落地页
	 */
	private void jumpToLandingPage(boolean fromEnd, int source) {
		String defaultReason = StringDecoder.decode(new byte[]{}, 226);
		// endedOrFailed is true only for jumps made during play after an error or completion. The
		// completion reason is used only when the video completed without error, and the position
		// falls back to the stored value once the player is released.
		boolean endedOrFailed = !fromEnd && (hasPendingClick || completed);
		String reason = completed && !hasPendingClick ? StringDecoder.decode(new byte[]{}, 117) : defaultReason;
		VideoView player = videoPlayer;
		int position = player == null ? (int) this.currentPosition : player.getCurrentPosition();
		JumpUtil.openAdPage(context, adModel, false, false, backUrlInfo, sourceAppend, -1, 1, adType, endedOrFailed, reason, position, fromEnd, source);
	}

	/**
	 * 关闭页面
	 */
	public void finishPage(final boolean didJump) {
		// Notifies close first, then reports with position 0 when the player is gone: type 7 for a
		// plain close, type 16 with a reason for a close after a jump. Playback is stopped before
		// the Activity finishes.
		if (rewardListener != null) {
			rewardListener.onAdClose();
		}
		VideoView player = videoPlayer;
		int position;
		if (player == null) {
			position = 0;
		} else {
			position = player.getCurrentPosition();
		}
		if (!didJump) {
			ReportUtil.reportClose(adModel, sourceAppend, adId, 1, position, 7);
		} else {
			String defaultReason = StringDecoder2.decode(new byte[]{}, 237);
			String reason = completed && !hasPendingClick ? StringDecoder2.decode(new byte[]{}, 238) : defaultReason;
			ReportUtil.reportCloseWithReason(adModel, sourceAppend, adId, -1, position, 16, reason, -1, null);
		}
		stopPlayback();
		Context pageContext = getContext();
		if (pageContext instanceof Activity) {
			((Activity) pageContext).finish();
		}
	}

	/**
	 * 播放结束或失败后的处理
	 */
	private void handlePlayEnd(AdItem adItem) {
		// The control stops and isStopped is set first. Without an end page URL, app ads get the
		// end card, jump-enabled ads open the landing page and close, and other ads show the
		// controller's error page with a report. With a URL the page opens directly and the ad
		// closes.
		InteractionView control = playControl;
		if (control != null) {
			control.stop();
		}
		isStopped = true;
		if (TextUtils.isEmpty(adItem.getEndPageUrl())) {
			releaseVideoView();
			if (isAppAd) {
				showEndCardPage(true, 2);
			} else if (adItem.isJumpEnabled()) {
				jumpToLandingPage(true, 2);
				finishPage(true);
			} else {
				if (endCardView != null) {
					endCardView.setVisibility(2);
				}
				controller.showErrorPage();
				ReportUtil.reportEvent(adItem, StringDecoder2.decode(new byte[]{}, 13), this.sourceAppend, "");
			}
		} else {
			releaseVideoView();
			JumpUtil.openAdPageDirect(getContext(), adItem, false, false, backUrlInfo, this.sourceAppend, -1, 1, adType, false, "", -1, false);
			closeAd();
		}
	}

	public void hideLoading() {
		if (loadingView != null) {
			loadingView.hide();
		}
	}

	public void setTitleAndIcon(String text, Bitmap bitmap) {
		// A missing bitmap hides the icon instead of leaving it blank; an empty text leaves the
		// title unchanged.
		if (bitmap != null && adIcon != null) {
			adIcon.setBitmap(bitmap);
		} else if (bitmap == null && adIcon != null) {
			adIcon.setVisibility(2);
		}
		if (adTitle != null && !TextUtils.isEmpty(text)) {
			adTitle.setText(text);
		}
	}

	/**
	 * 显示提示信息
	 */
	public void showExitDialog(String message) {
		// Shows the message inside the loading view instead of a separate dialog.
		if (loadingView != null) {
			loadingView.show(message);
		}
	}

	public void updateTimer(long currentPosition, long duration) {
		// The first argument is the total seconds and the second the elapsed seconds; the text
		// shows their difference between a fixed prefix and suffix, and a negative argument makes
		// the call do nothing.
		if (currentPosition < 0L || duration < 0L) {
			return;
		}
		if (timerText != null) {
			if (timerText.getVisibility() != 1) {
				timerText.setVisibility(1);
			}
			timerText.setText(StringDecoder.decode(new byte[]{}, 60) + (currentPosition - duration) + StringDecoder2.decode(new byte[]{}, 200));
		}
	}

	public void onDetailClick(int x, int y, int actionId, AdItem adItem, ApiConfig.ClickSource clickSource) {
		boolean autoDownload = DownloadConfigUtil.isAutoDownloadOnDetail(adItem);
		// Action 505 goes through the callback-aware click and grants the reward; any other id
		// makes a direct click at position 1 with no reward. onAdClick fires in both cases.
		if (actionId == 505) {
			handleClick(autoDownload, 4, 1, x, y, downloadCallback, actionId, clickSource);
			grantReward();
		} else {
			handleDirectClick(autoDownload, 4, 1, x, y, clickSource);
		}
		if (rewardListener != null) {
			rewardListener.onAdClick();
		}
	}

	public void onAdDownloadClick(int x, int y, int actionId, AdItem adItem, ApiConfig.ClickSource clickSource) {
		boolean autoDownload = DownloadConfigUtil.isAutoDownloadOnButton(adItem);
		// Same as onDetailClick, but for action 503, and the direct path uses click position 2.
		if (actionId == 503) {
			handleClick(autoDownload, 4, 1, x, y, downloadCallback, actionId, clickSource);
			grantReward();
		} else {
			handleDirectClick(autoDownload, 4, 2, x, y, clickSource);
		}
		if (rewardListener != null) {
			rewardListener.onAdClick();
		}
	}

	private void handleClick(boolean autoDownload, int clickScene, int clickPosition, int x, int y, ClickHandler.JumpCallback callback, int actionId, ApiConfig.ClickSource clickSource) {
		// Dialog clicks have no slide offset, so both offsets are 0 and the download flag is
		// false.
		openAdLinkWithOffset(autoDownload, clickScene, clickPosition, x, y, 0.0, 0.0, false, actionId, callback, clickSource);
	}

	private void openAdLinkWithOffset(boolean autoDownload, int clickScene, int clickPosition, int x, int y, double offsetX, double offsetY,
	                                  boolean isDownload, int actionId, ClickHandler.JumpCallback callback, ApiConfig.ClickSource clickSource) {
		Context pageContext = getContext();
		// Nothing happens when the page is not an Activity or is finishing. Position 2 sets
		// ClickHandler's second flag, and the report uses the last touch as the raw point and x, y
		// as the up point.
		if (pageContext instanceof Activity && !((Activity) pageContext).isFinishing()) {
			boolean isSecondPosition = clickPosition == 2;
			ClickHandler.handleClick(pageContext, adModel, autoDownload, isSecondPosition, clickScene, clickPosition, sourceAppend, adId, backUrlInfo, 1, adType, callback);
			reportAdEvent(lastTouchX, lastTouchY, x, y, offsetX, offsetY, clickScene, clickPosition, isDownload, "", autoDownload, actionId, clickSource);
		}
	}

	private void handleDirectClick(boolean autoDownload, int clickScene, int clickPosition, int x, int y, ApiConfig.ClickSource clickSource) {
		Context pageContext = getContext();
		// Skips downloadCallback, so no end card or landing page is forced; the report tags it
		// with id -2.
		if (pageContext instanceof Activity && !((Activity) pageContext).isFinishing()) {
			boolean isSecondPosition = clickPosition == 2;
			ClickHandler.handleClickDirect(pageContext, adModel, autoDownload, isSecondPosition, clickScene, clickPosition, sourceAppend, adId, backUrlInfo, 1, adType);
			reportAdEvent(lastTouchX, lastTouchY, x, y, 0.0, 0.0, clickScene, clickPosition, false,
					StringDecoder2.decode(new byte[]{}, 107), autoDownload, -2, clickSource);
		}
	}

	@Override
	public void onButtonClick(ViewBase viewBase, boolean isDownLoad, String actionParam, int rawX, int rawY, int upX, int upY) {
		// Button clicks, slides and motion actions all open the ad through openAdWithAction; they
		// differ in click source, and motion actions pass fixed negative coordinates.
		openAdWithAction(isDownLoad, null, rawX, rawY, upX, upY, actionParam, pageTag, downloadCallback, ApiConfig.ClickSource.CLICK);
	}

	@Override
	public void onButtonClickWithRate(ViewBase viewBase, boolean isDownLoad, String actionParam, int slideType, double rate, int rawX, int rawY, int upX, int upY) {
		openAdWithAction(isDownLoad, null, rawX, rawY, upX, upY, actionParam, pageTag, downloadCallback, ApiConfig.ClickSource.SLIDE);
	}

	@Override
	public void onAdAction(ViewBase viewBase, AdSize adSize, boolean isDownLoad) {
		openAdWithAction(isDownLoad, adSize, -999, -999, -99, -999, VafParser.getActionParamValue(viewBase), pageTag, downloadCallback, ApiConfig.ClickSource.MOTION);
	}

	public void reportAdEvent(int rawX, int rawY, int upX, int upY, double actualDeltaX, double actualDeltaY, int clickScene, int clickType, boolean isDownload, String actionParam, boolean isDownLoad, int dropTargetId, ApiConfig.ClickSource clickAreaType) {
		// Builds an AdSize from the ad style with the slide offsets and sends the CLICK monitor
		// event before the click event report.
		AdSize info = new AdSize(adModel.getAdStyle());
		info.setOffsetX(actualDeltaX);
		info.setOffsetY(actualDeltaY);
		MonitorReporter.reportClickMonitor(adModel, ApiConfig.MonitorEvent.CLICK, rawX, rawY, upX, upY, -999, -999, -999, -999, info, sourceAppend, clickAreaType);
		AdItem adModel = this.adModel;

		Map<String, String> params = new HashMap<>();
		if ((dropTargetId == 3 || dropTargetId == 4 || dropTargetId == 505 || dropTargetId == 503) && adModel != null && adModel.getAdConfig() != null && adModel.getAdConfig().getDialogStyle() == 1) {
			List<VideoGuide> showTimes = adModel.getAdConfig().getVideoGuides();
			if (showTimes != null && showTimes.size() > 0) {
				VideoGuide videoGuide = showTimes.get(0);
				if (videoGuide != null) {
					int maxWaitTime = videoGuide.getWaitTime();
					if (dropTargetId == 505 || dropTargetId == 503) {
						if (maxWaitTime >= 10) {
							String key = StringDecoder.decode(new byte[]{}, 198);
							String value = String.valueOf(10);
							params.put(key, value);
						}
					} else {
						if (maxWaitTime > 0) {
							String key = StringDecoder.decode(new byte[]{}, 123);
							String value = String.valueOf(maxWaitTime);
							params.put(key, value);
						}
					}
				}
			}
		}

		if (dropTargetId == 505) {
			String key = StringDecoder2.decode(new byte[]{}, 102);
			String value = String.valueOf(0);
			params.put(key, value);
		} else if (dropTargetId == 503) {
			String key = StringDecoder2.decode(new byte[]{}, 130);
			String value = String.valueOf(1);
			params.put(key, value);
		}
		ReportUtil.reportClickEvent(this.adModel, -1, clickScene, clickType, rawX, rawY, upX, upY, downloadResult, this.sourceAppend, this.adId, "" + SdkState.reportFlag, 1, isDownload, actionParam, -999, isDownLoad);
	}

	private void openAdWithAction(boolean autoDownload, AdSize adSize, int rawX, int rawY, int x, int y, String actionParam, String tag, ClickHandler.JumpCallback callback, ApiConfig.ClickSource clickSource) {
		// onAdClick fires before the Activity check, so it fires even when the page is finishing
		// and no click is handled.
		if (this.rewardListener != null) {
			this.rewardListener.onAdClick();
		}

		Context pageContext = this.getContext();
		if (pageContext instanceof Activity && !((Activity) pageContext).isFinishing()) {
			// Stored before reportAdClick so the report includes this click's handling result.
			this.downloadResult = ClickHandler.handleClick(pageContext, this.adModel, autoDownload, false, -1, -1, this.sourceAppend, this.adId, this.backUrlInfo, 1, this.adType, callback);
			this.reportAdClick(adSize, rawX, rawY, x, y, actionParam, "", autoDownload, -1, tag, clickSource);
		}
	}

	/**
	 * Arguments are positional: openAdWithAction passes the down x, down y, up x, up y, action
	 * param, an empty string, the auto-download flag and -1 into these parameters in that order.
	 */
	public void reportAdClick(AdSize adSize, int clickType, int downloadState, int rawX, int rawY, String actionBundle, String dropTargetId, boolean isMorePermissions, int upX, String tag, ApiConfig.ClickSource clickSource) {
		MonitorReporter.reportClickMonitor(this.adModel, ApiConfig.MonitorEvent.CLICK, clickType, downloadState, rawX, rawY, -999, -999, -999, -999, adSize, this.sourceAppend, clickSource);
		ReportUtil.reportClick(this.adModel, actionBundle, clickType, downloadState, rawX, rawY, this.downloadResult, this.sourceAppend, this.adId, "" + SdkState.reportFlag, 1, dropTargetId, isMorePermissions, upX, tag);
	}

	@Override
	public void onStop() {
	}

}
