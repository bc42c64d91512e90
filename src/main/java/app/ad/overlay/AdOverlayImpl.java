/*
 * Adds setters that fill the inherited AdOverlay fields, such as texts, images, view, tag and both
 * layout listeners. It also adds an ad type string held only here. Its getters return those same
 * inherited fields, so the values written here are the ones AdOverlay's layout and destroy methods
 * use.
 */
package app.ad.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import adsdk.core.nativead.proxy.AdSlot;

public class AdOverlayImpl extends AdOverlay {

	public AdOverlayImpl(Context context,AdSlot controller) {
		super(context,controller);
	}
	
	/**
	 * The only field not declared in AdOverlay; destroy() leaves it untouched.
	 */
	private String adType;

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	/**
	 * Returns the same controller object as getController().
	 */
	public AdSlot getController2() {
		return getController();
	}

	/**
	 * The listener that layoutAdWith() calls before reporting.
	 */
	public void setLayoutListener(LayoutListener layoutAdListener) {
    	super.layoutListener=layoutAdListener;
	}

	public AdOverlay.VideoAdListener getLayout() {
		return super.layout;
	}

	/**
	 * The listener that layoutAd() calls before reporting.
	 */
	public void setGroupListener(AdOverlay.GroupLayoutListener groupListener) {
		super.groupListener= groupListener;
	}

	public void setLabel(String label) {
		super.label=label;
	}

	public void setImage(Bitmap image) {
		super.image = image;
	}

	/**
	 * Appends after existing entries, so the first address ever added stays the one getImageUrl()
	 * returns; items2 must not be null.
	 */
	public void addItems(List<String> items2) {
		super.items.addAll(items2);
	}
	
	public void setCaption(String caption) {
		super.caption = caption;
	}

	public void setTitle(String title) {
		super.title = title;
	}

	public void setBody(String body) {
		super.body = body;
	}

	public void setAdView(View adView) {
		super.adView = adView;
	}

	public void setHeadline(String value) {
		super.headline = value;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object value) {
		super.tag = value;
	}

	/**
	 * Returns the same inherited field as the parent getter, so the result is unchanged.
	 */
	@Override
	public String getHeadline() {
		return super.headline;
	}

	@Override
	public String getTitle() {
		return super.title;
	}

	@Override
	public String getCaption() {
		return super.caption;
	}

	@Override
	public View getAdView() {
		return super.adView;
	}
}
