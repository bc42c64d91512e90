/*
 * Runs during application startup to start the Vivo SDK in the main process only, unless a
 * configured value tells it to skip. attachContext only logs. onAppCreate checks the process,
 * reads the configuration, fetches the app id, initializes the SDK and then marks itself
 * initialized.
 */
package com.velrelor.entry;

import android.app.Application;
import android.content.Context;

import com.app.init.AppInitializer;

import app.ads.sdk.core.AdManager;
import app.ui.splash.XmlMapParser;
import app.asset.cipher.Logger;
import app.asset.cipher.ProcessUtils;
import app.vivo.init.VivoSdkInitializer;
import app.pay.order.LifecycleDelegate;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class StartupInitializer extends AppInitializer {
    @Override
    public int getPriority() {
        // A fixed value reported to the framework. How it affects ordering is decided by
        // AppInitializer.
        return 107;
    }

    @Override
    public void attachContext(Application application, Context base) {
        Logger.log(StringDecoder2.decode(new byte[]{}, 35), StringDecoder2.decode(new byte[]{}, 228));
    }

    @Override
    public void onAppCreate(Application app) {

        Logger.log(StringDecoder.decode(new byte[]{}, 214),
                StringDecoder2.decode(new byte[]{}, 245));
        // Secondary processes return before any configuration work, and markInitialized is never
        // called for them.
        if (!ProcessUtils.isMainProcess(app.getApplicationContext())) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 252));
            return;
        }
        XmlMapParser config = AdManager.getInstance().build();
        String ms = StringDecoder.decode(new byte[]{}, 52)+config;
        Logger.log(StringDecoder.decode(new byte[]{}, 226), ms);
        // A null config skips the channel check and goes straight to initialization.
        if (config != null) {
            String channel = config.getValue(StringDecoder.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 232));
            ms = StringDecoder2.decode(new byte[]{}, 74)+channel;
            Logger.log(StringDecoder.decode(new byte[]{}, 63), ms);
            // the SDK is not started when the configured value matches this one
            if (StringDecoder2.decode(new byte[]{}, 133).equals(channel)) {
                return;
            }
        }

        // The id is passed to init exactly as it is fetched.
        String appId = LifecycleDelegate.get().fetch(StringDecoder.decode(new byte[]{}, 202));
        ms = StringDecoder.decode(new byte[]{}, 234)+appId;
        Logger.log(StringDecoder.decode(new byte[]{}, 14), ms);
        VivoSdkInitializer.getInstance().init(app, appId);
        // Reached only after init returns, so both early returns leave the initializer unmarked.
        markInitialized();
    }
}
