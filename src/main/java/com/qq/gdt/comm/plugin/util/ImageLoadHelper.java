/*
 * Picks an image URL for an ad image type and loads it into an ImageView through the ImageLoader
 * singleton. resolveImageUrl sorts the types into three groups, builds a settings key for the
 * group and uses the SM value when present. loadImage feeds that URL to the loader, while
 * loadDefaultImage loads one fixed URL regardless of type.
 */
package com.qq.gdt.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.plugin.ad.AdImageType;
import com.qq.e.comm.plugin.image.ImageLoader;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecryptor;

/**
 * 图片加载的帮助类
 */
public class ImageLoadHelper
{
    /**
     * 为imageView加载默认图片
     */
    public static void loadDefaultImage(ImageView imageView)
    {
        ImageLoader.getInstance().load(StringDecryptor.decrypt(new byte[]{}, 193), imageView);
    }

    /**
     * 按图片类型获取图片的url，未配置时使用默认值
     */
    public static String resolveImageUrl(AdImageType type)
    {
        // Icon and AppWall share one key prefix; Logo, SplashBackround, POPUP and AppWallBanner
        // share another; Action_Normal and any other type use the third.
        String resolveKey = null;
        switch (type)
        {
            case Icon:
            case AppWall:
                resolveKey = StringDecryptor.decrypt(new byte[]{}, 213);
                break;
            case Logo:
            case SplashBackround:
            case POPUP:
            case AppWallBanner:
                resolveKey = StringDecoder.decode(new byte[]{}, 115);
                break;
            case Action_Normal:
            default:
                resolveKey = StringDecryptor.decrypt(new byte[]{}, 47);
                break;
        }
        SM sm = GDTADManager.getInstance().getSM();
        // A missing SM instance is treated like an unset key, so the built-in default for the same
        // group is used.
        String imageUrl = sm != null ? sm.getString(resolveKey + StringDecoder.decode(new byte[]{}, 127)) : null;
        // imageUrl == null，完全依靠默认
        if (TextUtils.isEmpty(imageUrl))
        {
            switch (type)
            {
                case Icon:
                case AppWall:
                    imageUrl = StringDecryptor.decrypt(new byte[]{}, 44);
                    break;
                case Logo:
                case SplashBackround:
                case POPUP:
                case AppWallBanner:
                    imageUrl = StringDecryptor.decrypt(new byte[]{}, 152);
                    break;
                case Action_Normal:
                default:
                    imageUrl = StringDecryptor.decrypt(new byte[]{}, 18);
            }
        }
        return imageUrl;
    }

    /**
     * 按图片类型为imageView加载图片
     * 
     * @param type 图片类型
     */
    public static void loadImage(ImageView imageView, AdImageType type)
    {
        String url = resolveImageUrl(type);
        // A null view skips loading entirely, and so does an empty URL.
        if (imageView == null || TextUtils.isEmpty(url))
        {
            return;
        }
        ImageLoader.getInstance().load(url, imageView);
    }
}
