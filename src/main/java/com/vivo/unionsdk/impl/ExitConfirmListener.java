/*
 * Handles the positive button of the exit dialog built by GameSdkImpl.showExitDialog. It closes
 * the dialog, tells the game that exit was confirmed and clears the payment manager. It then
 * collects exit statistics, including how long the session has run since GameSdkImpl.init, and
 * passes them to StatisticsReporter.putBasicParams.
 */
package com.vivo.unionsdk.impl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final GameSdkImpl owner;
    public final VivoExitCallback exitCallback;

    public ExitConfirmListener(GameSdkImpl owner, VivoExitCallback callback) {
        this.owner = owner;
        this.exitCallback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog before notifying the game, so the dialog is gone before the exit
        // callback runs.
        dialog.cancel();
        exitCallback.onExitConfirm();
        PayManager.getInstance().clear();
        // 统计退出
        long totalTime = System.currentTimeMillis() - GameSdkImpl.getStartTime(owner);
        HashMap<String, String> map = new HashMap<String, String>();
        // Takes a fresh current time, so this timestamp can be a few milliseconds later than the
        // one used for totalTime.
        map.put(StringDecoder.decode(new byte[]{}, 223), String.valueOf(System.currentTimeMillis()));
        map.put(StringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 88));
        map.put(StringDecoder2.decode(new byte[]{}, 192), String.valueOf(totalTime));
        StatisticsReporter.putBasicParams(map, GameSdkImpl.getContext(owner), 1, GameSdkImpl.getContext(owner).getPackageName(), null);
    }
}
