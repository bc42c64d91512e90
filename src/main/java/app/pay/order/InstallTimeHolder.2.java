package app.pay.order;

import com.branefen.GameSdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

import app.asset.base.SdkBase;
import app.asset.cipher.MainThreadRunner;
import app.asset.cipher.Logger;
import app.asset.cipher.AnalyticsUtils;
import app.asset.dialog.DialogHolder;
import app.asset.dialog.view.ApproveDialog;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringTable;

public class InstallTimeHolder extends SdkBase {
    private OrderCallback listener = null ;
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap();

    public void orderPay(Map<String, Object> info) {
        if (info != null) {
            if (!info.containsKey(StringDecoder.decode(new byte[]{}, 9))) {
                Integer payType = getDefaultPayType();
                info.put(StringTable.decode(new byte[]{}, 167), payType);
            }
            String extra = new JSONObject(info).toString();
            GameSdk.submitOrder(extra);
        }

    }




    public void putPayMap(String key, HashMap<String, String> info) {
        Logger.d(StringTable.decode(new byte[]{}, 87), StringTable.decode(new byte[]{}, 10));
        // Reload the stored pay maps when nothing is cached in memory yet
        if (this.payMaps == null || this.payMaps != null && this.payMaps.isEmpty()) {
            Logger.d(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 81));
            this.payMaps = AnalyticsUtils.readMap(StringTable.decode(new byte[]{}, 22));
            if (this.payMaps == null) {
                Logger.d(StringTable.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 180));
                this.payMaps = new HashMap();
            } else {
                Logger.d(StringTable.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 166));
            }
        }

        Logger.d(StringTable.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 39));
        HashMap<String, String> copyOne = (HashMap)info.clone();
        this.payMaps.put(key, copyOne);
        HashMap<String, JSONObject> infoMaps = new HashMap();
        Iterator keyIterator = this.payMaps.keySet().iterator();

        while(keyIterator.hasNext()) {
            String keyOne = (String)keyIterator.next();
            HashMap<String, String> map = (HashMap)this.payMaps.get(keyOne);
            JSONObject object = new JSONObject(map);
            infoMaps.put(keyOne, object);
        }

        if (!infoMaps.isEmpty()) {
            AnalyticsUtils.saveMap(StringTable.decode(new byte[]{}, 32), infoMaps);
        }

    }

    public void setCCertificationListener(AppBootstrap.CertificationListener listener) {
        AppBootstrap.getInstance().setCCertificationListener(listener);
    }

    public void setGameExitCallback(Runnable exitCallback) {
        AppBootstrap.getInstance().setGameExitCallback(exitCallback);
    }

    public void setOpenExitGameCallback(Runnable onExitCallback) {
        AppBootstrap.getInstance().setOpenExitGameCallback(onExitCallback);
    }

    public void setPayResultCallback(AppBootstrap.PayResultCallback payCallback) {
        GameSdk.setPayResultCallback(payCallback);
    }

    public void setTradeIdListener(AppBootstrap.TradeIdListener tradeIdListener) {
        GameSdk.setTradeIdListener(tradeIdListener);
    }

    public void setUnshippedCallback(OrderCallback listener) {
        this.listener = listener;
    }

    public void setvivoPrivilegeGame(final Runnable action) {
        MainThreadRunner.post(new Runnable() {
            public void run() {
                AppBootstrap.getInstance().setvivoPrivilegeGame(action);
            }
        });
    }

    public interface OrderCallback {
        void onResult(int code, String message);

    }


    public void showApproveCommonDialog() {
        ApproveDialog dialog = DialogHolder.approveDialog;
        if (dialog != null) {
            dialog.show();
        }
    }
}
