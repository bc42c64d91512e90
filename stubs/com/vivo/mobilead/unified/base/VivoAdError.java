package com.vivo.mobilead.unified.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the vivo ad SDK's error (vendor code that can't be had). The SDK's ad server can't be
 * reached from here: every request ends in the {@link #NO_SERVER} error, posted on the main thread
 * as the SDK answers.
 */
public class VivoAdError {

    /** The ad server could not be reached. */
    public static final int NO_SERVER = -1;

    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** Answers a request on the main thread with the unreachable server's error. */
    public static void answer(final Answer answer, final AdParams params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer.fail(new VivoAdError(NO_SERVER, "ad server unreachable for " + params.getPositionId()));
            }
        });
    }

    public interface Answer {
        void fail(VivoAdError error);
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ", msg=" + msg + "}";
    }
}
