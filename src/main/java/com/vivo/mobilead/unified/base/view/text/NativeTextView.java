/*
 * Drives a TextNativeView from virtual-view attributes and, through bindAdModel, from an ad item.
 * The setAttribute and setRPAttribute overloads mostly record values, converting dp or rp to
 * pixels, or hand expression strings to mViewCache. onParseValueFinished then applies size,
 * colour, paint flags, gravity, limits and spacing to the native view and shows the stored text.
 * bindAdModel picks one of four preset texts by the item's text type, sets a background colour or
 * loads a background image, and redisplays the text. setRealText is the single path that turns
 * text into what the native view shows, honouring the HTML flag and any fixed line height.
 */
package com.vivo.mobilead.unified.base.view.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.ColorParser;
import com.vivo.mobilead.util.TextTypeUtil;
import com.vivo.mobilead.util.imagecache.ImageLoader;
import com.vivo.mobilead.util.image.cache.callback.LoadListener;

import java.io.File;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class NativeTextView extends NativeViewBase {
    /**
     * Factory that creates this view from a framework context and view cache.
     */
    public static class NativeTextViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new NativeTextView(context, cache);
        }
    }

    private TextNativeView nativeText;
    private String text;
    private boolean htmlEnabled = false;
    private int styleFlags; // bold, italic, underline and strike-through bits
    private int textSize; // px
    private int textColor = 0xFF000000; // black for default

    /**
     * Created only when setRealText first needs a fixed line height, then reused on later calls.
     */
    public NativeText.VVLineHeightSpannableStringBuilder spannableText; //记录可重用的ssb
    private float spacingMultiplier = 1f;
    private float spacingExtra = 0f;
    /**
     * NaN means no fixed line height; setRealText checks it to choose between plain text and the
     * line-height builder.
     */
    private float lineHeight = Float.NaN;
    
    private int textKeyId; // 背景图地址key
    private int clickKeyId;
    
    private String bgImageUrl; // 背景图
    private int bgKeyId;
    
    private int typeThreeKeyId; // 类型三
    private int typeFourKeyId; // 类型四
    
    private int bgColorKeyId; // 背景色key
    private int bgColorRes;

    private int typeKeyId; // 类型一
    private int typeKeyId2; // 类型二
    private String typeOneText;
    private String typeTwoText;
    private String typeThreeText;
    private String typeFourText;

    private int maxLines;
    /**
     * MAX_VALUE marks an unset limit; onParseValueFinished applies only the limits that differ
     * from it.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;

    /**
     * -1 means unset; once set, it takes precedence and maxWidth and maxHeight are skipped.
     */
    private int maxEms = -1;

    /**
     * Index into TextUtils.TruncateAt.values(); -1 leaves ellipsizing untouched.
     */
    private int ellipsizeIndex = -1;

    public int scaleType = 1; // 缩放类型

    /**
     * Static accessor for the native text view, used by the image-load callbacks in bindAdModel.
     */
    public static TextNativeView getNativeText(NativeTextView nativeTextView){
        return nativeTextView.nativeText;
    }
    public NativeTextView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeText = new TextNativeView(context.forViewConstruction());
        __mNative = nativeText;

        // Resolves the string-named attributes to ids once, so setAttribute can compare incoming
        // keys against these ids alongside its fixed numeric keys.
        StringLoader s = context.getStringLoader();
        textKeyId = s.getStringId(StringDecoder.decode(new byte[] {}, 129), false);
        clickKeyId = s.getStringId(StringDecoder.decode(new byte[] {}, 249), false);
        bgColorKeyId = s.getStringId(StringDecoder.decode(new byte[] {}, 96), false);
        bgKeyId = s.getStringId(StringDecoder2.decode(new byte[] {}, 73), false);
        typeKeyId = s.getStringId(StringDecoder.decode(new byte[]{}, 155), false);
        typeKeyId2 = s.getStringId(StringDecoder.decode(new byte[]{}, 177), false);
        typeThreeKeyId = s.getStringId(StringDecoder2.decode(new byte[]{}, 252), false);
        typeFourKeyId = s.getStringId(StringDecoder2.decode(new byte[]{}, 81), false);
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);

        // Gravity is mirrored for right-to-left layouts before it is translated to Android gravity
        // below.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }

        // Looks up scaleType in ImageBase.IMAGE_SCALE_TYPE; the default of 1 is used when no scale
        // attribute arrived.
        nativeText.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));
        
        // maxEms and the pixel limits exclude each other: with maxEms set, maxWidth and maxHeight
        // are ignored. Limits are stored unscaled and multiplied here, so maxWidth 200 with
        // mScaleFactor 1.5 becomes 300.
        if(maxEms != -1) {
        	nativeText.setMaxEms(maxEms);
        }else {
        	if(maxWidth != Integer.MAX_VALUE) {
        		nativeText.setMaxWidth((int)(maxWidth * mScaleFactor));
        	}
        	if(maxHeight != Integer.MAX_VALUE) {
        		nativeText.setMaxHeight((int)(maxHeight * mScaleFactor));
        	}
        }
        // textSize is already in pixels, so the unit is PX and only the scale factor applies; the
        // border radii get the same scaling and are truncated to int.
        nativeText.applyTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * mScaleFactor);
        nativeText.setBorderTopLeftRadius((int)(mBorderTopLeftRadius * mScaleFactor));
        nativeText.setBorderTopRightRadius((int)(mBorderTopRightRadius * mScaleFactor));
        nativeText.setBorderBottomLeftRadius((int)(mBorderBottomLeftRadius * mScaleFactor));
        nativeText.setBorderBottomRightRadius((int)(mBorderBottomRightRadius * mScaleFactor));

        nativeText.setTextColor(textColor);

        // Anti-aliasing is always on and styleFlags bits add to it: 0x9 gives bold plus
        // strike-through, and 0x5 gives bold plus underline.
        int flags = Paint.ANTI_ALIAS_FLAG;
        if((styleFlags & 0x1) != 0) {
            flags |= Paint.FAKE_BOLD_TEXT_FLAG;
        }

        if((styleFlags & 0x8) != 0) {
            flags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if((styleFlags & 0x4) != 0) {
            flags |= Paint.UNDERLINE_TEXT_FLAG;
        }
        nativeText.setPaintFlags(flags);

        // Bit 0x2 is not a paint flag; it switches to bold italic in the default family, since
        // null is passed as the typeface.
        if((styleFlags & 0x2) != 0) {
            nativeText.applyTypeface(null, Typeface.BOLD_ITALIC);
        }

        // A maxLines of zero or below leaves the line count alone.
        if (maxLines > 0) {
            nativeText.setLines(maxLines);
        }
        
        // ellipsizeIndex must be a valid ordinal of TextUtils.TruncateAt; negative values skip
        // ellipsizing.
        if(ellipsizeIndex >= 0) {
        	nativeText.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
        }

        // map virtual view gravity bits to android gravity
        int gravity = 0;
        // Within each axis the first set bit wins, so left beats right and right beats centre:
        // mGravity 0x2|0x4 gives RIGHT only. An axis with no bit set adds nothing.
        if((mGravity & 0x1) != 0) gravity |= Gravity.LEFT;
        else if((mGravity & 0x2) != 0) gravity |= Gravity.RIGHT;
        else if((mGravity & 0x4) != 0) gravity |= Gravity.CENTER_HORIZONTAL;

        // Vertical bits follow the same order of top, bottom, then centre, so mGravity 0x1|0x20
        // maps to LEFT|CENTER_VERTICAL.
        if((mGravity & 0x8) != 0) gravity |= Gravity.TOP;
        else if((mGravity & 0x10) != 0) gravity |= Gravity.BOTTOM;
        else if((mGravity & 0x20) != 0) gravity |= Gravity.CENTER_VERTICAL;
        nativeText.setGravity(gravity);
        nativeText.applyLineSpacing(spacingExtra, spacingMultiplier);
        // Null or empty text is shown as an empty string, which clears any earlier content.
        if(!TextUtils.isEmpty(text)) {
            setRealText(text);
        }else {
            setRealText("");
        }
    }

    @Override
    public boolean setAttribute(int key, int val) {
        // Keys the base class consumes return its result; the rest are matched here, and false is
        // returned for keys that neither handles.
        boolean ret = super.setAttribute(key, val);
        if(!ret) {
            if (-1003668786 == key) {
                // Int sizes are treated as dp and converted to pixels now; onParseValueFinished
                // later multiplies them by mScaleFactor.
                textSize = Utils.dp2px(val);
            } else if (-1063571914 == key) {
                textColor = val;
            } else if(-1048634236 == key) {
                styleFlags = val;
            } else if(102977279 == key) {
                maxLines = val;
            } else if(1554823821 == key) {
                ellipsizeIndex = val;
            } else if (506010071 == key){
                // Any positive value enables HTML parsing, while zero or a negative value disables
                // it.
                htmlEnabled = (val > 0);
            } else if(-667362093 == key) {
                spacingMultiplier = (float) val;
            } else if(-1118334530 == key) {
                spacingExtra = (float) val;
            } else if(390232059 == key) {
                // Unlike the other keys, this one goes straight to the native view instead of
                // waiting for onParseValueFinished.
                nativeText.setMaxLines(val);
            } else if(-515807685 == key) {
                lineHeight = Utils.dp2px(val);
            } else if(400381634 == key) {
                maxWidth = Utils.dp2px(val);
            } else if(-906066005 == key) {
                maxHeight = Utils.dp2px(val);
            } else if(-1081163577 == key) {
                maxEms = val;
            } else if(key == -1877911644) {
                scaleType = val;
            } else if(key == bgColorKeyId) {
                // Stored for bindAdModel, where 0 counts as unset and falls back to a default
                // colour.
                bgColorRes = val;
            } else if(key == bgKeyId) {
            	// accepted, nothing to apply
            } else {
                return false;
            }
            return true;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, float val) {
        boolean ret = super.setAttribute(key, val);
        if(!ret) {
            switch (key) {
                case -1003668786:
                    // Float sizes are rounded before the dp conversion, so 13.6 becomes 14 dp.
                    textSize = Utils.dp2px(Math.round(val));
                    break;
                case 506010071:
                    htmlEnabled = (val > 0);
                    break;
                case -667362093:
                    spacingMultiplier = val;
                    break;
                case -1118334530:
                    spacingExtra = val;
                    break;
                case -515807685:
                    lineHeight = Utils.dp2px(val);
                    break;
                default:
                    return false;
            }
            return true;
        }

        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, float val) {
        // rp values go through rp2px instead of dp2px; only text size and line height accept rp
        // here, and the int overload also accepts the width and height limits.
        boolean ret = super.setRPAttribute(key, val);
        if(!ret) {
            switch (key) {
                case -1003668786:
                    textSize = rp2px(val);
                    break;
                case -515807685:
                    lineHeight = rp2px(val);
                    break;
                default:
                    return false;
            }
            return true;
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int val) {
        boolean ret = super.setRPAttribute(key, val);
        if(!ret) {
            switch (key) {
                case -1003668786:
                    textSize = rp2px(val);
                    break;
                case -515807685:
                    lineHeight = rp2px(val);
                    break;
                case 400381634:
                    maxWidth = rp2px(val);
                    break;
                case -906066005:
                    maxHeight = rp2px(val);
                    break;
                default:
                    return false;
            }
            return true;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, String val) {

        boolean ret = super.setAttribute(key, val);
        if(!ret) {
            if (3556653 == key) {
                if(Utils.isEL(val)) {
                    // Expression values go to mViewCache for later binding instead of being
                    // stored; only literal strings become the text.
                    mViewCache.put(this, 3556653, val, 2);
                } else {
                    text = val;
                }
            }else if(-675792745 == key) {
               // accepted, nothing to apply
            }else if(-1003668786 == key) {
                // Size, colour, style and line height given as strings always go to mViewCache
                // with a type tag and are never parsed here.
                mViewCache.put(this, -1003668786, val, 1);
            }else if(-1063571914 == key) {
                mViewCache.put(this, -1063571914, val, 3);
            }else if(-1048634236 == key) {
                mViewCache.put(this, -1048634236, val, 8);
            }else if(-515807685 == key) {
                mViewCache.put(this, -515807685, val, 1);
            }else if(key == textKeyId) {
                if (Utils.isEL(val)) {
                    mViewCache.put(this, key, val, 2);
                } else{
                	bgImageUrl = val;
                }
            } else if(key == clickKeyId) {
                // Only expressions are kept for clickKeyId; a literal value still returns true but
                // is dropped.
                if (Utils.isEL(val)) {
                    mViewCache.put(this, key, val, 2);
                }
            } else if(key == bgColorKeyId) {
                mViewCache.put(this, key, val, 3);
            } else if(key == bgKeyId) {
                mViewCache.put(this, key, val, 3);
            } else if(key == typeKeyId) {
                if (Utils.isEL(val)) {
                    mViewCache.put(this, key, val, 2);
                } else{
                    typeOneText = val;
                }
            } else if(key == typeKeyId2) {
                if (Utils.isEL(val)) {
                    mViewCache.put(this, key, val, 2);
                }else {
                    typeTwoText = val;
                }
            } else if(key == typeThreeKeyId) {
                if (Utils.isEL(val)) {
                    mViewCache.put(this, key, val, 2);
                }else {
                    typeThreeText = val;
                }
            } else if(key == typeFourKeyId) {
                if (Utils.isEL(val)) {
                    mViewCache.put(this, key, val, 2);
                }else {
                    typeFourText = val;
                }
            } else {
                return false;
            }
            return true;
        }
        return ret;
    }
    /**
     * HTML is parsed only when htmlEnabled is set and the text is non-null. A set lineHeight wraps
     * the text in the reused builder with the height scaled by mScaleFactor, so 20 px at 1.5 gives
     * 30.
     */
    public void setRealText(String text) {
        CharSequence textSeq = text;
        if (htmlEnabled && text != null) {
            textSeq = Html.fromHtml(text);
        }
        if (!Float.isNaN(lineHeight)) {
            if (spannableText == null) {
                spannableText = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            spannableText.setContent(textSeq, lineHeight * mScaleFactor);
            nativeText.setText(spannableText);
        } else {
            nativeText.setText(textSeq);
        }
    }
    // 数据绑定
    public void bindAdModel(AdItem adItemModel) {
        // A missing item or context leaves the view unchanged.
        if(adItemModel == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        Context context = mContext.forViewConstruction();
        if (context == null) {
            return;
        }
        // text is reset first, so a type other than 1 to 4 shows empty; an unset preset for the
        // chosen type still yields null, which setRealText passes on.
        text = "";
        int type = TextTypeUtil.getTextType(context, adItemModel);
        if (type == 1) {
            text = typeOneText;
        } else if(type == 2) {
            text = typeTwoText;
        } else if(type == 3) {
            // Type 3 prefers the material's display text when TextTypeUtil allows it and the text
            // is non-empty; otherwise it falls back to typeThreeText.
            AdMaterial adMaterial = adItemModel.getAdMaterial();
            if(TextTypeUtil.useMaterialText(adMaterial) && adMaterial != null) {
                String materialText = adMaterial.getDisplayText();
                if(!TextUtils.isEmpty(materialText)) {
                    text = materialText;
                }
            }
            if (com.vivo.advv.TextUtils.isEmpty(text)) {
                text = typeThreeText;
            }
        } else if(type == 4) {
            text = typeFourText;
        }

        String backgroundImgUrl = bgImageUrl;
        // A bgColorRes of 0 counts as unset and is replaced by a default colour, so a colour value
        // of 0 cannot be chosen through this attribute.
        int defaultColor = bgColorRes;
        if (bgColorRes == 0) {
            defaultColor = ColorParser.parseColor(StringDecoder2.decode(
                    new byte[] {}, 36));
        }

        // Without an image URL the colour applies at once; with one, the colour is used only if
        // the load reports an error.
        if (com.vivo.advv.TextUtils.isEmpty(backgroundImgUrl)) {
            nativeText.setTvBg(defaultColor);
        } else {
            //判断是纯色还是图片
            int finalDefaultColor = defaultColor;
            ImageLoader.getInstance().loadImage(backgroundImgUrl, new LoadListener() {
                @Override
                public void onBitmapLoaded(String url, Bitmap loadedImage) {
                    super.onBitmapLoaded(url, loadedImage);
                    // The colour background is cleared before the bitmap is set, so the two do not
                    // combine.
                    NativeTextView.this.getNativeText(NativeTextView.this).setTvBg(0);
                    NativeTextView.this.getNativeText(NativeTextView.this).setPicBg(loadedImage);
                }

                // On failure the fallback colour is shown instead of an image.
                @Override
                public void onError(VivoAdError vivoAdError) {
                    //加载失败
                    NativeTextView.this.getNativeText(NativeTextView.this).setTvBg(finalDefaultColor);
                }

                @Override
                public void onFileLoaded(String url, byte[] data, File cacheFile) {
                    super.onFileLoaded(url, data, cacheFile);
                    // When raw file data arrives, the colour is cleared and the data and cache
                    // file are handed to the native view.
                    NativeTextView.this.getNativeText(NativeTextView.this).setTvBg(0);
                    NativeTextView.this.getNativeText(NativeTextView.this).setImageDataBg(data, cacheFile);
                }
            });
        }
        // setRealText runs whichever background path was taken.
        setRealText(text);
    }
}
