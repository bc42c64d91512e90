/*
 * Asks AuthManager whether the installed client has a required ability. If it does, the request
 * moves on to the next handler through proceed. If it does not, a parameter map is built and the
 * user is sent to the client activity instead, which ends the chain at this step. The request must
 * be an SdkRequest, because the activity is read after a cast.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.SdkRequest;
import com.vivo.unionsdk.actions.AuthManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;

import stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2;
import stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2;

/**
 * 客户端不具备所需能力时，跳转到客户端处理。
 */
public class JumpHandler implements Action {
    /**
     * Puts two entries in a map, one of them the code string "1002". Joins the map onto a base
     * string with MapUtils.joinParams, then passes the joined string, the map and the activity's
     * own package name to JumpUtils.jumpToClientActivity. Throws ClassCastException if request2 is
     * not an SdkRequest.
     */
    private void launchClient(Request2 request2) {
        Activity activity = ((SdkRequest) request2).getActivity();

        HashMap hashMap = new HashMap();
        String valueOf =

                String.valueOf(1002);
        hashMap.put(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 126), valueOf);
        hashMap.put(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 53), u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 102));
        String joinParams = MapUtils.joinParams(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 225), hashMap);
        String packageName = activity.getPackageName();
        JumpUtils.jumpToClientActivity(activity, joinParams, packageName, hashMap);
    }

    @Override
    public void execute(Request2 request2) {
        Logger.logInfo(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 232), u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 83));
        // This one ability check alone picks the branch below.
        boolean checkApkAbility2 = AuthManager.getInstance().checkApkAbility2(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 38));
        if (checkApkAbility2) {
            Logger.logInfo(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 140), u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 166));
            // proceed hands control to the next handler. The jump branch never calls it, so later
            // handlers do not run there.
            request2.proceed();
        } else {
            Logger.logInfo(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 69), u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 55));
            launchClient(request2);
        }
    }
}
