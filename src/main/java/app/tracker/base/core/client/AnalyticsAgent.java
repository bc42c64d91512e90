/*
 * A mutable holder of analytics settings: a byte array, a market type that starts at 500, two
 * strings that start empty, and a long. Each field except the long has a getter and a setter that
 * read or write the public field directly. toString joins the field values with separator text
 * built at runtime by the two decoders.
 */
package app.tracker.base.core.client;

import stringguard.runtime.core.codec.impl.AltStringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder;

public class AnalyticsAgent {

    public byte[] payTypeDefault;
    public int marketType = 500;
    public String modules = "";
    public String productCounts = "";
    public long TextHelper = 0;

    @Override
    public String toString() {
        // Product counts and modules are wrapped in single quotes, and the result ends with a
        // closing brace.
        return StringDecoder.decode(new byte[]{}, 246) + productCounts + '\''
                + AltStringDecoder.decode(new byte[]{}, 209) + marketType
                + StringDecoder.decode(new byte[]{}, 28) + TextHelper
                + AltStringDecoder.decode(new byte[]{}, 19) + modules + '\'' + '}';
    }

    public void setProductCounts(String productCounts) {
        this.productCounts = productCounts;
    }

    public int getMarketType() {
        return marketType;
    }

    /**
     * Stores the caller's array reference as given, so later changes to that array show through
     * getPayTypeDefault.
     */
    public void setPayTypeDefault(byte[] payTypeDefault) {
        this.payTypeDefault = payTypeDefault;
    }

    public String getProductCounts() {
        return productCounts;
    }

    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    public String getModules() {
        return modules;
    }

    public void setModules(String modules) {
        this.modules = modules;
    }

    public byte[] getPayTypeDefault() {
        return payTypeDefault;
    }
}
