/*
 * Turns an XML document into nested maps and lists. parse(String) encodes the text as UTF-8 bytes
 * and hands it to parse(InputStream), which builds a DOM and walks it from the root element with
 * parseNode. At the top level each element goes into a HashMap keyed by its name; below that,
 * every element becomes an HFXmlItem appended to an ArrayList. Parse errors are logged rather than
 * thrown, so callers get back an empty or partly filled map.
 */
package com.pingan.anydoor.library.hfxml;

import com.pingan.anydoor.library.hflog.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HFXml {
	private static final String TAG = HFXml.class.getSimpleName();
	public static final boolean DEBUG_FLAG = true;
	public static final String ILLIGAL_FLAG = "#text";
	
	public static HashMap<String, Object> parse(InputStream is) {
		HashMap<String, Object> xmlMap = new HashMap<String, Object>();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// External general and parameter entities are switched off so the parser does not
			// fetch outside resources named in the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// the parser does not support these features; keep its defaults
		}
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			Logger.e(e);
		}
		
		// A null stream yields an empty map, but only after the builder has been set up.
		if(is == null)
			return xmlMap;

		try {
			Document document = builder.parse(is);
			Node root = document.getDocumentElement();
			parseNode(root, xmlMap, null);
		} catch (SAXException e) {
			Logger.e(e);
		} catch (IOException e) {
			Logger.e(e);
		} catch (Exception e) {
			Logger.e(e);
		}
		return xmlMap;
	}
	
	public static HashMap<String, Object> parse(String str) {
		HashMap<String, Object> xmlMap = new HashMap<String, Object>();
		InputStream in = null;
		try {
			in = new ByteArrayInputStream(str.getBytes("UTF-8"));
			xmlMap = parse(in);
		} catch (IOException e) {
			Logger.e(TAG, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e1) {
				}
			}
		}
		return xmlMap;
	}
	
	/**
	 * xmlList is null only for the root call, so the root result lands in xmlMap and every deeper
	 * result lands in the list passed down.
	 */
	private static void parseNode(Node root, HashMap<String, Object> xmlMap, ArrayList<HFXmlItem> xmlList) {
		if(root.hasChildNodes()) {
			NodeList childNodes = root.getChildNodes();
			int len = childNodes.getLength();
			// Example: <name>Tom</name> has one text child and gives "name" = "Tom". <a><b/></a>
			// also has one child, but it is an element, so it goes to the list branch.
			if(len == 1 && childNodes.item(0).getNodeType() != Node.ELEMENT_NODE) {	/* like : <key>value</key> */
				if(xmlList == null) {
					xmlMap.put(root.getNodeName(), childNodes.item(0).getNodeValue());
				} else {
					HFXmlItem item = new HFXmlItem();
					item.addAttribute(root.getNodeName(), childNodes.item(0).getNodeValue());
					xmlList.add(item);
				}
			} else {	/* could be list or map */
				ArrayList<HFXmlItem> list = new ArrayList<HFXmlItem>();
				for(int i = 0; i < len; i++) {
					
					Node childNode = childNodes.item(i);
					/* skip text and comment nodes */
					short nodeType = childNode.getNodeType();
					if(nodeType != Node.TEXT_NODE && nodeType != Node.COMMENT_NODE) {
						// Each child gets a null map and the shared list, so all its results
						// become items in this node's list.
						parseNode(childNode, null, list);
					}
				}

				// For <root><item><a>1</a></item></root> the map ends up as root -> [ {item -> [
				// {a = 1} ]} ].
				if(xmlMap == null) {
					xmlList.add(new HFXmlItem(root.getNodeName(), list));
				} else {
					xmlMap.put(root.getNodeName(), list);
				}
			}
		} else {
			if(xmlList == null) {
				xmlMap.put(root.getNodeName(), parseNodeAttributes(root));
			} else {
				HFXmlItem item = parseNodeAttributes(root);
				if(item != null)
					xmlList.add(item);
			}
			
		}
	}
	
	/**
	 * Each attribute value is added under the node name, and addAttribute rejects keys it already
	 * holds. So <flag x="1" y="2"/> keeps only the first value in NamedNodeMap order; with no
	 * attributes the value is "".
	 */
	private static HFXmlItem parseNodeAttributes(Node root) {
		NamedNodeMap attributes = root.getAttributes();
		// getAttributes is null for DOM nodes other than elements. In that case a nested caller
		// adds nothing, while the root caller stores null.
		if(attributes == null)
			return null;

		int len = attributes.getLength();
		HFXmlItem item = new HFXmlItem();
		
		if(len == 0)
			item.addAttribute(root.getNodeName(), "");
		for(int i = 0; i < len; i++) {
			Node attrItem = attributes.item(i);
			item.addAttribute(root.getNodeName(), attrItem.getNodeValue());
		}

		return item;
	}
}
