/*
 * Page component lifecycle: bind and unbind bracket its attachment, refresh handles page
 * refreshes, and productCounts returns a View for a text.
 */
package app.core.ui.view.listener;

import android.view.View;

import app.core.ui.view.EngineUtil;

public interface ViewBinder
{
    /**
     * 组件被绑定到页面时
     */
    void bind();
    /**
     * 组件被页面解绑时
     */
    void unbind();
    /**
     * 响应页面刷新的的回调函数
     */
    void refresh();
    /**
     * 根据名称获取视图
     */
    View productCounts(String text, EngineUtil flow);

}
