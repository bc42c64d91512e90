/*
 * Turns a response body into a single AdInfo when its result code is 1, handing the nested object
 * to AdManager for parsing. Every other code becomes a RequestException built from MessageTable.
 * Unlike AdListParser, a null body returns null instead of throwing.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdInfo;
import com.vivo.mobilead.unified.base.text.MessageTable;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AdObjectParser extends ResponseParser {
	
	public AdObjectParser(){
		
	}

	@Override
	public Object parseBody(JSONObject bodyObject)
			throws RequestException, JSONException {
		if (bodyObject != null){
			LogUtil.log(StringDecoder2.timer(new byte[]{},163), StringDecoder.configMap(new byte[]{},44) + bodyObject);
			int ret = JsonParserUtil.getInt(StringDecoder.configMap(new byte[]{},250), bodyObject);
			String msg = JsonParserUtil.getString(StringDecoder2.timer(new byte[]{},69), bodyObject);
			LogUtil.log(StringDecoder2.timer(new byte[]{},101), StringDecoder.configMap(new byte[]{},6) + ret + StringDecoder.configMap(new byte[]{},136) + msg);
			if (ret == 1){
				JSONObject bodyObj = JsonParserUtil.getObject(StringDecoder.configMap(new byte[]{},50), bodyObject);
				// The two logs differ only in whether the nested object is missing; in both cases
				// parsing continues.
				if (bodyObj == null){
					LogUtil.log(StringDecoder.configMap(new byte[]{},216), StringDecoder.configMap(new byte[]{},171));
				}else{
					LogUtil.log(StringDecoder.configMap(new byte[]{},74), StringDecoder.configMap(new byte[]{},47));
				}
				// bodyObj may be null here, and it is handed to parseAdInfo unchanged.
				AdInfo adInfo = AdManager.getInstance().parseAdInfo(bodyObj);
				return adInfo;
			}

			throw new RequestException(MessageTable.parseSettingD(ret), MessageTable.getMessageOrDefault(ret,msg));
		}
		return null;
	}
}
