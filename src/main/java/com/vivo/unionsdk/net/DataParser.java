/*
 * Base class for parsers: a subclass builds a DataResult from the JSON body. It may override
 * ignorResultCodeCheck, which defaults to false.
 */
package com.vivo.unionsdk.net;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns the JSON body of an SDK HTTP answer into a result. */
public abstract class DataParser {

    /**
     * A JSONException thrown here propagates to whatever called the parser.
     */
    public abstract DataResult parseData(JSONObject json) throws JSONException;

    /** Whether the answer's result code is taken as it is, unchecked. */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
