package app.pay.order;

import android.util.Log;

import com.talmetec.dispatch.AnalyticsDispatcher;
import com.device.info.DeviceInfo;

import java.util.HashMap;
import app.core.base.util.cache.InstanceCache;
import app.asset.cipher.Logger;
import app.ads.sdk.core.AdManager;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

/**
 * 聚合支付
 */
public class InstallTimeHolder extends InstanceCache {


    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    //储存每一次支付信息的临时
    private HashMap<String, String> orderParams = new HashMap<>();


    public void orderPay(int feeId, int ruleCharge, final int payType, final String orderId, final String pid, int channelId, String extraData, String extraParam, String tradeNo, String extraAttribute) {
        Log.d(StringDecoder2.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 1));
        //存放每一次支付的订单信息
        orderParams = buildReport(feeId, ruleCharge, payType, orderId, pid, channelId, extraData, extraParam);

        // 上报聚合支付的订单信息
        HashMap<String, String> attributes = new HashMap<>();
        String pkgName = DeviceInfo.getAppVersion();
        attributes.put(StringDecoder.decode(new byte[]{}, 188), pkgName);
        String deviceId = DeviceInfo.getSettingsId();
        attributes.put(StringDecoder2.decode(new byte[]{}, 93), deviceId);
        attributes.put(StringDecoder.decode(new byte[]{}, 253), orderId);
        attributes.put(StringDecoder.decode(new byte[]{}, 62), pid);
        attributes.put(StringDecoder2.decode(new byte[]{}, 73), "" + ruleCharge);
        attributes.put(StringDecoder2.decode(new byte[]{}, 78), "" + channelId);
        attributes.put(StringDecoder.decode(new byte[]{}, 50), extraParam);
        attributes.put(StringDecoder2.decode(new byte[]{}, 107), "" + payType);
        attributes.put(StringDecoder2.decode(new byte[]{}, 14), extraData);
        attributes.put(StringDecoder.decode(new byte[]{}, 110), extraAttribute);
        String send_time = String.valueOf(System.currentTimeMillis()); // 开始下单的时间

        orderParams.put(StringDecoder.decode(new byte[]{}, 101), send_time);
        AnalyticsDispatcher.getInstance().event(AdManager.getInstance().getContext(),
                StringDecoder.decode(new byte[]{}, 20), attributes);

        //聚合支付返回交易号时记录订单信息
        setTradeIdListener(new TradeIdNotifier.TradeIdListener() {
            @Override
            public void onTradeId(OverlayView overlayView) {
                String tradeId = overlayView.getTag();

                //获取订单号进行打印
                String msg = StringDecoder2.decode(new byte[]{}, 33) + tradeId;
                Logger.log(StringDecoder2.decode(new byte[]{}, 35), msg);
                if (tradeId != null && tradeId.length() > 1) {
                    Logger.log(StringDecoder2.decode(new byte[]{}, 17), StringDecoder2.decode(new byte[]{}, 132));
                    if (getOrderParams(InstallTimeHolder.this) == null || getOrderParams(InstallTimeHolder.this).isEmpty()) {
                        return;
                    }
                    //每一次的交易号放到map
                    getOrderParams(InstallTimeHolder.this).put(StringDecoder2.decode(new byte[]{}, 51), tradeId);
                    String trade_msg = StringDecoder2.decode(new byte[]{}, 3) + tradeId;
                    Logger.log(StringDecoder2.decode(new byte[]{}, 251), trade_msg);
                    putPayMap(tradeId, getOrderParams(InstallTimeHolder.this));
                }
            }

            @Override
            public void onFailure() {

            }
        });
        Logger.log(StringDecoder2.decode(new byte[]{}, 244), StringDecoder2.decode(new byte[]{}, 134));
        orderPay(feeId, tradeNo);
    }


    public void orderPay(int feeId, int ruleCharge, String trade_id) {
        orderPay(feeId, ruleCharge, getDefaultPayType(), trade_id);
    }

    public void orderPay(int feeId, String trade_id) {

        XmlConfigLoader xmlConfigLoader = getDefaultFeeInfo();
        if (xmlConfigLoader != null) {
            XmlConfigLoader.Item item = xmlConfigLoader.findItemById(feeId);
            if (item != null) {
                orderPay(feeId, item.getRow(), getDefaultPayType(), trade_id);
            }
        }
    }


    public interface OrderCallback {
        void onResult(int status, String message);
    }
}
