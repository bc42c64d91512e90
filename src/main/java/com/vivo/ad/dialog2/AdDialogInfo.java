/*
 * Holds display data for one ad dialog: text, a full image and a thumbnail bitmap, a position, a
 * type, a file path and three boolean flags, each read and written through plain accessors. The
 * only derived value is isFileValid, which checks the stored path; everything else is stored and
 * returned unchanged.
 */
package com.vivo.ad.dialog2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import stringguard.runtime.core.codec.impl.StringDecoder;

public class AdDialogInfo {
    private String description;
    private Bitmap image;
    private int position;
    private String title;
    private int type;
    private Bitmap thumbnail;
    /**
     * May be null or empty, in which case isFileValid reports false.
     */
    private String filePath;
    /**
     * The ready, visible and clickable flags default to false until their setters run.
     */
    private boolean ready;
    private boolean visible;
    private boolean clickable;

    /**
     * TextUtils.isEmpty covers both null and "", so endsWith is never reached with a null path;
     * otherwise the result is true only when the path ends with the suffix string that
     * StringDecoder.configMap returns.
     */
    public boolean isFileValid() {
        return !TextUtils.isEmpty(this.filePath) &&
                this.filePath.endsWith(StringDecoder.configMap(new byte[]{}, 155));
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isClickable() {
        return this.clickable;
    }

    public void setLabel(String paramString) {
    }

    public void setClickable(boolean paramBoolean) {
        this.clickable = paramBoolean;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String paramString) {
        this.description = paramString;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String paramString) {
        this.title = paramString;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int paramInt) {
        this.type = paramInt;
    }

    public void setSource(String paramString) {
    }

    public void setTag(String paramString) {
    }

    public void setVisible(boolean paramBoolean) {
        this.visible = paramBoolean;
    }

    public void setReady(boolean paramBoolean) {
        this.ready = paramBoolean;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(Bitmap paramBitmap) {
        this.thumbnail = paramBitmap;
    }

    public Bitmap getImage() {
        return this.image;
    }

    public void setImage(Bitmap paramBitmap) {
        this.image = paramBitmap;
    }

    public void setPlayable(boolean paramBoolean) {
    }

    public void setMuted(boolean paramBoolean) {
    }

    public void setExpanded(boolean paramBoolean) {
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String paramString) {
        this.filePath = paramString;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int paramInt) {
        this.position = paramInt;
    }
}
