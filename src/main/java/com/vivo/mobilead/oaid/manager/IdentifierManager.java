/*
 * Collects the device's OAID and VAID and keeps them in one process-wide instance. init chooses a
 * path by manufacturer: on matching vendors, loadIds reads stored values and a support flag
 * through DeviceInfoUtils, using the context set earlier by setAppContext. Otherwise it starts
 * MdidSdkHelper with a proxy listener that copies ids out of the returned IdSupplier, and then
 * also calls IdRequester, whose callback records success and the OAID. The SDK listener and the
 * callback both write the same oaid field, so the later write is the one kept. The getters never
 * wait; they return whatever the fields hold at that moment.
 */
package com.vivo.mobilead.oaid.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.util.log.IdCallback;
import com.vivo.mobilead.util.log.IdRequester;
import com.vivo.mobilead.provider.DeviceInfoUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class IdentifierManager {
    /**
     * volatile is needed for the double-checked locking in getInstance, so that other threads
     * never see a partly built instance.
     */
    private static volatile IdentifierManager instance;
    /**
     * Stays -1 until loadIds runs, so only the vendor path in init changes it; loadIds then sets
     * it to 1, 0 or 2.
     */
    private int supportState = -1;
    private Context appContext;
    private boolean success;
    private String oaid,vaid;

    /**
     * Passed to IdRequester.request in init. A failure only clears the success flag and leaves any
     * oaid already stored untouched.
     */
    private IdCallback callback = new IdCallback() {
        @Override
        public void onSuccess(String id) {
            setSuccess(IdentifierManager.this, true);
            setOaid(IdentifierManager.this, id);
        }

        @Override
        public void onFailure(Exception e) {
            setSuccess(IdentifierManager.this, false);
        }
    };

    /**
     * These static setters return the value they store and are called from the anonymous classes
     * with IdentifierManager.this.
     */
    public static String setVaid(IdentifierManager oaidUtils, String vaid) {
        oaidUtils.vaid = vaid;
        return vaid;
    }
    public static String setOaid(IdentifierManager oaidUtils, String oaid) {
        oaidUtils.oaid = oaid;
        return oaid;
    }
    public static boolean setSuccess(IdentifierManager oaidUtils, boolean success) {
        oaidUtils.success = success;
        return success;
    }

    public static IdentifierManager getInstance(){
        if(instance == null) {
            synchronized (IdentifierManager.class) {
                // Second check inside the lock, so two threads that both saw null still create
                // only one instance.
                if(instance == null){
                    instance = new IdentifierManager();
                }
            }
        }
        return instance;
    }

    private IdentifierManager(){}

    public void init(final Context context){
	    try{
            // Returns before any SDK or IdRequester call, so on these devices the ids come only
            // from local storage.
            if (isSpecialVendor()){//在指定设备上读取本地Oaid信息
                loadIds();
                return;
            }else {
                try {
                    // If any of these classes cannot be loaded, Class.forName throws, SDK init is
                    // skipped and the catch reports it, but IdRequester still runs below.
                    Class.forName(StringDecoder2.decode(new byte[]{}, 0x47));
                    Class.forName(StringDecoder.decode(new byte[]{}, 0x54));
                    Class.forName(StringDecoder2.decode(new byte[]{}, 0x2f));
                    // The listener is a dynamic proxy, and invoke reads the IdSupplier from the
                    // callback's one- or two-argument form. Calls with any other number of
                    // arguments are ignored.
                    IIdentifierListener listener = (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(),
                            new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    // 取回调参数中的IdSupplier
                                    if (args != null) {
                                        if (args.length == 1) {
                                            readIds(args[0]);
                                        } else if (args.length == 2) {
                                            readIds(args[1]);
                                        }
                                    }
                                    return null;
                                }

                                // Arguments that are not an IdSupplier are ignored. If getVAID
                                // throws after getOAID succeeded, the OAID is kept and the VAID is
                                // left unchanged.
                                private void readIds(Object supplierObject) {
                                    if (supplierObject instanceof IdSupplier) {
                                        IdSupplier supplier = (IdSupplier) supplierObject;
                                        try {
                                            setOaid(IdentifierManager.this, supplier.getOAID());
                                            setVaid(IdentifierManager.this, supplier.getVAID());
                                        } catch (Throwable e) {
                                        }
                                    }
                                }
                            });
                    //初始化SDK，读取Oaid
                    MdidSdkHelper.InitSdk(context, true, listener);
                } catch (Throwable e){
                    diagnostics.report.ErrorReporter.report(StringDecoder2.decode(new byte[]{}, 0x5f),
                            StringDecoder.decode(new byte[]{}, 0x66));
                }
                // Runs after the SDK attempt whether it succeeded or failed.
                IdRequester.request(context, callback);
            }	} catch (Exception e) {
        }
    }

    /**
     * 设置上下文Context
     *
     * @param appContext Context
     */
    public void setAppContext(Context appContext) {
        // A null context, or one with no application context, is ignored and keeps the previous
        // value. Otherwise the context passed in is stored as given.
        if (appContext == null || appContext.getApplicationContext() == null) {
            return;
        }
        this.appContext = appContext;
    }

    /**
     * 从本地读取Oaid、Vaid及支持状态
     */
    private void loadIds() {
        // Must run before the getters below read the stored values.
        DeviceInfoUtils.load(this.appContext);
        oaid = DeviceInfoUtils.getOaid(appContext);
        vaid = DeviceInfoUtils.getVaid(appContext);
        // For example, a flag that matches neither expected value gives 2.
        supportState = resolveSupportState(this.appContext);
    }

    /**
     * @return OAID
     */
    public String getOaid() {
        return oaid;
    }

    /**
     * @return VAID
     */
    public String getVaid() {
        return vaid;
    }

    /**
     * 获取支持的状态
     * @return 本地读取的状态，未读取时为-1，无法判断时为2
     */
    public int getSupportState() {
        return supportState;
    }

    /**
     * 判断是否是指定的设备
     *
     * @return 返回结果
     */
    private static boolean isSpecialVendor() {
        String deviceManufacturer = Build.MANUFACTURER;
        // Missing manufacturer information counts as not a matching vendor.
        if (TextUtils.isEmpty(deviceManufacturer)) {
            return false;
        }
        // Compares in lower case. It matches if the name contains one token or starts with
        // another.
        return (deviceManufacturer.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 0xd5)) || deviceManufacturer
                .toLowerCase().startsWith(StringDecoder.decode(new byte[]{}, 0x91)));
    }

    /**
     * Maps the stored flag to 1 or 0 on an exact match. A null flag, any other text, or an
     * exception gives 2.
     */
    private int resolveSupportState(Context context) {
        String result = null;
        try {
            result = DeviceInfoUtils.getSupportFlag(context);
            if(StringDecoder2.decode(new byte[]{}, 0x89).equals(result)){
                return 1;
            }else if(StringDecoder2.decode(new byte[]{}, 0x24).equals(result)){
                return 0;
            }else {
                return 2;
            }
        } catch (Exception e) {
            return 2;
        }
    }
}
