/*
 * Turns an evidence XML string into a JavaScript object literal that lists every EVIDENCE_TYPE
 * item. getJSONString parses the text into a DOM and replays it as SAX events into a fresh
 * handler. The handler tracks depth in currentLevel and a depth-to-parent map, so each item is
 * linked to its enclosing item as it is read. The items are collected flat in document order, and
 * each is written as a top-level entry that names its children only by reference.
 */
package core;

import norvora.util.common.util.JavaScriptEscaper;
import norvora.util.resources.XMLParserCache;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*  The evidence XML consists of nested EVIDENCE_TYPE elements, each with
 NAME, VALUE and ISCATEGORY attributes; nesting defines the parent/child relation.
 */
public class EvidenceXMLToJSONConverter extends DefaultHandler {

  public static class EvidenceJSONItem {
    String evidenceType;
    EvidenceJSONItem parent;
    String type;
    boolean isCategory;
    String value;

    List<EvidenceJSONItem> children = new ArrayList<EvidenceJSONItem>();
  }

  /**
   * Counts the open EVIDENCE_TYPE elements; other elements leave it unchanged.
   */
  public int currentLevel = 0;
  EvidenceJSONItem currentParent = null;

  /**
   * Maps a depth to the item whose children sit at that depth. Depth 0 maps to null because
   * top-level items have no parent. Each handler has its own, so conversions do not share it.
   */
  HashMap<Integer, EvidenceJSONItem> levelParentRelation = new HashMap<Integer, EvidenceJSONItem>();

  /**
   * Holds every item in document order, nested ones included, and each becomes its own output
   * entry.
   */
  public List<EvidenceJSONItem> jsonItems = new ArrayList<EvidenceJSONItem>();

  {
    levelParentRelation.put(0, null);
  }

  @Override
  public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
    if ("EVIDENCE_TYPE".equals(qName)) {
      processEvidenceToJSONItem(attributes);
      currentLevel++;
    }
  }

  public void processEvidenceToJSONItem(final Attributes attributes) {
    EvidenceJSONItem evidenceJSONItem = new EvidenceJSONItem();
    evidenceJSONItem.evidenceType = attributes.getValue("NAME");
    evidenceJSONItem.value = attributes.getValue("VALUE");
    // new Boolean(String) is true only for "true" in any letter case, so a missing or different
    // ISCATEGORY gives false.
    evidenceJSONItem.isCategory = new Boolean(attributes.getValue("ISCATEGORY"));

    jsonItems.add(evidenceJSONItem);

    // Makes this item the parent for the next depth. The key is free here because each element's
    // end removes it, so the next sibling claims it for its own children.
    if (!levelParentRelation.containsKey(currentLevel + 1)) {
      levelParentRelation.put(currentLevel + 1, evidenceJSONItem);
    }

    // Top-level items find null at key 0 and get no parent. E.g. for <A><B/><C/></A>, both B and C
    // find A at key 1.
    if (levelParentRelation.containsKey(currentLevel) && levelParentRelation.get(currentLevel) != null) {
      levelParentRelation.get(currentLevel).children.add(evidenceJSONItem);
    }

  }

  @Override
  public void endElement(final String uri, final String localName, final String qName) {
    if ("EVIDENCE_TYPE".equals(qName)) {
      // currentLevel is still one past this element's depth, so this drops the entry its children
      // used.
      levelParentRelation.remove(currentLevel);
      currentLevel--;
      if (0 == currentLevel) {
        levelParentRelation.clear();
        levelParentRelation.put(0, null);
      }
    }
  }

  public static String getJSONString(final String evidenceXML) throws ParserConfigurationException, SAXException, TransformerFactoryConfigurationError, TransformerException {
    String jsonString = "";
    Document doc = convertXMLStringToDocument(evidenceXML);
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    SAXResult saxResult = new SAXResult();
    EvidenceXMLToJSONConverter handler = new EvidenceXMLToJSONConverter();
    saxResult.setHandler(handler);
    transformer.transform(new DOMSource(doc), saxResult);
    for (EvidenceJSONItem evidenceJSONItem : handler.jsonItems) {
      jsonString += createJSONItem(evidenceJSONItem);
    }
    // Drops the comma after the last item, e.g. "{...},{...}," becomes "{...},{...}". With no
    // items there is none, and the tree is empty.
    jsonString = StringUtils.removeEnd(jsonString, ",");
    // The wrapper makes name the identifier field, which the _reference entries point at.
    jsonString = "{ identifier: 'name', label: 'name', items: [" + jsonString + "]}";
    return jsonString;
  }

  /**
   * Builds one entry that ends in a comma, or "" for null. E.g. category Fraud with value 1 and
   * children X and Y gives {name:'Fraud', value:'1', type:'Category',
   * children:[{_reference:'X'},{_reference:'Y'}]}, with unescaped text shown.
   */
  private static String createJSONItem(final EvidenceJSONItem evidenceJSONItem) {
    String item = "";
    if (null != evidenceJSONItem) {
      item = "{name:'" + JavaScriptEscaper.escapeText(evidenceJSONItem.evidenceType, true) + "', value:'" + JavaScriptEscaper.escapeText(evidenceJSONItem.value, true) + "'";
      if (evidenceJSONItem.isCategory) {
        item += ", type:'Category'";
      }
      if (!evidenceJSONItem.children.isEmpty()) {
        item += ", children:[";

        for (EvidenceJSONItem evidenceChildDetails : evidenceJSONItem.children) {
          item += "{_reference:'" + JavaScriptEscaper.escapeText(evidenceChildDetails.evidenceType, true) + "'},";
        }
        // Cuts the comma after the last reference; this runs only when children exist, so there is
        // always one to cut.
        item = item.substring(0, item.length() - 1);
        item += "]";

      }

      item += "},";
    }

    return item;
  }

  /**
   * Wraps IOException in SAXException, so only one checked type is declared.
   */
  private static Document convertXMLStringToDocument(final String xmlString) throws SAXException {

    DocumentBuilder documentBuilder = XMLParserCache.getDocumentBuilder();
    Document document;

    try {
      document = documentBuilder.parse(new InputSource(new StringReader(xmlString)));
    } catch (IOException e) {
      throw new SAXException(e);
    }

    // Parse and read errors go to the caller.
    return document;
  }
}
