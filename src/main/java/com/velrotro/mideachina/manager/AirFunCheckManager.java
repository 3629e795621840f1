/*
 * Decides whether a named feature is enabled for the selected air-conditioner model, using boolean
 * flag tables read from the asset air_enable_list.xml. initXML parses each child element of the
 * root into a table keyed by its id attribute and keeps the context. setTargetSN or setAllUser
 * then picks one table as current, and checkCanUser looks a feature up in it. The singleton shares
 * the tables, the current table and the context across these calls, so initXML must run before a
 * table can be selected or a toast shown.
 */
package com.velrotro.mideachina.manager;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class AirFunCheckManager {

	private String sn;
	
	private AirFunItem currItem;
	
	private Map<String,AirFunItem> checkList = new HashMap<String,AirFunItem>();

	private static AirFunCheckManager instance;
	
	private Context context;
	private AirFunCheckManager(){
		
	}
	public static AirFunCheckManager getInstance(){
		if(instance == null){
			instance = new AirFunCheckManager();
		}
		return instance;
	}
	
	/**
	 * 检查功能是否可用，不弹出提示
	 * 
	 * @param funName
	 * @return
	 */
	public boolean checkCanUser(String funName){
		return checkCanUser(false, funName);
	}
	
	/**
	 * Anything not listed is allowed: with no current table an empty one is created, and a feature
	 * name absent from it keeps canUse true. The toast shows only when the feature is disabled and
	 * isVoicOn is true.
	 */
	public boolean checkCanUser(boolean isVoicOn,String funName){
		boolean canUse = true;
		try {
			if(currItem == null){
				currItem = new AirFunItem();
			}
			if(currItem.funItems.containsKey(funName)){
				canUse = currItem.funItems.get(funName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!canUse && isVoicOn){
			Toast.makeText(context, R.string.toast_air_not_support, Toast.LENGTH_SHORT).show();
		}
		return canUse;
	}
	
	public void initXML(Context context){
		this.context = context;
		InputStream inputStream = null;
		try {
			inputStream = context.getResources().getAssets()
					.open("air_enable_list.xml");
			SAXReader saxReader = new SAXReader();
			Document document = saxReader.read(inputStream);
			Element rootElement = document.getRootElement();
			for (Iterator it = rootElement.elementIterator(); it.hasNext();) {
				Element element = (Element) it.next();
				String elementName = element.attribute("id").getValue();

				Map<String,Boolean> map = new HashMap<String,Boolean>();
				// Every attribute becomes a flag, and Boolean.parseBoolean yields true only for
				// "true" in any case, so any other text disables the feature.
				for (int i = 0; i < element.attributeCount(); i++) {
					Attribute attribute = element.attribute(i);
					map.put(attribute.getName(), Boolean.parseBoolean(attribute.getValue()));
				}

				map.remove("id");
				
				AirFunItem airFunItem = new AirFunItem();
				airFunItem.funName = elementName;
				airFunItem.funItems = map;
				
				// A later element with the same id replaces an earlier one.
				checkList.put(airFunItem.funName, airFunItem);		
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}
	
	//将当前的调到通用的
	public void setAllUser(){
		// Gets null if the asset has no ALL element or initXML has not run, and checkCanUser then
		// allows every feature.
		currItem = checkList.get("ALL");
	}
	//设置当前模块的id
	public void setTargetSN(String sn) {
		this.sn = sn;
		Log.i("CurrItem", "sn: "+sn);
		int value = 0;
		try {
			// Characters 3 to 10 of the SN are read as a decimal number, e.g. "09000010" parses to
			// 9000010 and selects OBMBE. A short or null SN, or non-digits, leave value at 0,
			// which falls to ALL.
			String subString = sn.substring(3, 11);
			Log.d("CurrItem", "value = 0   "+subString);
			value = Integer.parseInt(subString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("CurrItem", "value = "+value);
		String code = "ALL";
		switch (value) {
		case 9000010:
			code = "OBMBE";
			break;
		case 9000020:
			code = "OBMBV";
			break;
		case 40000010:
			code = "KFRBP";
			break;
		case 40000020:
			code = "KFRDP";
			break;
		case 80000010:
			code = "M1DL";
			break;
		case 80000020:
			code = "M1LN";
			break;

		default:
			code = "ALL";
			break;
		}
		// If the asset has no element with the chosen id, currItem becomes null and the log
		// line prints null.
		currItem = checkList.get(code);
		Log.i("CurrItem", "currItem: "+currItem);
	}
	
	
	
	public class AirFunItem {

		private String funName;
		
		private Map<String,Boolean> funItems = new HashMap<String, Boolean>();

		@Override
		public String toString() {
			return "AirFunItem [funName=" + funName + ", funItems=" + funItems
					+ "]";
		}
		
		
		
	}
	
}
