/*
 * Holds one ad's identity and display fields and turns them into a single JSON string. The
 * constructor sets id, URL, package and extra data, and setAdFields fills title, icon, description
 * and type afterwards. toJson reads all eight fields, so calling it before setAdFields leaves the
 * null string fields out of the JSON and writes a type of 0.
 */
package adsdk.core.nativead.proxy;

import org.json.JSONException;
import org.json.JSONObject;
import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AdReportPayload {
    public String adId;
    public String adIcon;
    /**
     * Stays 0 until setAdFields is called.
     */
    public int adType;
    public String adTitle;
    public String adDesc;
    public String adUrl;
    public String adPackage;
    public String adExtra;

    public AdReportPayload(String adId, String adUrl, String adPackage, String adExtra) {
        this.adId = adId;
        this.adUrl = adUrl;
        this.adPackage = adPackage;
        this.adExtra = adExtra;
    }

    public void setAdFields(String adTitle, String adIcon, String adDesc, int adType) {
        this.adTitle = adTitle;
        this.adIcon = adIcon;
        this.adDesc = adDesc;
        this.adType = adType;
    }

    public String getAdUrl() {
        return adUrl;
    }

    /**
     * Each key name comes from a decoded string. If any put throws a JSONException, the partly
     * built object is discarded and an empty string is returned instead.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder2.decode(new byte[] {  }, 125), adType);
            jsonObject.put(StringDecoder2.decode(new byte[] {  }, 141), adTitle);
            jsonObject.put(StringDecoder2.decode(new byte[] {  }, 6), adIcon);
            jsonObject.put(StringDecoder2.decode(new byte[] {  }, 190), adDesc);
            jsonObject.put(StringDecoder2.decode(new byte[] {  }, 178), adId);
            jsonObject.put(StringDecoder.decode(new byte[] {  }, 56), adUrl);
            jsonObject.put(StringDecoder2.decode(new byte[] {  }, 194), adPackage);
            jsonObject.put(StringDecoder2.decode(new byte[] {  }, 90), adExtra);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
