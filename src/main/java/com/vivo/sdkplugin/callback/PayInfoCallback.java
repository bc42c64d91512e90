/*
 * Builds a VivoPayInfo from the command's string parameters and hands it to SdkManager's
 * notifyPayInfo. doExec runs buildPayInfo, which logs the order type first and returns null unless
 * that type equals one expected constant. In that case the null result is still passed on to
 * notifyPayInfo. Otherwise each builder field is read from a parameter of its own, plus one fixed
 * extension pair.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.actions.SdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Logger;

import stringguard.runtime.core.codec.impl.StringPool;
import stringguard.runtime.core.codec.impl.StringStore;

public class PayInfoCallback extends Callback {
    public PayInfoCallback() {
        super(50203);
    }

    @Override
    public void doExec(Context context, boolean restored) {
        VivoPayInfo payInfo = buildPayInfo();
        SdkManager.getInstance().notifyPayInfo(payInfo);
    }

    private VivoPayInfo buildPayInfo() {
        String orderType = getParam(StringPool.decode(new byte[]{}, 4));

        Logger.debug(StringStore.decode(new byte[]{}, 198), StringPool.decode(new byte[]{}, 62) + orderType);

        // Any order type other than the expected constant returns null before a builder is
        // created, so no other parameter is read.
        if (!TextUtils.equals(orderType, StringStore.decode(new byte[]{}, 28))) {
            return null;
        }

        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();

        builder.setAppId(getParam(StringStore.decode(new byte[]{}, 177)));
        builder.setCpOrderNo(getParam(StringPool.decode(new byte[]{}, 22)));
        builder.setProductName(getParam(StringStore.decode(new byte[]{}, 217)));
        builder.setProductDesc(getParam(StringStore.decode(new byte[]{}, 106)));
        builder.setOrderAmount(getParam(StringPool.decode(new byte[]{}, 84)));
        builder.setVivoSignature(getParam(StringStore.decode(new byte[]{}, 30)));
        builder.setExtUid(getParam(StringStore.decode(new byte[]{}, 119)));
        builder.setNotifyUrl(getParam(StringPool.decode(new byte[]{}, 114)));
        builder.setExpireTime(getParam(StringPool.decode(new byte[]{}, 184)));

        // Adds one pair made only of constants, without reading any command parameter.
        builder.appendExtParams(StringStore.decode(new byte[]{}, 156),
                StringStore.decode(new byte[]{}, 177));
        // merid has no setter of its own and is carried in the extension params under a separate
        // key.
        String merid = getParam(StringPool.decode(new byte[]{}, 78));
        builder.appendExtParams(StringPool.decode(new byte[]{}, 102), merid);
        builder.setExtInfo(getParam(StringPool.decode(new byte[]{}, 204)));

        return builder.build();
    }
}
