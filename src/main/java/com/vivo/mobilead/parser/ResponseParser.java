/*
 * Base for response parsers: parse rejects a null body with RequestException 402123, so
 * subclasses' parseBody runs only on a non-null body.
 */
package com.vivo.mobilead.parser;

import com.vivo.mobilead.net.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;

/**
 * 响应数据解析
 * 
 */
public abstract class ResponseParser extends BaseParser {

	public Object parse(JSONObject bodyObject) throws RequestException, JSONException {
		if (bodyObject == null) {
			throw new RequestException(402123, StringDecoder.configMap(new byte[]{},114));
		}
		return parseBody(bodyObject);
	}
	public abstract Object parseBody(JSONObject bodyObject) throws RequestException, JSONException;

}
