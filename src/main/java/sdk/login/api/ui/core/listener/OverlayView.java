package sdk.login.api.ui.core.listener;

import android.content.Context;

/**
 * 描述：额外UI接口
 */
public interface OverlayView {

    /**
     * 初始化UI
     * @param context
     */
    void init(Context context);

    /**
     * 判断是否准备好
     */
    boolean isReady();
}
