/*
 * Carries one success flag on top of DataResult; the flag reads false until setSuccess(true) is
 * called.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataResult;

/** The channel server's answer: whether it took the channel. */
public class ChannelResult extends DataResult {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
