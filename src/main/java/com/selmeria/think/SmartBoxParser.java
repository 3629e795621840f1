/*
 * Parses an XML reply held in a byte range and reduces it to an integer result. The root's ver,
 * dev and sub_dev attributes are appended to the caller's builders. Only the first "body" element
 * decides the outcome: 0 if its type is NORMAL, otherwise the number in its "code" child. The
 * return is -7 when the XML cannot be parsed or has no body.
 */
package com.selmeria.think;

import com.selmeria.utility.CharTools;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class SmartBoxParser {
	/**
	 * The builders are out-parameters that are appended to and never cleared; null is accepted for
	 * every builder except eventName, which is appended without a check.
	 */
	public int onBoxResponse(byte[] recvBuf, int offset, int recvLen, StringBuilder ver, StringBuilder dev,
			StringBuilder subDev, StringBuilder eventName, StringBuilder errInfo, Node destNode) {
		DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
		// 禁止解析外部实体，不支持的解析器忽略
		try {
			domfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (ParserConfigurationException e) {
		}
		try {
			domfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
		}
		// Entity references stay as reference nodes in the tree instead of being replaced by their
		// text.
		domfac.setExpandEntityReferences(false);
		try {
			// 创建一个DocumentBuilder的实例
			DocumentBuilder dombuilder = domfac.newDocumentBuilder();
			/* Create DOM parser and parse xml data */
			Document doc = null;
			InputStream is = new ByteArrayInputStream(recvBuf, offset, recvLen);
			try {
				doc = dombuilder.parse(is);
			} catch (SAXException e) {
			}
			is.close();

			Element root = doc == null ? null : doc.getDocumentElement();
			if (root == null) {
				// 返回数据错误
				return -7;
			}

			String sVer = root.getAttribute("ver");
			if (ver != null) {
				ver.append(sVer);
			}

			if (dev != null) {
				dev.append(root.getAttribute("dev"));
			}

			if (subDev != null) {
				subDev.append(root.getAttribute("sub_dev"));
			}

			NodeList nlRoot = root.getChildNodes();
			int ns = nlRoot.getLength();
			// Stays -14 when a non-NORMAL body has no "code" child; code text that is not numeric
			// gives -1.
			int resultCode = -14;
			for (int i = 0; i < ns; i++) {
				Node node = nlRoot.item(i);
				String sName = node.getNodeName();
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					if (sName.compareTo("body") == 0) {
						eventName.append(sName);
						Element ele = (Element) node;
						// A body without a type attribute is treated as an error reply.
						String type = "ERROR";
						if (ele.hasAttribute("type")) {
							type = ele.getAttribute("type");
						}
						if (type != null && type.compareTo("NORMAL") == 0)
							return 0;

						NodeList statuNode = node.getChildNodes();
						for (int k = 0; k < statuNode.getLength(); k++) {
							Node childNode = statuNode.item(k);
							if (childNode.getNodeType() == Node.ELEMENT_NODE) {
								sName = childNode.getNodeName();
								if (sName.compareTo("code") == 0)
									resultCode = CharTools.string2Int(childNode.getTextContent(), -1);
								else if (sName.compareTo("code_info") == 0) {
									if (errInfo != null) {
										errInfo.append(childNode.getTextContent());
									}
								}
							}
						}
						
						// 已经处理完数据，直接返回
						return resultCode;
					}
				}
			}
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -7;
	}
}
