/*
 * Process-wide singleton holding the callbacks the game hands in: the certification result, the
 * exit confirmation, the exit page opening and the privilege grant. It also exposes the shared
 * proxy and a static registry of pay-channel plug-ins. Each setter overwrites a single field, so
 * the last callback set wins, and a getter returns null until its setter has been called. The
 * registry is separate from the instance, and its methods synchronize on it, so registration and
 * lookup from different threads work on one consistent list.
 */
package app.sdk.game.api;

import com.uf.plugin.SdkPlugin;

import java.util.ArrayList;
import java.util.List;

import app.pay.order.ConfigSettings;
import app.pay.order.LifecycleProxy;

/**
 * The game's SDK facade: the engine's calls go to {@link #getGameSdk()}, the pay and game proxy.
 * It also keeps the callbacks that the game sets and the pay channels that have come up.
 */
public class AppBootstrap {

    private static final AppBootstrap instance = new AppBootstrap();
    /**
     * One registry for the whole process, created with the class, so every caller of getRegistry
     * shares the same list.
     */
    private static final Registry registry = new Registry();

    private CertificationListener certificationListener;
    private Runnable gameExitCallback;
    private Runnable openExitGameCallback;
    private Runnable privilegeGameAction;

    public static AppBootstrap getInstance() {
        return instance;
    }

    /** The proxy that the engine's game, ad and pay calls go to. */
    public static LifecycleProxy getGameSdk() {
        // Returns the proxy's own singleton on every call; nothing is stored in this class.
        return LifecycleProxy.getInstance();
    }

    public static Registry getRegistry() {
        return registry;
    }

    /**
     * The setter's name is used as it stands; getCertificationListener returns whatever was last
     * passed here, null included.
     */
    public void setCCertificationListener(CertificationListener listener) {
        certificationListener = listener;
    }

    public CertificationListener getCertificationListener() {
        return certificationListener;
    }

    /** What to run when the player confirms leaving the game. */
    public void setGameExitCallback(Runnable callback) {
        gameExitCallback = callback;
    }

    public Runnable getGameExitCallback() {
        return gameExitCallback;
    }

    /** What to run when the exit page opens. */
    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    public Runnable getOpenExitGameCallback() {
        return openExitGameCallback;
    }

    /** What to run when the platform grants its privilege to this game. */
    public void setvivoPrivilegeGame(Runnable action) {
        privilegeGameAction = action;
    }

    /** The pay channels that have come up, each under its id. */
    public static class Registry {

        private final List<SdkPlugin> plugins = new ArrayList<>();

        /**
         * Duplicates are not filtered, so registering the same plugin twice keeps two entries.
         */
        public synchronized void register(SdkPlugin plugin) {
            plugins.add(plugin);
        }

        /**
         * Linear scan in registration order, matching the id against each plugin's priority. With
         * two plugins of priority 5, findPlugin(5) returns the one registered first, and an id
         * that no plugin has gives null.
         */
        public synchronized SdkPlugin findPlugin(int id) {
            for (SdkPlugin plugin : plugins) {
                if (plugin.getPriority() == id) {
                    return plugin;
                }
            }
            return null;
        }
    }

    public interface PayResultCallback {
        void onPluginReady(SdkPlugin plugin);

        void onPayResult(ConfigSettings result);
    }

    public interface TradeIdListener {
        void onTradeId(ConfigSettings settings);

        void onClose();
    }

    public interface CertificationListener {
        void onCertificationResult(int status);
    }
}
