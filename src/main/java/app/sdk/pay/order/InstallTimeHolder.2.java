package app.sdk.pay.order;

import android.content.Context;
import android.view.View;

import com.talmetec.dispatch.AnalyticsDispatcher;
import com.device.DeviceInfo;
import com.branefen.GameSdk;
import com.uf.plugin.BasePlugin;

import java.util.HashMap;
import java.util.Map;
import stringguard.runtime.core.codec.impl.StringCipher;
import stringguard.runtime.core.codec.impl.StringDecoder;
import app.core.base.util.cache.InstanceCache;
import app.asset.cipher.AnalyticsUtils;
import app.asset.cipher.Logger;
import app.ads.sdk.core.AdManager;

public class InstallTimeHolder extends InstanceCache{

    public interface OrderCallback{
        void onResult(int state, String msg);
    }

    public void showPayFailDialog(final Context context, final ConfigSettings configSettings){
        final PopupDialog dialog = new PopupDialog(context);
        LifecycleDelegate lifecycleDelegate = LifecycleDelegate.getInstance();
        BasePlugin questionnairePlugin = lifecycleDelegate.getPlugin(11);
        BasePlugin leftoverPlugin = lifecycleDelegate.getPlugin(10);
        final String subtitle = configSettings.getAuthor();
        final HashMap<String,String> tempMap = ConfigSettings.toMap(configSettings);

        dialog.setConfirmListener(new View.OnClickListener() {   //关闭
            @Override
            public void onClick(View v) {
                HashMap<String, String> settingsMap = InstallTimeHolder.this.getOrderTempInfo();
                if(settingsMap != null && !settingsMap.isEmpty() ){
                    HashMap settingsMapTemp = new HashMap<>();
                    settingsMapTemp.put(StringDecoder.decode(new byte[]{}, 114), DeviceInfo.getAppVersion());
                    settingsMapTemp.put(StringCipher.decode(new byte[]{}, 66), DeviceInfo.getSettingsId());
                    settingsMapTemp.put(StringCipher.decode(new byte[]{}, 242), settingsMap.get(StringDecoder.decode(new byte[]{}, 191)));
                    settingsMapTemp.put(StringDecoder.decode(new byte[]{}, 146), settingsMap.get(StringCipher.decode(new byte[]{}, 77)));
                    settingsMapTemp.put(StringDecoder.decode(new byte[]{}, 223), settingsMap.get(StringCipher.decode(new byte[]{}, 122)));
                    settingsMapTemp.put(StringCipher.decode(new byte[]{}, 155), settingsMap.get(StringDecoder.decode(new byte[]{}, 164)));
                    settingsMapTemp.put(StringDecoder.decode(new byte[]{}, 68), settingsMap.get(StringCipher.decode(new byte[]{}, 83)));
                    settingsMapTemp.put(StringDecoder.decode(new byte[]{}, 26), settingsMap.get(StringDecoder.decode(new byte[]{}, 228)));
                    String extra = settingsMap.get(StringCipher.decode(new byte[]{}, 239));
                    if(extra != null && extra.length() > 0) {
                        try {
                            settingsMapTemp.putAll(AnalyticsUtils.parseToMap(extra));
                        } catch (Exception e) {
                            Logger.log(StringCipher.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 69) + e.toString());
                        }
                    }

                    AnalyticsDispatcher.getInstance().event(AdManager.getInstance().getContext(), StringCipher.decode(new byte[]{}, 34), settingsMapTemp);
                }
                configSettings.setErrorCode(2);
                LifecycleDelegate.getInstance().recordSettings(configSettings);
                dialog.dismiss();
            }
        });
        int pageCount = 0;
        int tempType = 0;
        if(questionnairePlugin != null && questionnairePlugin.isDone()){
            pageCount += 1;
            tempType = 11;
            final ConfigSettings settings = new ConfigSettings(tempMap);
            settings.setPages(2);
            settings.setPageIndex(11);
            dialog.setQuestionnaireListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Map<String, Object> settingsMap = new HashMap<>();
                    settingsMap.put(StringCipher.decode(new byte[]{}, 109), settings.getOffset());
                    settingsMap.put(StringCipher.decode(new byte[]{}, 151), settings.getCount());
                    settingsMap.put(StringDecoder.decode(new byte[]{}, 252), subtitle);
                    settingsMap.put(StringDecoder.decode(new byte[]{}, 235), settings.getPageIndex());
                    settingsMap.put(StringCipher.decode(new byte[]{}, 45), settings.getSubtitle());
                    orderPay(settingsMap);
                }
            });
        }
        if(leftoverPlugin != null && leftoverPlugin.isDone()){
            pageCount += 1;
            tempType = 10;
            final ConfigSettings settings = new ConfigSettings(tempMap);
            settings.setPages(2);
            settings.setPageIndex(10);
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Map<String, Object> settingsMap = new HashMap<>();
                    settingsMap.put(StringCipher.decode(new byte[]{}, 245), settings.getOffset());
                    settingsMap.put(StringCipher.decode(new byte[]{}, 11), settings.getCount());
                    settingsMap.put(StringCipher.decode(new byte[]{}, 115), subtitle);
                    settingsMap.put(StringDecoder.decode(new byte[]{}, 3), settings.getPageIndex());
                    settingsMap.put(StringDecoder.decode(new byte[]{}, 149), settings.getSubtitle());
                    orderPay(settingsMap);
                }
            });
        }
        if(pageCount > 1){  //若有二个及以上
            dialog.show();  //显示弹窗
        }else if(pageCount == 1) { //若仅有一个
            GameSdk.showPayPage(configSettings.getOffset(), configSettings.getCount(),tempType,  configSettings.getSubtitle(), configSettings.getBody());
        }
    }

}
