/*
 * Turns a response body into a list of AdItem objects, one per element of the array in the body,
 * when the body's result code is 1. Any other code becomes a RequestException whose code and
 * message come from MessageTable. When the code is 20240401 and the parser was built with type 5
 * and subtype 43, it first turns ExitManager off. A null body, or code 1 without the array, ends
 * in a RequestException with code 402121.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.text.MessageTable;
import com.vivo.mobilead.unified.exitFloat.ExitManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AdListParser extends ResponseParser {

	private int typeCode;
	private int subCode;

	public AdListParser(int typeCode, int subCode){
		this.typeCode = typeCode;
		this.subCode = subCode;
	}

	@Override
	public Object parseBody(JSONObject bodyObject)
			throws RequestException, JSONException {
		if (bodyObject != null){
			int ret = JsonParserUtil.getInt(StringDecoder.configMap(new byte[]{},52), bodyObject);
			String msg = JsonParserUtil.getString(StringDecoder.configMap(new byte[]{},123), bodyObject);
			LogUtil.log(StringDecoder2.timer(new byte[]{},172), StringDecoder.configMap(new byte[]{},95) + ret + StringDecoder2.timer(new byte[]{},230) + msg);
			if (ret == 1){
				JSONArray bodyArr = JsonParserUtil.getJSONArray(StringDecoder2.timer(new byte[]{},176), bodyObject);
				List<AdItem> adList = new ArrayList<>();
				if (bodyArr != null){
					for (int i = 0; i < bodyArr.length(); i++) {
						adList.add(new AdItem(bodyArr.getJSONObject(i)));
					}
					// Code 1 without the array skips this return and falls through to the 402121
					// exception below.
					return adList;
				}
			}else{
				if (ret == 20240401){
					if (typeCode==5 && subCode ==43){
						ExitManager.getInstance().setEnabled(false);
					}
				}
				// The error code is mapped by parseSettingD, and the server message is passed to
				// getMessageOrDefault with the code.
				throw new RequestException(MessageTable.parseSettingD(ret), MessageTable.getMessageOrDefault(ret,msg));
			}
		}
		throw new RequestException(402121, StringDecoder2.timer(new byte[]{},154));
	}
}
