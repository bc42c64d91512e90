/*
 * Stores the first-launch time in KeyValueStore once and records when the current session began.
 * init must run before the getters, because until then both fields are 0 and the getters measure
 * from the epoch. Each init call writes the current time under another key and resets the session
 * start.
 */
package app.asset.cipher;

/**
 * 时间记录工具：持久化首次启动时刻，并记录本次会话的开始时刻，
 * 用于计算总伴随时长（首次启动到当前时刻）和单次会话时长。
 */
public class SessionTimer extends app.core.base.util.cache.InstanceCache {

    public long firstLaunchTime;
    public long sessionStartTime;

    public static SessionTimer shared() {
        return (SessionTimer) app.core.base.util.cache.InstanceCache.getInstance(SessionTimer.class);
    }

    /**
     * 读取并刷新本地持久化的时间记录
     */
    public void init() {
        long currentTime = System.currentTimeMillis();
        
        // --- 读取首次启动时刻，未记录时写入当前时刻 ---
        firstLaunchTime = KeyValueStore.getLong(stringguard.runtime.core.codec.impl.StringDecoder.productCounts(new byte[]{}, 178), 0L);
        // 0 is the default passed to getLong, so it marks a value that was never stored.
        if (firstLaunchTime == 0) {
            firstLaunchTime = currentTime;
            KeyValueStore.putLong(stringguard.runtime.core.codec.impl.StringDecoder.productCounts(new byte[]{}, 164), firstLaunchTime);
        }
        
        // --- 读取上次记录的时刻（读取结果未被使用） ---
        long lastPlay = KeyValueStore.getLong(stringguard.runtime.core.codec.impl.StringDecoder.productCounts(new byte[]{}, 104), 0L);
        
        // --- 记录本次启动时刻 ---
        KeyValueStore.putLong(stringguard.runtime.core.codec.impl.StringCodec.productCounts(new byte[]{}, 106), currentTime);

        sessionStartTime = currentTime;
    }

    /**
     * 获取自首次启动以来的总时长
     * @return 距离首次启动的总毫秒数，时钟回退时为 0
     */
    public long getTotalMillis() {
        long current = System.currentTimeMillis();
        // Example: first launch at 1,000 ms and now 61,000 ms gives 60,000; a clock set back
        // before the first launch gives 0.
        return current > firstLaunchTime ? (current - firstLaunchTime) : 0;
    }

    /**
     * 获取本次会话已持续的时长
     * @return 距离本次 init() 的秒数，时钟回退时为 0
     */
    public int getSessionSeconds() {
        long current = System.currentTimeMillis();
        // Integer division drops partial seconds, so 2,999 ms elapsed gives 2.
        return current > sessionStartTime ? (int) ((current - sessionStartTime)/1000) : 0;
    }
}
