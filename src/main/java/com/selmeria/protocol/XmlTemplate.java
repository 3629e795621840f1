/*
 * Moves appliance payloads as item XML and reports problems as codes, not exceptions: -6 for no
 * device, -7 when the device builds no command, -14 for an unreadable reply. TransferData hands
 * back the device's command bytes, comToXmlByLib checks that a reply is UTF-8 text opening with
 * '<', and parseXmlTemplateResponse turns each item element into a TemplateItem keyed by its id.
 * The brand, version and type arguments are accepted but none of them changes any result.
 */
package com.selmeria.protocol;

import com.selmeria.think.BaseDevice;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Appliance payload translator. The appliance speaks the command's item XML
 * (<item id=".." value=".."/>, an indexed item's value as "[a,b,...]"), so the payload sent is
 * the device's command XML and a reply is read as that same item XML.
 */
public class XmlTemplate
{
	/**
	 * @param result result[0] error code, result[1] length of the returned payload
	 * @return the appliance payload of the command, or null on error
	 */
	public static byte[] TransferData(int brand, int pVer, String cmd, BaseDevice dev,
			int serverProVer, int model, int[] result)
	{
		// Both slots are reset first, so a caller that reuses the array never sees an old length
		// after an error.
		result[0] = 0;
		result[1] = 0;
		if (dev == null) {
			result[0] = -6;
			return null;
		}
		// The device builds the payload for cmd, and the same array is returned as given, not
		// copied.
		byte[] data = dev.getCommandString(cmd);
		if (data == null) {
			result[0] = -7;
			return null;
		}
		result[1] = data.length;
		return data;
	}

	/** The appliance reply as XML text; -14 when it is not XML. */
	public static Response<String> comToXmlByLib(String cmd, int brand, int pVer, int proType,
			int type, int subType, int apcProVer, byte[] data, int offset, int len)
	{
		if (data == null || len <= 0)
			return new Response<String>(-14);
		String sXml;
		try {
			// Trimming drops padding such as trailing newlines, so a padded reply still passes the
			// '<' check below.
			sXml = new String(data, offset, len, "utf-8").trim();
		} catch (Exception e) {
			return new Response<String>(-14);
		}
		if (!sXml.startsWith("<"))
			return new Response<String>(-14);
		return new Response<String>(0, sXml);
	}

	public static Response<String> comToXmlByLib(String cmd, int brand, int devType, byte[] data)
	{
		// A null array becomes length 0, which the full overload answers with -14 rather than
		// failing.
		return comToXmlByLib(cmd, brand, 0, 0, devType, 0, 0, data, 0, data == null ? 0 : data.length);
	}

	/** Reads every <item> of the reply into lstItem by its id; 0, or -14 when the XML is unreadable. */
	public static int parseXmlTemplateResponse(int type, int subType, byte[] data, int offset,
			int len, Map<String, TemplateItem> lstItem)
	{
		Document doc;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// Every external entity resolves to empty text, so a DOCTYPE never makes the parser
			// fetch a file or URL.
			builder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			// Any parse failure, a null data array included, ends up as -14 with lstItem left
			// untouched.
			doc = builder.parse(new ByteArrayInputStream(data, offset, len));
		} catch (Exception e) {
			return -14;
		}
		NodeList items = doc.getElementsByTagName("item");
		for (int i = 0; i < items.getLength(); i++) {
			Element ele = (Element) items.item(i);
			String sName = ele.getAttribute("id");
			// An item without an id cannot be keyed, so it is skipped.
			if (sName.length() == 0)
				continue;
			TemplateItem item = new TemplateItem(sName);
			NamedNodeMap attrs = ele.getAttributes();
			for (int j = 0; j < attrs.getLength(); j++) {
				Node attr = attrs.item(j);
				String sAttr = attr.getNodeName();
				// Every other attribute is kept on the item under its own name; id and value are
				// handled separately.
				if (!sAttr.equals("id") && !sAttr.equals("value"))
					item.setAttrValue(sAttr, attr.getNodeValue());
			}
			String sValue = ele.getAttribute("value");
			// A bracketed value is also split into indexed values: "[1,,3]" gives indexes 0, 1 and
			// 2 as "1", "" and "3", because the -1 limit keeps empty parts. The full text,
			// brackets included, is still stored as the value.
			if (sValue.startsWith("[") && sValue.endsWith("]")) {
				item.m_bIndexItem = true;
				String[] values = sValue.substring(1, sValue.length() - 1).split(",", -1);
				for (int n = 0; n < values.length; n++)
					item.setIndexValue(n, values[n]);
			}
			item.setValue(sValue);
			// Items are taken in document order at any depth, so a later item with the same id
			// replaces the earlier one in the map.
			lstItem.put(sName, item);
		}
		return 0;
	}

	/** A V1 air-conditioner reply carries the same item XML. */
	public static int parseV1ACXmlResponse(int type, int subType, byte[] data, int offset,
			int len, Map<String, TemplateItem> lstItem)
	{
		return parseXmlTemplateResponse(type, subType, data, offset, len, lstItem);
	}
}
