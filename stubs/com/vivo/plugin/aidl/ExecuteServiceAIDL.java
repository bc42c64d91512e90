package com.vivo.plugin.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/** Stand-in for the binder interface of the platform's service app (not on this machine). */
public interface ExecuteServiceAIDL extends IInterface {

    boolean checkApkAbility(String packageName, String ability, String extra) throws RemoteException;

    void doCommand(String commandKey, String jsonArg, String sessionId, int timeout) throws RemoteException;
}
