/*
 * A rate limiter that refills continuously at capacity tokens per minute, measured with
 * SystemClock.elapsedRealtime. Tokens are kept as a double so short gaps still accrue fractions,
 * and refilling happens lazily inside tryAcquire.
 */
package com.qq.gdt.comm.plugin.util;

import android.os.SystemClock;

import stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2;
import stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2;

/**
 * 简单的令牌桶算法的实现。
 */
public final class TokenBucket {
    /**
     * 桶容量
     */
    private final int capacity;
    /**
     * 上次申请时候，系统开机以来到申请时的时间戳
     */
    private long lastRefillTime = -1L;
    /**
     * 桶里还剩下的Token
     */
    private double tokens;

    public TokenBucket(int capacity) {
        this.capacity = capacity;
        // The bucket starts full.
        this.tokens = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    /**
     * 尝试申请Token
     *
     * @return
     *
     * 返回true表示Token不足，没有申请到；返回false表示申请到了（首次调用只记录时间，也返回false）
     */
    public boolean tryAcquire() {
        boolean ret = false;
        final long now = SystemClock.elapsedRealtime();
        // The first call only records the time and succeeds without taking a token.
        if (lastRefillTime == -1L) {
            lastRefillTime = now;
        } else {
            long duration = now - lastRefillTime;
            lastRefillTime = now;
            // capacity / 60000.0 表示每分钟capacity个Token
            double tokensDue = duration * (capacity / 60000.0);
            Logger.logFormat(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 16) + tokens
                    + u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 167) + tokensDue, new Object[0]);
            tokens += tokensDue;
            // The cap stops a long idle gap from banking more than capacity tokens.
            if (tokens > capacity) {
                tokens = capacity;
            }
            // A denied call still keeps its accrued fraction, and its time becomes the new refill
            // point.
            if (tokens < 1) {
                ret = true;
            } else {
                tokens--;
                ret = false;
            }
        }
        return ret;
    }

}
