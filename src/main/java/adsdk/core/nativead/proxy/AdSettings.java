package adsdk.core.nativead.proxy;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import app.asset.cipher.AnalyticsUtils;
import app.asset.cipher.HexDigest;
import app.ui.DensityConverter;
import app.ads.sdk.core.AdManager;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AdSettings {
    public static int marketType = 320;
    public static String productCounts = "";
    public static String payTypeDefault = "";

    // Once the view is laid out, stores its width in dp and reports it.
    public static void bindWidthOnLayout(final View layoutView){
        layoutView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener(){
                    @Override
                    public void onGlobalLayout(){
                        layoutView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        marketType = DensityConverter.computeWidthDp(AdManager.getInstance().getContext().getResources(), layoutView.getWidth());
                        AnalyticsUtils.reportEvent(
                                StringDecoder2.decode(new byte[]{}, 96),
                                StringDecoder2.decode(new byte[]{}, 187),
                                marketType
                        );
                    }
                }
        );
    }

    // True when the digest of the text equals one of the two stored keys.
    public static boolean matchesDefault(String text){
        if (TextUtils.isEmpty(text)){
            return false;
        }else{
            String currentGetKey = HexDigest.digestLowBytesHex(text);
            boolean matchLoginKey = productCounts.equals(currentGetKey);
            boolean matchPayKey = !matchLoginKey && payTypeDefault.equals(currentGetKey);
            if (matchLoginKey || matchPayKey){
                return true;
            }else {
                return false;
            }
        }
    }
}
