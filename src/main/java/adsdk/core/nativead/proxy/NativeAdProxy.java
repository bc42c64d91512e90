/*
 * Process-wide facade that forwards native ad display, close, event and data-store calls to one
 * NativeAdManager. Every forwarding method checks the manager for null and catches any Throwable.
 * A failure in the manager is therefore logged, printed or ignored, and the caller gets false,
 * null or nothing. The manager is built once in the constructor; if that throws an Exception, the
 * field stays null and every later call does nothing.
 */
package adsdk.core.nativead.proxy;

import ads.nativead.core.NativeAdManager;
import app.ad.overlay.AdOverlay;
import app.asset.cipher.Logger;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class NativeAdProxy {

    public static String TAG = "NativeDispachProxy";


    public NativeAdManager nativeAd = null;

    public static NativeAdProxy instance;

    public NativeAdProxy() {
        try {
            nativeAd = new NativeAdManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the proxy on the first call and returns that same object afterwards.
     */
    public static NativeAdProxy getInstance() {
        if (instance == null) instance = new NativeAdProxy();
        return instance;
    }


    /**
     * Returns false in every case, even after a successful dispatch, because the manager's outcome
     * is not passed back.
     */
    public boolean dispatchNativeAd(AdSlot adSlot, AdHost adHost) {
        try {
            if (nativeAd != null)
                nativeAd.dispatchNativeAd(adSlot, adHost);
        } catch (Throwable t) {
            Logger.log(TAG, StringDecoder2.decode(new byte[] {  }, 228) + ( t.getMessage()));
            t.printStackTrace();
        }

        return false;
    }


    public void closeAd(String adUrl) {
        try {
            if (nativeAd != null)
                nativeAd.closeNativeAD(adUrl);
        } catch (Throwable t) {
        }
    }


    public void closeAdById(int id) {
        try {
            if (nativeAd != null)
                nativeAd.closeNativeAdById(id);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Unlike dispatchNativeAd, passes the manager's result through; false also covers a missing
     * manager or a thrown error.
     */
    public boolean openEmbeddedAd(AdOverlay overlay, AdHost adHost) {
        try {
            if (nativeAd!=null)
                return nativeAd.openEmbeddedAd(overlay,adHost);
        } catch (Throwable t) {
        }
        return false;
    }

    public boolean closeEmbeddedAd(AdSlot overlay) {
        try {
            if (nativeAd!=null)
                return nativeAd.closeEmbeddedAd(overlay);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }


    /**
     * Forwards the value as an event with a fixed second argument of 1 and no payload.
     */
    public void sendEvent(int v) {
        try {
            if (nativeAd!=null)
                nativeAd.eventCallBack(v,1,null);
        } catch (Throwable t) {
        }
    }


    public void putData(int id, Object data) {
        try {
            if (nativeAd!=null)
                nativeAd.putNativeData(id, data);
        } catch (Throwable t) {
        }
    }


    public Object getData(int id) {
        try {
            if (nativeAd!=null)
                return nativeAd.getNativeDataById(id);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }


    public void removeData(int id) {
        // Logs before the null check, so the message appears even when no manager exists.
        Logger.log(TAG, StringDecoder.decode(new byte[] {  }, 247));
        try {
            if (nativeAd != null)
                nativeAd.removeNativeData(id);
        } catch (Throwable t) {
        }
    }

}
