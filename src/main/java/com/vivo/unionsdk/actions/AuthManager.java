/*
 * Runs one authentication attempt at a time through a single shared instance. authenticate records
 * the caller's callback, activity and key, then fills params with the session token and plugin
 * details. It reports an event and schedules a TimeoutTask. Then it either binds a plugin service
 * or, when no connection results, executes an SdkRequest at once; with a connection the request
 * waits for onServiceResult. onVerifySuccess and onVerifyFailed forward the outcome to the
 * callback, report it and call reset. Commands and ability checks go to the bound service when
 * isSdkEnabled is true and to CommandClient otherwise.
 */
package com.vivo.unionsdk.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.SdkRequest;
import com.vivo.sdkplugin.model.PayParams;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.StatisticsReporter;
import com.vivo.unionsdk.service.PluginServiceConnector;
import com.vivo.unionsdk.service.listener.ServiceListener;
import com.vivo.unionsdk.utils.CheckUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AuthManager implements ServiceListener {
  /**
   * Guards authenticate against overlapping attempts; authenticate sets it true and only
   * setAuthorizing sets it back, so reset after a verify result leaves it true.
   */
  private boolean authorizing = false;
  private AuthenticCallback authCallback;
  private Activity activity;
  private Handler handler = new Handler();
  private String clientKey;
  private PluginServiceConnector connection;
  /**
   * Holds the session token, plugin version and plugin package under fixed keys; each authenticate
   * overwrites the same three entries in place, and getParams returns this same map object.
   */
  private HashMap params = new HashMap();
  private String sessionToken;
  private String pluginVersion;
  private String pluginPackage;
  private AuthManager() {
  }

  /**
   * Returns false both when no service is bound and when the remote call throws, so a caller
   * cannot tell a failure from a negative answer.
   */
  private boolean checkApkAbilityRemote(String packageName) {
    if (getService() != null) {
      try {
        return getService().checkApkAbility(packageName, null, null);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Drops the command without notice when no service is bound; a RemoteException is logged, not
   * rethrown.
   */
  private void dispatchCommand(String sessionId, BaseCommand command) {
    try {
      if (getService() != null) {
        int TIMEOUT = 4741;
        getService().doCommand(command.getCommandKey(), command.getJsonArg(), sessionId, TIMEOUT);
      }

    } catch (RemoteException e) {
      Logger.error(StringDecoder.decode(new byte[] {}, 63), StringDecoder2.decode(new byte[] {}, 210), e);
    }
  }

  private void fillParams() {
    this.params.put(StringDecoder.decode(new byte[] {}, 232), this.sessionToken);
    this.params.put(StringDecoder.decode(new byte[] {}, 237), this.pluginVersion);
    this.params.put(StringDecoder.decode(new byte[] {}, 70), this.pluginPackage);
  }

  private void bindService(Context context) {
    if (this.isSdkEnabled()) {
      String action = StringDecoder2.decode(new byte[] {}, 153);
      int flag = CheckUtils.getVersionCode(context, action);

      this.connection = new PluginServiceConnector(context, StringDecoder.decode(new byte[] {}, 180), -1, flag, this);
      this.connection.connect();

      CommandClient.getInstance().init(context);
    } else {
      this.connection = null;
    }

  }

  /**
   * If the adapter has no params for the package, the version and package fields keep whatever an
   * earlier attempt stored.
   */
  private void loadPluginInfo(String packageName) {
    PayParams adapter = SdkInitManager.getInstance().getAdapter().getPayParams(packageName);
    if (adapter != null) {
      this.pluginVersion = adapter.getDisplayName();
      this.pluginPackage = adapter.getPluginPackage();
    }

  }

  /**
   * Clears the activity, connection and callback and detaches the SdkManager listeners; clientKey,
   * sessionToken and params are kept.
   */
  private void reset() {
    this.clearConfig_();

    SdkManager.getInstance().clearPayListener();
    SdkManager.getInstance().clearAccountListener();
  }

  private void clearConfig_() {
    this.activity = null;
    this.connection = null;
    this.authCallback = null;
  }

  private ExecuteServiceAIDL getService() {
    return  connection == null ? null : (null == connection.getService() ? null : connection.getService());
  }

  /**
   * Static setter that also returns the value it was given.
   */
  public static boolean setAuthorizing(AuthManager manager, boolean authorizing) {
    manager.authorizing = authorizing;
    return authorizing;
  }

  public static AuthManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * With isSdkEnabled true the question goes to the bound service; otherwise CommandClient answers
   * it.
   */
  public boolean checkApkAbility2(String packageName) {
    return  isSdkEnabled() ? checkApkAbilityRemote(packageName) : CommandClient.getInstance().checkApkAbility(packageName);
  }

  public boolean isSdkEnabled() {
    return SdkInitManager.getInstance().isLocalMode();
  }

  public void authenticate(AuthenticCallback loginCallback, Activity activity, String clientKey) {
    if (!this.authorizing) {
      StringBuilder sb = new StringBuilder();

      sb.append(StringDecoder2.decode(new byte[] {}, 187));
      sb.append(activity.getPackageName());
      Logger.info(StringDecoder.decode(new byte[] {}, 92), sb.toString());

      // Posts a TimeoutTask holding this manager to run 1000 ms later, before any attempt state
      // below is recorded.
      this.handler.postDelayed(new TimeoutTask(this), 1000);

      this.authorizing = true;
      this.authCallback = loginCallback;
      this.activity = activity;
      this.clientKey = clientKey;
      this.sessionToken = SdkInitManager.getInstance().getAdapter().getSessionToken();
      // Must run before fillParams, which reads the version and package fields this sets.
      this.loadPluginInfo(activity.getPackageName());
      this.fillParams();
      StatisticsReporter.reportEvent(this.activity, StringDecoder.decode(new byte[] {}, 148), new String[0]);
      
      // With isSdkEnabled true a connection is created and the request is left to onServiceResult;
      // otherwise connection is null and the check below sends it at once.
      this.bindService(activity);
      // Without a service connection the request is sent directly
      if (null == this.connection) {
        SdkRequest.create(loginCallback, activity, clientKey, sessionToken, pluginVersion, pluginPackage).execute();
      }
    }
  }

  public Map getParams() {
    return this.params;
  }

  public void onVerifySuccess() {
    Logger.info(StringDecoder.decode(new byte[] {}, 222), StringDecoder.decode(new byte[] {}, 202));
    if (null != this.authCallback) {
      this.authCallback.verifyOk();
    }
    // Reported before reset because reset nulls the activity the event is reported against.
    StatisticsReporter.reportEvent(this.activity, StringDecoder.decode(new byte[] {}, 27), new String[]{StringDecoder.decode(new byte[] {}, 158)});
    reset();
  }

  public void onVerifyFailed(int code) {
    StringBuilder sb = new StringBuilder();

    sb.append(StringDecoder2.decode(new byte[] {}, 125));
    sb.append(code);
    Logger.info(StringDecoder2.decode(new byte[] {}, 111), sb.toString());

    if (null != this.authCallback) {
      this.authCallback.verifyFailed(code);
    }
    StatisticsReporter.reportEvent(this.activity, StringDecoder2.decode(new byte[] {}, 99), new String[]{String.valueOf(code)});
    reset();
  }

  @Override
  public void onServiceResult(int id) {
    // A nonzero id drops the connection, so later dispatchCommand calls do nothing; the request is
    // still executed with the stored fields in both cases.
    if (id != 0) {
      this.connection = null;
    }
    SdkRequest.create(authCallback, activity, this.clientKey, this.sessionToken, this.pluginVersion, this.pluginPackage).execute();
  }

  /**
   * Routes by isSdkEnabled: the bound service's doCommand, or CommandClient's server path.
   */
  public void sendCommand(String commandId,BaseCommand com) {
    if (this.isSdkEnabled()) {
      this.dispatchCommand(commandId, com);
    } else {
      CommandClient.getInstance().sendCommandToServer(commandId, com);
    }
  }

  public static class InstanceHolder {
      public static AuthManager INSTANCE = new AuthManager();
  }

}
