/*
 * Named template entry holding either a scalar string value or indexed child items that render as
 * an array, plus string attributes readable as int, float or boolean. Scalar setters fill
 * mObjValue, setIndexValue creates or updates children keyed by index, and getValue prefers the
 * scalar, otherwise joining children by index; toString emits the item as a single XML-like item
 * element.
 */
package com.selmeria.protocol;

import com.selmeria.utility.CharTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateItem implements Serializable
{
	protected String mName="";
	protected String mParentId="";
	/**
	 * Null means there is no scalar value, which lets getValue fall back to the indexed children.
	 */
	protected String mObjValue=null;
	protected List<TemplateItem> mArrayValue = new ArrayList<TemplateItem>();
	protected Map<String, String> mAttrs = new HashMap<String, String>();
	
	public boolean m_bIndexItem=false;
	/**
	 * Stays -1 unless the item was built as an array element; child lookups match on this value.
	 */
	private int m_nIndex=-1;
	
	public TemplateItem() {
	}
	
	/**
	 * Array-element name is paramName, an underscore and the index, so 2 and "v" give "v_2".
	 */
	public TemplateItem(int nIndex,String paramName) {
		mName = paramName+"_"+String.valueOf(nIndex);
		m_nIndex = nIndex;
		mObjValue = null;
	}
	
	public TemplateItem(String sName) {
		mName = sName;
	}
	
	public TemplateItem(String sName, int value) {
		mName = sName;
		mObjValue = String.valueOf(value);
	}
	
	public TemplateItem(String sName, String value) {
		mName = sName;
		mObjValue = value;
	}
	
	public int getIndex() {
		return m_nIndex;
	}

	/**
	 * Returns false for null, since instanceof never matches null.
	 */
	public static boolean isSimpleType(Object obj) {
		if (obj instanceof Number || obj instanceof CharSequence || obj instanceof Boolean
				|| obj instanceof Float || obj instanceof Double)
			return true;
		return false;
	}

	public void setParentId(String cmdId) {
		mParentId = cmdId;
	}
	
	public String getParentId() {
		return mParentId;
	}
	
	public void setName(String sName) {
		mName = sName;
	}
	
	public String getName() {
		return mName;
	}
	
	public void setValue(int value) {
		mObjValue = String.valueOf(value);
	}
	
	public void setValue(String value) {
		mObjValue = value;
	}
	
	public void setAttrValue(String attrName, String value) {
		if(mAttrs.containsKey(attrName))
			mAttrs.remove(attrName);
		mAttrs.put(attrName, value);		
	}

	/**
	 * Returns -1 when there are no children or none of them carries an index.
	 */
	private int getMaxIndex() {
		int nIndex=-1;		
		for (TemplateItem fun : mArrayValue) {
			if(fun.m_nIndex > nIndex)
				nIndex = fun.m_nIndex;
		}
		return nIndex;
	}
	
	/**
	 * Example: children at indices 0 and 2 with values "a" and "c" give "[a,,c]", because the
	 * missing index 1 contributes only its comma; with no scalar and no indexed child the result
	 * is "".
	 */
	public String getValue()
	{		
		String s;
		if( mObjValue==null )
		{
			int nIndex = getMaxIndex();
			if(nIndex >=0 ) {
				String sV="[";
				TemplateItem fun = getChildValueByIndex(0);
				if (fun != null) {
					sV = sV + fun.getValue();
				}
				
				for (int i = 1; i <= nIndex; i++) {
					fun = getChildValueByIndex(i);
					
					sV = sV + ",";
					if (fun != null) {
						sV = sV + fun.getValue();
					}
				}
				return sV+ "]";
			}			
			s="";
		}
		else
			s = mObjValue;
		return s;
	}
	
	private TemplateItem getChildValueByIndex(int nIndex) {
		for (TemplateItem fun : mArrayValue) {
			if(fun.m_nIndex == nIndex)
				return fun;
		}
		return null;
	}
	
	public String getIndexValue(int index) {
		TemplateItem fun=getChildValueByIndex(index);
		return fun==null ? null: fun.getValue();
	}
	
	/**
	 * A child already at that index is updated in place; otherwise a new child that inherits this
	 * item's parent id is appended, so each index appears once.
	 */
	public void setIndexValue(int nIndex, String sValue) {
		TemplateItem fun=getChildValueByIndex(nIndex);
		if(fun==null){
			fun = new TemplateItem(nIndex, sValue);		
			fun.setParentId(mParentId);
			mArrayValue.add(fun);			
		}
		fun.setValue(sValue);
	}
	
	public String getAttrStringValue(String attrName) {
		return mAttrs.containsKey(attrName) ? mAttrs.get(attrName) : null;
	}

	/**
	 * The default applies when the attribute is absent and is also passed to CharTools for text it
	 * cannot convert.
	 */
	public int getAttrIntValue(String attrName, int defValue) {
		return mAttrs.containsKey(attrName) 
				? CharTools.string2Int(mAttrs.get(attrName), defValue): defValue;
	}
	
	public float getAttrFloatValue(String attrName, float defValue) {
		return mAttrs.containsKey(attrName)
				? CharTools.string2Float(mAttrs.get(attrName), defValue): defValue;
	}
	
	public boolean getAttrBooleanValue(String attrName, boolean defValue) {
		return mAttrs.containsKey(attrName) 
				? CharTools.string2Boolean(mAttrs.get(attrName), defValue) : defValue;
	}
	
	/**
	 * Example: name "temp", attribute unit="C" and value 20 give <item id="temp" unit="C"
	 * value="20" />; attributes appear in HashMap iteration order, which is unspecified.
	 */
	public String toString() {
		String sXml = "<item id=\"" + mName + "\"";
		for (String sKey : mAttrs.keySet())
			sXml = sXml + " " + sKey + "=\"" + mAttrs.get(sKey) + "\"";			
		sXml = sXml + " value=\"" + getValue() + "\" />";
		return sXml;
	}	
}
