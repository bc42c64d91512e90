/*
 * Starts the vivo union SDK at most once through a shared instance held by InstanceHolder, passing
 * it the privacy consent state read from AdManager. Both getters return false until init has run
 * with a non-empty appId; init sets both flags, logs the consent value, then calls
 * VivoUnionSDK.initSdk.
 */
package app.vivo.init;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.ads.sdk.core.AdManager;
import app.asset.cipher.Logger;

/**
 * Vivo SDK 统一初始化类
 * 负责处理 Vivo SDK 的初始化，包括隐私策略判断、单例管理和状态记录
 */
public class VivoSdkInitializer {

    public boolean initialized = false;
    public boolean privacyPassed;

    /**
     * 获取单例实例
     */
    public static VivoSdkInitializer getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 初始化 Vivo SDK
     *
     * @param context 应用上下文
     * @param appId   Vivo 应用 ID
     */
    public void init(Context context, String appId) {
        // An empty or null appId, or any call after the first, is ignored without touching the
        // SDK.
        if (TextUtils.isEmpty(appId) || initialized) {
            return;
        }
        // Set before the SDK call, so later calls return early even if initSdk throws.
        initialized = true;
        // Consent is read once here and reused for the log, the config and isPrivacyPassed, so
        // later changes in AdManager are not seen.
        privacyPassed = AdManager.getInstance().isPrivacyPassed();
        String message = StringDecoder.decode(new byte[]{}, 239) + privacyPassed;
        Logger.log(StringDecoder2.decode(new byte[]{}, 235), message);
        VivoConfigInfo configInfo = new VivoConfigInfo();
        configInfo.setPassPrivacy(privacyPassed);
        VivoUnionSDK.initSdk(context, appId, false, configInfo);
    }

    /**
     * 是否已经初始化过
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 是否通过隐私策略检查
     */
    public boolean isPrivacyPassed() {
        return privacyPassed;
    }

    public static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized, which happens on the first getInstance
         * call.
         */
        public static VivoSdkInitializer instance = new VivoSdkInitializer();

        public static VivoSdkInitializer getInstance() {
            return instance;
        }
    }
}
