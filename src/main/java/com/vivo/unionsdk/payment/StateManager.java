/*
 * Drives payment-channel start-up: start() sets state 2 and calls prepare(true), which releases
 * any earlier task, picks InstallTask or SimpleTask from an installed package's version and the
 * mode, then executes it. The task reports back through onStateChanged, which drops the task on
 * any non-zero state and passes the state to reportState. reportState stores the state, hands it
 * to SdkManager, shows a toast for states 3 or 4 when offline, and fills a statistics parameter
 * map through StatisticsReporter.putBasicParams.
 */
package com.vivo.unionsdk.payment;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import java.util.HashMap;

import com.vivo.sdkplugin.model.PayParams;
import com.vivo.sdkplugin.model.PluginManager;
import com.vivo.unionsdk.SdkText;
import com.vivo.unionsdk.actions.SdkConfig;
import com.vivo.unionsdk.actions.SdkManager;
import com.vivo.unionsdk.manifest.Launcher;
import com.vivo.unionsdk.report.StatisticsReporter;
import com.vivo.unionsdk.utils.CheckUtils;
import com.vivo.unionsdk.utils.Logger;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class StateManager implements PayChannel.StateListener, AssetCopier.Callback2 {
    private Context context;
    private AssetCopier cache;
    private String target;
    private PayChannel task;
    private int mode;
    private boolean forced;
    private boolean useAdvanced;
    private int state;

    /**
     * state begins at 1; the AssetCopier gets this object as its Callback2 listener.
     */
    public StateManager(Context context, String str, int mode, boolean forced) {
        this.forced = false;
        this.useAdvanced = false;
        this.state = 1;
        this.context = context.getApplicationContext();
        this.target = str;
        this.mode = mode;
        this.forced = forced;
        this.cache = new AssetCopier(context, this);
    }

    /**
     * Example: reportState(3) while offline passes 3 to SdkManager, shows the toast and puts "3"
     * into the map.
     */
    private void reportState(int newState) {
        this.state = newState;
        SdkManager.getInstance().onSdkInit(this.state);
        if (newState == 3 || newState == 4) {
            boolean networkAvailable = CheckUtils.isNetworkAvailable();
            if (!networkAvailable) {
                Toast.makeText(this.context, SdkText.getText(StringDecoder2.timer(new byte[0], 221)), Toast.LENGTH_SHORT).show();
            }
        }

        HashMap params = new HashMap<>();
        params.put(StringDecoder.configMap(new byte[0], 204), StringDecoder2.timer(new byte[0], 142));
        String stateText = String.valueOf(this.state);
        params.put(StringDecoder.configMap(new byte[0], 108), stateText);
        Context appContext = this.context;
        int currentMode = this.mode;
        StatisticsReporter.putBasicParams(params, appContext, currentMode, appContext.getPackageName(), (String) null);

    }

    public PayChannel getTask() {
        return this.task;
    }

    public String getCachePath() {
        return this.cache.getPath();
    }

    /**
     * Looks up the plugin registered for this app's package name; returns null when none is found.
     */
    public String getAccountId() {
        PayParams params = PluginManager.getInstance().findPlugin(this.context.getPackageName());
        return params == null ? null : params.getAccountId();
    }

    public int getState() {
        return this.state;
    }

    /**
     * State 2 means a start is already under way, so a repeated call only logs. Any other state,
     * including the initial 1, starts again.
     */
    public void start() {
        if (this.state == 2) {
            Logger.i(StringDecoder.configMap(new byte[0], 185), StringDecoder2.timer(new byte[0], 2));
        } else {
            this.state = 2;
            this.prepare(true);
        }

    }

    @Override
    public void onStateChanged(int newState) {
        // State 0 keeps the current task; any other state clears the reference and starts
        // SdkConfig.
        if (newState != 0) {
            this.task = null;
            SdkConfig.getInstance().start();
        }

        this.reportState(newState);
    }

    /**
     * prepare(false) reports state 5 and leaves the task untouched.
     */
    public void prepare(boolean ready) {
        String s = StringDecoder.configMap(new byte[0], 236) + ready;
        Logger.d(StringDecoder2.timer(new byte[0], 219), s);
        if (!ready) {
            this.reportState(5);
        } else {
            // The previous task is released before it is replaced, so two tasks never remain
            // active through this field.
            if (this.task != null) {
                this.task.release();
            }

            // the advanced task needs a high enough installed version for the current mode
            int version = CheckUtils.getPackageVersion(this.context, StringDecoder2.timer(new byte[0], 230));
            // Mode 0 needs version >= 9, mode 2 needs >= 600, and other modes need only >= 0. For
            // example, mode 2 with version 300 fails the last clause and gets SimpleTask, while
            // mode 0 with version 9 gets InstallTask.
            if (version >= 0 && (this.mode != 0 || version >= 9) && (this.mode != 2 || version >= 600)) {
                this.useAdvanced = true;
            } else {
                this.useAdvanced = false;
            }

            String packageName = this.context.getPackageName();
            // For this one host package, InstallTask also requires version >= 600 whatever the
            // mode.
            if (packageName.equals(StringDecoder2.timer(new byte[0], 247))) {
                if (version < 600) {
                    this.useAdvanced = false;
                }
            }

            // Both task types receive this object as their listener, so results come back through
            // onStateChanged.
            this.task = this.useAdvanced ? new InstallTask(this.context, this.target, this.mode, version, this) : new SimpleTask(this.context, this.target, this.mode, this);
            // Launcher.start runs before the task executes.
            Launcher.start(this.context);
            this.task.execute();
        }

    }

    /**
     * Configuration changes are ignored.
     */
    public void onConfigurationChanged(Configuration configuration) {
    }
}
