package app.asset.cipher;

import android.os.Looper;

/**
 * 功能描述: 在主线程执行任务的工具类
 */
public class MainThreadRunner {

    /**
     * 在主线程中运行任务
     *
     * @param runnable 需要在主线程执行的任务
     */
    public static void runOnMainThread(Runnable runnable) {
        // 如果当前线程已经是主线程，直接运行
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // 否则，使用 MainHandler 在主线程执行
            MainHandler.post(runnable);
        }
    }
}
