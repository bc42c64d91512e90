/*
 * Carries the numeric failure code passed to data callbacks; only code 0 gets a message, and every
 * other code leaves the message null.
 */
package com.vivo.unionsdk.net;

import stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2;

public class LoadError {
    private int code = -1;
    private String message;
    private boolean disabled = false;

    public LoadError(int code) {
        this.code = code;
        if (code == 0) {
            this.message = u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[0], 234);
        }
    }

    public String getMessage() {
        return this.message;
    }

    public int getCode() {
        return this.code;
    }
}
