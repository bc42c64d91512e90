package app.pay.order;

import android.content.Context;

import com.branefen.GameSdk;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.core.base.util.cache.InstanceCache;
import app.asset.cipher.Logger;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.store.cache.model.Document;

public class LifecycleProxy extends InstanceCache {
    private HashMap<String, String> paramMap = new HashMap<>();

    public interface OrderCallback {
        /**
         * 回调
         * @param code 码(1=有未发货订单,0=没有未发货订单,-1=失败)
         * @param message 提示消息
         */
        void onResult(int code,String message);
    }

    /**
     * 校验是否有未发货订单
     */
    public void getUnshippedOrderListInThread(){

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                List<Document> docList = Registry.showUserAgreement().getDocuments();
                int code;
                try {
                    if (null == docList || docList.size() == 0) {
                        json.put(StringDecoder2.decode(new byte[]{}, 116),-1);
                        json.put(StringDecoder.decode(new byte[]{}, 246),new JSONArray());
                        code = 0;//没有未发货订单
                    } else {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < docList.size(); i++) {
                            JSONObject jsonGoodList = new JSONObject();
                            jsonGoodList.put(StringDecoder2.decode(new byte[]{}, 75), docList.get(i).getTitle());
                            jsonGoodList.put(StringDecoder.decode(new byte[]{}, 76), docList.get(i).getAuthor());
                            jsonGoodList.put(StringDecoder.decode(new byte[]{}, 146), docList.get(i).getVersion());
                            jsonGoodList.put(StringDecoder2.decode(new byte[]{}, 238), docList.get(i).getSource());
                            jsonGoodList.put(StringDecoder.decode(new byte[]{}, 106), docList.get(i).getLabel());
                            jsonGoodList.put(StringDecoder.decode(new byte[]{}, 8), docList.get(i).getOwner());
                            jsonGoodList.put(StringDecoder.decode(new byte[]{}, 65), docList.get(i).getSummary());
                            jsonArray.put(i,jsonGoodList);
                        }
                        json.put(StringDecoder.decode(new byte[]{}, 142),200);
                        json.put(StringDecoder.decode(new byte[]{}, 113),jsonArray);
                        code = 1;// 有未发货订单
                    }
                } catch (JSONException e) {
                    try {
                        json = new JSONObject();
                        json.put(StringDecoder.decode(new byte[]{}, 35),-1);
                        json.put(StringDecoder.decode(new byte[]{}, 88), new JSONArray());

                        if (null != getListener(LifecycleProxy.this)){
                            getListener(LifecycleProxy.this).onResult(-1,json.toString());// app错误
                        }

                    } catch (JSONException jsonException) {
                        // json转换异常时没有回调
                    }
                    return;
                }

                Logger.log(StringDecoder.decode(new byte[]{}, 94),StringDecoder.decode(new byte[]{}, 242)+json.toString());
                if (null != getListener(LifecycleProxy.this)){
                    getListener(LifecycleProxy.this).onResult(code, json.toString());
                }
            }
        });
        thread.start();
    }

    /** 初始化SDK */
    public void init(Context context) {
        LifecycleDelegate.getInstance().init(context);
    }

    /**
     * 是否完成认证
     * @return true,已认证
     */
    public boolean isCertificationed() {
        return LifecycleDelegate.getInstance().isCertificationed();
    }

    // 退出游戏中心
    public boolean isExitGame() {
        return  LifecycleDelegate.getInstance().isExitGame();
    }

    public boolean isMoreGame() {
        return LifecycleDelegate.getInstance().isMoreGame();
    }

    /**
     * 评分
     */
    public boolean openAppraise() {
        return LifecycleDelegate.getInstance().openAppraise();
    }

    /**
     * 开启认证界面
     * @param listener 认证回调监听
     */
    public void openCertification(LifecycleDelegate.CertificationListener listener) {
        LifecycleDelegate.getInstance().openCertification(listener);
    }

    /** 退出游戏 */
    public void openExitGame() {
        LifecycleDelegate.getInstance().openExitGame();
    }

    /**
     * 打开应用市场
     */
    public boolean openMarket(String appPackage) {
        return LifecycleDelegate.getInstance().openMarket(appPackage);
    }

    /** 获取新游 */
    public void openMoreGame() {
        LifecycleDelegate.getInstance().openMoreGame();
    }

    public void orderPay(int mRmb) {
        orderPay(mRmb, "");
    }

    public void orderPay(int mRmb, int count) {
        orderPay(mRmb, count, getDefaultPayType(), "");
    }

    public void orderPay(int mRmb, int count, int mPayType, String mUserId) {
        GameSdk.orderPay(mRmb, count, mPayType, mUserId, "");
    }

    public void orderPay(int mRmb, int count, int mPayType, String mUserId, String mCustomOrder) {
        GameSdk.orderPay(mRmb, count, mPayType, mUserId, mCustomOrder);
    }
}
