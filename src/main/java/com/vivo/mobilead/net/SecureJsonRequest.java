/*
 * Builds a request whose URL or parameters are encrypted and signed, and whose JSON reply is
 * handed to a ResponseParser. The constructor guarantees a non-null parameter map with device info
 * added and turns on the flag that getUrl reads through isCancelled(). getUrl builds the result
 * once and caches it, and for non-type-1 requests it also rewrites params, so getParams reflects
 * that call. parseResponse reads the body, decodes it with a charset name taken from the headers,
 * and maps JSON and other failures to RequestException codes.
 */
package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ErrorManager;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.util.CipherUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class SecureJsonRequest extends BaseRequest {
    private String cachedResult;
    private ResponseParser listener2;
    public HashMap<String, String> params;

    public SecureJsonRequest(int type, String method, HashMap<String, String> params, Callback2 listener, ResponseParser listener2) {
        super(type, method, listener);
        this.params = params;
        this.listener2 = listener2;
        // Starting this flag as true makes getUrl take the encrypted branches unless it is later
        // cleared.
        setCancelled(true);
        // A null map is replaced so that addDeviceInfo, putAll and remove always have a map to
        // work on.
        if (this.params == null) {
            this.params = new HashMap();
        }
        ParamUtils.addDeviceInfo(this.params);
    }

    @Override
    public Object parseResponse(Response2 response) throws com.vivo.mobilead.net.RequestException {
        try {
            // If reading the stream fails, the empty array stays, so an empty body still goes on
            // to decoding and parsing.
            byte[] body = new byte[0];
            try {
                body = HttpUtils.readStream(response.inputStream);
            } catch (IOException e) {
                // Reading failed; go on with an empty body.
                e.printStackTrace();
            }
            // The header value is used as a charset name; an unknown name raises
            // UnsupportedEncodingException, caught below.
            String responseStr = new String(body, HttpUtils.extractParam(response.headers, StringDecoder2.timer(new byte[0], 141)));
            String content;
            JSONObject json;
            // A JSON syntax error maps to code 402120; any other failure in this step maps to
            // 402121.
            try {
                content = HttpUtils.passThrough(responseStr);
                json = new JSONObject(content);
                LogUtil.info(StringDecoder.configMap(new byte[0], 203), StringDecoder.configMap(new byte[0], 67) + content);
            } catch (JSONException e) {
                LogUtil.error(StringDecoder.configMap(new byte[0], 43), StringDecoder.configMap(new byte[0], 160), e);
                throw new com.vivo.mobilead.net.RequestException(402120, StringDecoder.configMap(new byte[0], 39));
            } catch (Exception e) {
                LogUtil.error(StringDecoder2.timer(new byte[0], 20), StringDecoder.configMap(new byte[0], 252), e);
                throw new com.vivo.mobilead.net.RequestException(402121, StringDecoder.configMap(new byte[0], 66));
            }
            // Without a parser, a valid reply still yields null.
            if (this.listener2 != null) {
                return this.listener2.parse(json);
            }
            return null;
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.configMap(new byte[0], 206), StringDecoder2.timer(new byte[0], 155), e);
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(StringDecoder2.timer(new byte[0], 230), StringDecoder.configMap(new byte[0], 195), e);
        }
        throw new com.vivo.mobilead.net.RequestException(402121, StringDecoder.configMap(new byte[0], 1));
    }

    @Override
    public Map<String, String> getParams() {
        return this.params;
    }

    @Override
    public String getUrl() {
        // Built once, then served from the cache.
        if (TextUtils.isEmpty(this.cachedResult)) {
            CipherUtil cipherUtil = CipherUtil.getInstance();
            String raw = super.getUrl();
            boolean firstKeyGenerated = true;
            // Type 1 puts the parameters into the URL itself and encrypts that query.
            if (getType() == 1) {
                String realUrl = ParamUtils.fillParams(raw, this.params);
                String params;
                if (isCancelled()) {
                    try {
                        params = cipherUtil.encryptQuery(realUrl, cipherUtil.generateKey());
                        firstKeyGenerated = true;
                    } catch (Throwable e) {
                        String error = StringDecoder2.timer(new byte[0], 47) + e.getMessage();
                        VOpenLog.w(StringDecoder2.timer(new byte[0], 101), error);
                        params = "";
                        firstKeyGenerated = false;
                    }
                } else {
                    params = "";
                    firstKeyGenerated = true;
                }
                String result;
                // When encryption succeeded, the encrypted string is signed and forms the base;
                // otherwise the plain filled URL is signed, with true passed as the second
                // argument.
                if (isCancelled() && firstKeyGenerated) {
                    String signed = HttpUtils.requestWithParams(realUrl, false, params, false);
                    result = HttpUtils.appendParam(params, StringDecoder2.timer(new byte[0], 255), signed);
                } else {
                    String signed = HttpUtils.requestWithParams(realUrl, true, "", false);
                    result = HttpUtils.appendParam(realUrl, StringDecoder2.timer(new byte[0], 75), signed);
                }
                LogUtil.info(StringDecoder2.timer(new byte[0], 229), StringDecoder.configMap(new byte[0], 136) + result);
                this.cachedResult = result;
            } else {
                // Other types keep the base URL and encrypt only the parameter keys that getKeys
                // lists, merging the results into params.
                this.cachedResult = raw;
                if (isCancelled()) {
                    try {
                        byte[] encryptKey = cipherUtil.generateKey();
                        Map<String, String> encryptedParams = cipherUtil.encryptParams(ParamUtils.filterKeys(this.params, ParamUtils.getKeys()), encryptKey);
                        if (encryptedParams != null && encryptedParams.size() > 0) {
                            this.params.putAll(encryptedParams);
                        }
                    } catch (Throwable error) {
                        ErrorManager.getInstance().report(error);
                        VOpenLog.w(StringDecoder.configMap(new byte[0], 177), StringDecoder.configMap(new byte[0], 13) + error.getMessage());
                        firstKeyGenerated = false;
                    }
                }
                // requestAndStore still sees the plain keys; they are removed afterwards, and only
                // when encryption did not throw.
                HttpUtils.requestAndStore(this.cachedResult, this.params);
                if (isCancelled() && firstKeyGenerated) {
                    for (String key : ParamUtils.getKeys()) {
                        this.params.remove(key);
                    }
                }
            }
            // The value passed is false only when an encryption step threw; every other path
            // leaves it true.
            setFinished(firstKeyGenerated);
        }
        return this.cachedResult;
    }
}
