package app.config.session;

import stringguard.runtime.core.codec.impl.AltStringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder;
import app.sdk.common.base.module.HolderRegistry;
import sdk.login.api.ui.core.listener.Holder;
import app.sdk.common.base.module.task.HolderTask;
import app.asset.cipher.KeyValueStore;
import app.asset.cipher.Logger;

/**
 * Singleton that, depending on a stored flag, either hands an empty task to the
 * registered {@link Holder} or logs and starts the {@link WorkDispatcher}.
 */
public class SdkBootstrap {

    public static SdkBootstrap instance;

    public static SdkBootstrap getInstance() {
        if (instance == null) {
            instance = new SdkBootstrap();
        }
        return instance;
    }

    // ----- enable / configuration -----

    /** Reads the stored enable flag (false when unset). */
    public final boolean isEnabled() {
        return KeyValueStore.getBoolean(StringDecoder.productCounts(new byte[] { }, 146), false);
    }

    // ----- lifecycle -----

    public final void start() {
        if (!isEnabled()) {
            Holder holder = HolderRegistry.holder;
            if (holder != null) {
                holder.register(new HolderTask() {});
                HolderRegistry.holder.flush();
            }
            return;
        }
        Logger.log(
                AltStringDecoder.productCounts(new byte[] { }, 250),
                StringDecoder.productCounts(new byte[] { }, 60)
        );
        WorkDispatcher.getInstance().schedule();
    }

    /**
     * Public entry point. Runs {@link #start()} and then writes a log entry.
     */
    public void launch() {
        start();
        Logger.log(StringDecoder.productCounts(new byte[] { }, 74), AltStringDecoder.productCounts(new byte[] { }, 63));
    }
}
