/*
 * Receives the result of the report sent by ReportHandler and routes the request it holds. Code 0
 * continues the chain. Code -500 jumps to the client activity with a map shaped like the one
 * JumpHandler builds. Any other code goes to the request's auth callback as a verification
 * failure.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.SdkRequest;
import com.vivo.sdkplugin.callback.Callback2;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;

import stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2;
import stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2;

public class ResultCallback implements Callback2 {


    public ResultCallback(ReportHandler reportHandler, SdkRequest request) {
        this.owner = reportHandler;
        this.request = request;
    }

    public final ReportHandler owner;
    /**
     * This is the request whose chain the callback resumes or ends, fixed when the callback is
     * built.
     */
    public final SdkRequest request;

    @Override
    public void onResult(int i) {
        // For example, onResult(-500) takes the jump branch, and onResult(3) reaches
        // verifyFailed(3).
        if (i == 0) {
            request.proceed();
            return;
        }
        if (i == -500) {
            Activity activity = request.getActivity();

            HashMap hashMap = new HashMap();
            String valueOf =

                    String.valueOf(1002);
            hashMap.put(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 85), valueOf);
            hashMap.put(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 64), u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 21));
            String joinParams = MapUtils.joinParams(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 242), hashMap);
            String packageName = activity.getPackageName();
            // The early return keeps the -500 case from also being reported as a failure below.
            JumpUtils.jumpToClientActivity(activity, joinParams, packageName, hashMap);
            return;
        }
        request.getAuthCallback().verifyFailed(i);

    }
}
