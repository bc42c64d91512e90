package sdk.login.api.ui.core.listener;

/**
 * 描述：账号日志工具接口
 */
public interface Reporter {

    /**
     * 初始化日志工具
     */
    void init();

    /**
     * 刷新
     */
    void flush();

    /**
     * 输出日志
     * @param logLevel
     * @param log
     */
    void logEvent(int logLevel, String log);

    /**
     * 记录界面
     * @param screen
     */
    void trackScreen(String screen);

    /**
     * 设置日志等级
     * @param logLevel
     */
    void setLogLevel(int logLevel);
}
