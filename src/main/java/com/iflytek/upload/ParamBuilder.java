/*
 * Builds the common request parameters from the MSC config, app identity, language, skin and
 * stored location, then returns them as a Params string or as JSON; both public methods go through
 * buildBaseParams, so the same keys appear in each form.
 */
package com.iflytek.upload;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.Version;
import com.iflytek.i18n.Messages;
import com.iflytek.msc.util.MscConfig;
import com.iflytek.param.AppInfo;
import com.iflytek.param.Params;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamBuilder 
{
	
	private Params buildBaseParams(Context context,String userParam) {
		
		Params p = MscConfig.getParams(null).clone();
		
		// A value passed by the caller goes under "ver" only when it is non-empty.
		if(!TextUtils.isEmpty(userParam))
			p.put("ver", userParam);
		
		p.put("lang", Messages.getLanguage());
		
		p.put("appid", AppInfo.getAppId());
		p.put("md5", AppInfo.getMd5());
		p.put("msc.ver", Version.getVersion());
		p.put("wap_proxy", AppInfo.getWapProxy(context));
		
		if (!TextUtils.isEmpty(Messages.skin))
		{ // 设置皮肤
			p.put("msc.skin", Messages.skin);
		}
		else
		{
			p.put("msc.skin", "null");
		}
		
		// If ConfigStore returns null, the concatenation yields the text "null".
		p.put("msc.lat", "" + ConfigStore.getInstance(context).get("msc.lat"));
		p.put("msc.lng", "" + ConfigStore.getInstance(context).get("msc.lng"));
		
		return p;
	}
	
	
	private JSONObject toJson(Params p, boolean bEncrypt) {
		JSONObject result = new JSONObject();
		
		JSONObject header = new JSONObject();

		try {
			for (Map.Entry<String, String> entry : p.toMap().entrySet())
			{
				header.put(entry.getKey(), entry.getValue());
			}
			result.put("header", header);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// With bEncrypt true the result is {"header":{...}}; otherwise it is the flat header
		// object; a JSONException leaves only the entries copied before it.
		return bEncrypt ? result : header;
	}
	
	public String getParamsString(Context context){
		
		Params p = buildBaseParams(context,null);
		
		p.put("msc.init", "" + Uploader.initStatus);
		
		return p.toString();
	}
	
	public JSONObject getJsonParams(Context context,String userParams, boolean bEncrypt) {
		
		return toJson(buildBaseParams(context,userParams), bEncrypt);
	}

}
