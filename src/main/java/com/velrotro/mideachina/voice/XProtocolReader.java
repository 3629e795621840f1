/*
 * Parses an XML string with dom4j into an MSCObject. read walks the root's children and uses
 * readChildElement to descend through nested elements. Every text-only element's name and text go
 * to updateMscObject, which looks the name up in keyMap and calls the matching MSCObject setter.
 * initXMLObject separately fills a new instance of a given class by reflection from one element's
 * text and attributes.
 */
package com.velrotro.mideachina.voice;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * xml协议转换类，xml-->对象
 */
public class XProtocolReader {
	private static final int KEY_VERSION = 0;
	private static final int KEY_RAW_TEXT = 1;
	private static final int KEY_PARSED_TEXT = 2;
	private static final int KEY_FOCUS = 3;
	private static final int KEY_MODE = 4;
	private static final int KEY_TEMPERATURE = 5;
	private static final int KEY_FAN_SPEED = 6;
	private static final int KEY_AIR_FLOW_DIRECTION = 7;
	private static final int KEY_NAME = 8;
	private static final int KEY_VALUE = 9;
	private static final int KEY_CONTENT = 10;

	public static final String RECEIVE_TYPE = "receive";
	public static final String SEND_TYPE = "send";

	/**
	 * Maps an exact, case-sensitive element name to its KEY_ code; the constructor fills it and
	 * updateMscObject only reads it.
	 */
	private HashMap<String, Integer> keyMap = new HashMap<String, Integer>();
	private static final String VALUE = "value";
	private static final String INTEGER = "Integer";
	private static final String UNIT_LIST = "unitList";
	
	public XProtocolReader() {
		keyMap.put("version", KEY_VERSION);
		keyMap.put("rawtext", KEY_RAW_TEXT);
		keyMap.put("parsedtext", KEY_PARSED_TEXT);
		keyMap.put("focus", KEY_FOCUS);
		keyMap.put("mode", KEY_MODE);
		keyMap.put("temperature", KEY_TEMPERATURE);
		keyMap.put("fan_speed", KEY_FAN_SPEED);
		keyMap.put("airflow_direction", KEY_AIR_FLOW_DIRECTION);
		keyMap.put("name", KEY_NAME);
		keyMap.put("value", KEY_VALUE);
		keyMap.put("content", KEY_CONTENT);
	}

	/**
	 * Creates Cls through its public no-argument constructor, copies the element's text into a
	 * public field named value, then copies each attribute into the public field of the same name;
	 * for example, attribute id="5" with an Integer field id sets 5. Each failed step is printed
	 * and skipped, so the result may be only partly filled.
	 */
	private Object initXMLObject(Element UI, Class<?> Cls) {
		Object obj = null;
		try {
			obj = Cls.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		Object UI_Value = UI.getData();
		// getFields returns only public fields, including inherited ones, so only those can
		// receive attributes.
		Field[] fields = Cls.getFields();

		if (UI_Value != null) {
			try {
				Field uiField = Cls.getField(VALUE);
				uiField.set(obj, UI_Value);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		@SuppressWarnings("unchecked")
		Iterator<Attribute> it = UI.attributeIterator();
		while (it.hasNext()) {
			Attribute attr = it.next();
			for (Field field : fields) {
				String fieldName = field.getName();
				// This holds the field's type name, e.g. "Integer" for an
				// Integer field; the contains check also matches "int" only if spelled with
				// "Integer".
				String fieldTypeName = field.getType().getSimpleName();
				if (fieldName.equals(attr.getName())) {
					try {
						String value = attr.getValue();
						if (fieldTypeName.contains(INTEGER)) {
							// A non-numeric value throws NumberFormatException, which is a
							// subclass of IllegalArgumentException, so the catch below prints it
							// and leaves the field unset.
							int data = Integer.valueOf(value);
							field.set(obj, data);
						} else {
							field.set(obj, value);
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return obj;
	}

	public MSCObject read(String xmlStr) {
		MSCObject object = null;
		try {
			object = new MSCObject();
			SAXReader reader = new SAXReader();
			// Every external entity or DTD lookup is answered with an empty stream, so declared
			// external references are read as empty input instead of being loaded from their
			// system id.
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			// If the string is malformed, DocumentException is printed and the new MSCObject is
			// still returned, with no setter called.
			Document xml = reader.read(new StringReader(xmlStr));
			Element root = xml.getRootElement();
			Iterator<?> it = root.elementIterator();
			while (it.hasNext()) {
				Element ele = (Element) it.next();
				// text
				if (ele.isTextOnly()) {
					updateMscObject(object, ele.getName(), ele.getData());
				} else {
					readChildElement(object, ele);
				}
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Walks depth-first and applies every text-only descendant in document order; when a name
	 * appears twice, the later setter call overwrites the earlier value.
	 */
	public void readChildElement(MSCObject object, Element Child) {
		Iterator<?> it = Child.elementIterator();
		while (it.hasNext()) {
			Element ele = (Element) it.next();
			// text
			if (ele.isTextOnly()) {
				updateMscObject(object, ele.getName(), ele.getData());
			} else {
				readChildElement(object, ele);
			}

		}
	}

	/**
	 * Resolves str through keyMap; unknown names become -1 and match no setter. Empty text is
	 * skipped, so <mode></mode> leaves any earlier mode in place.
	 */
	public void updateMscObject(MSCObject object, String str, Object data) {
		Integer key = keyMap.get(str);
		int type = -1;
		if (key != null) {
			type = key;
		}
		System.out.println("map name: " + str + " type: " + type);
		String value = null;
		try {
			value = String.valueOf(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (value != null && !"".equals(value)) {
			switch (type) {
			case KEY_VERSION:
				object.setVersion(value);
				break;
			case KEY_RAW_TEXT:
				object.setRawText(value);
				break;
			case KEY_PARSED_TEXT:
				object.setParsedText(value);
				break;
			case KEY_FOCUS:
				object.setFocus(value);
				break;
			case KEY_MODE:
				object.setMode(value);
				break;
			case KEY_TEMPERATURE:
				object.setTemperature(value);
				break;
			case KEY_FAN_SPEED:
				object.setFan_speed(value);
				break;
			case KEY_AIR_FLOW_DIRECTION:
				object.setAirFlow_Direction(value);
				break;
			case KEY_NAME:
				object.setName(value);
				break;
			case KEY_VALUE:
				object.setValue(value);
				break;
			case KEY_CONTENT:
				object.setContent(value);
				break;
			case -1:
				break;
			}
		}
	}
}
