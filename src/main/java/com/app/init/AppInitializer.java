package com.app.init;

import android.app.Application;
import android.content.Context;

/**
 * 应用初始化器基类
 */
public abstract class AppInitializer {
    
    public boolean initialized = false;
    
    /**
     * 获取优先级
     * @return 优先级
     */
    public abstract int getPriority();
    
    /**
     * 使用Application及其上下文初始化
     * @param app Application本身
     * @param base 上下文
     */
    public abstract void attachContext(Application app, Context base);
    
    /**
     * 使用Application初始化
     * @param app Application本身
     */
    public abstract void onAppCreate(Application app);
    
    /**
     * 检查是否已初始化
     * @return 是否已初始化
     */
    public final boolean isInitialized() {
        return initialized;
    }
    
    /**
     * 标记已初始化
     */
    public final void markInitialized() {
        initialized = true;
    }
}
