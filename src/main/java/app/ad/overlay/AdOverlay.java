/*
 * Holds the content of one native ad, such as texts, picture addresses, bitmaps and a view,
 * together with its AdSlot controller. It passes layout requests to a registered listener and then
 * reports to the controller. Both layout methods call their listener first. Then, unless the
 * controller's status is -1, they send one of two reports chosen by isReady() and commit it.
 * destroy() detaches the controller, recycles the icon, drops references and clears the item list,
 * then releases the controller.
 */
package app.ad.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.asset.cipher.Logger;
import adsdk.core.nativead.proxy.AdSlot;

public class AdOverlay {
	public Bitmap image;
	public AdSlot controller;
	public String sponsor;
	public VideoAdListener layout;
	public AdOverlayState state;
	public Object tag;
	public String label;
	public AdOverlayConfig config;
	/**
	 * Starts empty and keeps addresses in insertion order; destroy() clears it and then sets it to
	 * null.
	 */
	public List<String> items=new ArrayList<String>();
	public Bitmap icon;
	public String title;
	public String body;
	public String caption;
	public View adView;
	public LayoutListener layoutListener;
	public GroupLayoutListener groupListener;
	public String headline;
	
	public AdOverlay(){};
	/**
	 * Stores the controller that the layout methods report to and that destroy() detaches and
	 * releases.
	 */
	public AdOverlay(Context context,AdSlot controller){
		this.controller=controller;
	}
	
	public AdSlot getController(){
		return this.controller;
	}
	
	/**
	 * The group listener, if set, runs before any report; a controller status of -1 skips
	 * reporting entirely.
	 */
	public void layoutAd(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams layoutParams){
		if (this.groupListener != null) {
			this.groupListener.onLayout(container, clickViews, layoutParams);
		}
		
		if(controller != null){
			if (controller.getStatus() == -1) {
				//do nothing
			} else{
				// isReady() picks which of two reports is sent, and commitReport() follows in both
				// branches, so each call with a status other than -1 commits one report.
				if (controller.isReady()) {
					controller.report(stringguard.runtime.core.codec.impl.StringDecoder2.decode(new byte[]{}, 113), stringguard.runtime.core.codec.impl.StringDecoder.decode(new byte[]{}, 123));
				} else { 
					controller.report(stringguard.runtime.core.codec.impl.StringDecoder2.decode(new byte[]{}, 39), stringguard.runtime.core.codec.impl.StringDecoder.decode(new byte[]{}, 181));
				}
				
				controller.commitReport();
			}
		}
	}

	public String getCaption() {
		return this.caption;
	}

	public String getHeadline() {
		return this.headline;
	}

	public String getBody() {
		return this.body;
	}

	public String getTitle() {
		return this.title;
	}

	public List<String> getItems() {
		return this.items;
	}

	/** The address of the ad's first picture, or null. */
	public String getImageUrl() {
		// Example: items ["a","b"] gives "a"; an empty list, or the null list left by destroy(),
		// gives null.
		return items != null && !items.isEmpty() ? items.get(0) : null;
	}

	/** The picture behind the ad: its first picture. */
	public String getBackgroundUrl() {
		return getImageUrl();
	}

	public String getLabel() {
		return this.label;
	}

	public String getSponsor() {
		return this.sponsor;
	}

	public Bitmap getImage() {
		return this.image;
	}

	public Bitmap getIcon() {
		return this.icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setConfig(AdOverlayConfig config) {
		this.config = config;
	}

	public View getAdView() {
		return this.adView;
	}

	/**
	 * controller is never set to null here, so the same object is detached first and released
	 * last.
	 */
	public void destroy() {
		if (controller != null) {
			this.controller.detach();
		}
		Logger.log(stringguard.runtime.core.codec.impl.StringDecoder.decode(new byte[]{}, 106),stringguard.runtime.core.codec.impl.StringDecoder2.decode(new byte[]{}, 71));
		// The icon is set to null right after, so a second destroy() skips the recycle; the image
		// bitmap is only dropped, not recycled.
		if (this.icon != null && !icon.isRecycled()) {
			this.icon.recycle();
		}
		this.icon = null;
		this.image = null;
		if (tag != null) {
			this.tag = null;
		}
		if (items != null) {
			// Cleared before being dropped, so any caller still holding the list from getItems()
			// sees it empty.
			this.items.clear();
			this.items = null;
		}
		if (state != null) {
			this.state = null;
		}
		if (groupListener != null) {
			this.groupListener = null;
		}
		if (config != null) {
			this.config = null;
		}
		if (layout != null) {
			this.layout = null;
		}
		if (controller != null) {
			this.controller.release();
		}
		if (adView != null) {
			this.adView = null;
		}
	};

	public void layoutAdGeneric(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams layoutParams) {
        // Non-null params must be FrameLayout.LayoutParams or a subclass, or the cast throws
        // ClassCastException.
        layoutAd(container, clickViews, (FrameLayout.LayoutParams) layoutParams);
    }

	/**
	 * Reports exactly as layoutAd does, but hands an AdLayout to the single-view listener instead
	 * of a container to the group listener.
	 */
	public void layoutAdWith(AdLayout adLayout, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
		if (layoutListener != null) {
			layoutListener.onLayout(adLayout, clickViews, layoutParams);
		}
		
		if(controller != null){
			if (controller.getStatus() == -1) {
				//do nothing
			} else {
				if (controller.isReady()) {
					controller.report(stringguard.runtime.core.codec.impl.StringDecoder.decode(new byte[]{}, 130), stringguard.runtime.core.codec.impl.StringDecoder.decode(new byte[]{}, 170));
				} else {
					controller.report(stringguard.runtime.core.codec.impl.StringDecoder.decode(new byte[]{}, 124), stringguard.runtime.core.codec.impl.StringDecoder.decode(new byte[]{}, 39));
				}
				
				controller.commitReport();
			}
		}
		
	}

	public static interface LayoutListener{
		void onLayout(AdLayout adLayout, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
	}

	public static interface GroupLayoutListener{
		 void onLayout(ViewGroup container, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
	}
	
	
	public static interface AdOverlayConfig{}
	public static interface AdOverlayState{};
	/**
	 * Playback callbacks kept in the layout field, which destroy() sets to null.
	 */
	public static interface VideoAdListener {
		void onVideoLoad();
		void onVideoAdStartPlay();
		void onVideoAdContinuePlay();
		void onVideoAdPaused();
		void onVideoAdComplete();
		void onVideoAdError(int code, String message);
		void reportEvent(int eventId, String message);
	}
}
