/*
 * Collects placement settings for an ad through a chained builder and turns them into a layout
 * object that carries the builder's anchor view. Each setter stores one int and returns the same
 * builder. build() passes the builder to the AdLayout constructor, which reads it through the
 * builder's static getters and keeps the anchor as its view.
 */
package app.ad.overlay;

import android.view.View;

import java.util.Collections;

public class AdLayout {
	/**
	 * Set from the builder's anchor at construction, so it is null when the builder was made with
	 * a null view.
	 */
	public View view;
	public AdLayout(Builder builder){
		Builder.getDefaultValue(builder);
		Builder.getOffsetY(builder);
		Builder.getHeight(builder);
		Builder.getWidth(builder);
		Builder.getMargin(builder);
		Builder.getOffsetX(builder);
		Builder.getGravity(builder);
		Builder.getPadding(builder);
		// The object passed to the Builder constructor becomes this layout's view, so getView()
		// returns that same object.
		view=Builder.getAnchor(builder);
	}
	public View getView() {
		return view;
	}
	public final static class Builder{
		public int offsetX;
		public int offsetY;
		public int gravity;
		/**
		 * Fixed at 0 by the only constructor, and being final it can't be changed by any setter.
		 */
		public final int defaultValue;
		public View anchor;
		public int padding;
		public int margin;
		public int height;
		public int width;
		public int actionView;
		public int backgroundView;
		public int privilegeId;
		public int rootId;
		
		/**
		 * The anchor is the only required input; every int setting stays at 0 until its setter is
		 * called.
		 */
		public Builder(View view) {
			Collections.emptyMap();
			this.defaultValue = 0;
			this.anchor=view;
		}
		
		/**
		 * Returning this lets settings chain, e.g. new
		 * Builder(v).setOffsetX(8).setGravity(g).build().
		 */
		public final Builder setOffsetX(int offsetX){
			this.offsetX = offsetX;
			return this;
		}
		
		public final Builder setGravity(int gravity){
			this.gravity = gravity;
			return this;
		}
		
		public final Builder setMargin(int margin){
			this.margin = margin;
			return this;
		}
		public final Builder setOffsetY(int offsetY){
			this.offsetY = offsetY;
			return this;
		}
		public final Builder setHeight(int height){
			this.height = height;
			return this;
		}
		public final Builder setWidth(int width){
			this.width = width;
			return this;
		}
		
		public final Builder setActionView(int actionView){
			this.actionView = actionView;
			return this;
		}
		public final Builder setBackgroundView(int backgroundView){
			this.backgroundView = backgroundView;
			return this;
		}
		public final Builder setPrivilegeId(int privilegeId){
			this.privilegeId = privilegeId;
			return this;
		}
		public final Builder setRootId(int rootId){
			this.rootId = rootId;
			return this;
		}

		/**
		 * Each call makes a new AdLayout from the builder's current state, so one builder can
		 * build several layouts.
		 */
		public final AdLayout build(){
			return new AdLayout(this);
		}
		
		/**
		 * The static getters take the builder as an argument and return its fields unchanged; the
		 * AdLayout constructor reads through them.
		 */
		public static int getOffsetX(Builder builder) {
			return builder.offsetX;
		}
		public static int getOffsetY(Builder builder){
				return builder.offsetY;
			}
		public static int getGravity(Builder builder) {
			return builder.gravity;
		}
		public static View getAnchor(Builder builder) {
			return builder.anchor;
		}
		public static int getDefaultValue(Builder builder) {
			return builder.defaultValue;
		}
		
		public static int getHeight(Builder builder) {
			return builder.height;
		}
		
		public static int getMargin(Builder builder) {
			return builder.margin;
		}
		public static int getWidth(Builder builder) {
			return builder.width;
		}
		
		public static int getPadding(Builder builder) {
			return builder.padding;
		}
		
		
	}
}
