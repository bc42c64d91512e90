/*
 * Holds an event's integer type and string payload, built directly or read from an Intent's
 * extras.
 */
package com.vivo.mobilead.util.event;

import android.content.Intent;

import stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2;
import stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2;

public class EventData2 {
    public String payload;
    public int type;

    public EventData2(int i, String str) {
        this.type = i;
        this.payload = str;
    }

    public int getType() {
        return this.type;
    }

    public String getPayload() {
        return this.payload;
    }

    public EventData2(Intent intent) {
        if (intent != null) {
            // A null intent leaves type 0 and payload null; a missing int extra also gives type 0.
            this.type = intent.getIntExtra(u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 6), 0);
            this.payload = intent.getStringExtra(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 91));
        }
    }
}
