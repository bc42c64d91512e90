package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdStore;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for the anti-fraud SDK's facade: its init keeps the context and the options for the
 * SDK's parts, opens the present device-id store for the app and asks the present device-id
 * manager for the server's device id, which reaches the callback given here.
 */
public final class VivoAntiFraud {

    public static VivoOption option;
    private static IDeviceIdCallback serverIdCallback;

    private VivoAntiFraud() {
    }

    public static void init(Context context, VivoOption vivoOption, IDeviceIdCallback callback) {
        AppContextHolder.context = context.getApplicationContext();
        option = vivoOption;
        serverIdCallback = callback;
        DeviceIdStore.getInstance().init(vivoOption.getToken(), vivoOption.getAppId());
        DeviceIdManager.getInstance().requestDeviceId(callback, false);
    }

    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    /** The server's answer to a device-id request. */
    public interface IDeviceIdCallback {
        void onSuccess(String id);

        void onError(int code);
    }

    /** What the app starts the SDK with: its ids and the anti-fraud server. */
    public static final class VivoOption {
        private static final int SERVER_TIMEOUT_MS = 10000;

        private final String appId;
        private final String token;
        private final String serverAddress;

        public VivoOption(String appId, String token, String serverAddress) {
            this.appId = appId;
            this.token = token;
            this.serverAddress = serverAddress;
        }

        public boolean isRequestEnabled() {
            return serverAddress != null && !serverAddress.isEmpty();
        }

        public String getServerAddress() {
            return serverAddress;
        }

        public int getServerTimeout() {
            return SERVER_TIMEOUT_MS;
        }

        /** Started by the ad SDK, not by the app itself. */
        public boolean isSdkInvoke() {
            return true;
        }

        public String getAppId() {
            return appId;
        }

        public String getToken() {
            return token;
        }

        /** The fingerprint items the app leaves out: none. */
        public Set<String> getExcludedItems() {
            return Collections.emptySet();
        }
    }
}
