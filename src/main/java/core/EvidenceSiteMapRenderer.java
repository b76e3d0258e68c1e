/*
 * Builds the evidence dashboard markup. It parses the dashboard XML read through the field's
 * binding, appends hidden DOM containers holding the category tree and filter groups, and emits
 * one script call that passes labels and column layouts to the client. getEvidenceData must run
 * first, because it fills the category and filter fields that the two div builders read.
 * createDashboardDataDiv must run before the script string is built, because it sets the two
 * column-partition strings. The XML is parsed twice: once into SAX events for the handler, and
 * once to read the root element's attributes.
 */
package core;

import core.EvidenceSiteMapUtility.EvidenceCategory;
import core.EvidenceSiteMapUtility.EvidenceItem;
import core.EvidenceSiteMapUtility.FilterGroup;
import core.util.ColumnPartitionAlgorithm;

import norvora.util.client.BidiUtils;
import norvora.util.client.ClientException;
import norvora.util.client.domain.render.view.AbstractViewRenderer;
import norvora.util.client.model.Field;
import norvora.util.client.view.RendererContext;
import norvora.util.client.view.RendererContract;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.plugin.PlugInException;
import norvora.util.common.util.JavaScriptEscaper;
import norvora.util.resources.XMLParserCache;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

 /**
  * Class used to create the View part of the Evidence Dashboard Federated widget
  */
public class EvidenceSiteMapRenderer extends AbstractViewRenderer {

  /**
   * Category and filter lists from the latest getEvidenceData call; the filter list is null when
   * the XML has no EVIDENCE_FILTERS element, and a later render overwrites both.
   */
  private List<EvidenceCategory> evidenceCategories = null;
  private List<FilterGroup> evidenceFilters = null;
  /**
   * JavaScript array literals built from one row of column counts per category; they are set by
   * createDashboardDataDiv and inserted unquoted into the script call, and the recorded variant
   * counts only recorded items.
   */
  private String allColumnPartitions;
  private String recordedColumnPartitions;

  /**
   * {@inheritDoc}
   */
  @Override
  
  public void render(final Field field, final DocumentFragment fragment,
    final RendererContext context, final RendererContract contract)
    throws ClientException, DataAccessException, PlugInException {

    context.includeScriptURIs("text/javascript", new String[] {
        "../CDEJ/jscript/norvora/cefwidgets/evidence/evidenceDashboard.js"});
    context.includeScriptURIs("text/javascript",
      new String[] {"../CDEJ/jscript/CEFUtils.js"});

    Document doc;
    // The binding's source path yields the whole dashboard XML as one string, which is parsed once
    // by the handler and once more below for its root attributes.
    String evidenceDashboardXML = context.getDataAccessor().get(
      field.getBinding().getSourcePath());

    // Must precede the div builders because it fills evidenceCategories and evidenceFilters; a
    // parse or transform failure throws here, before any markup is appended to the fragment.
    getEvidenceData(evidenceDashboardXML);

    String caseID, participantID, issueText, verificationText, ineditText,
      notRecordedText, recordedText, allText, selectedText, expandText,
      collapseText, createText, mandatoryText, filterListText, filterNoneText,
      customFilterPage, evidenceTypesText;
    try {
      doc = convertXMLStringToDocument(evidenceDashboardXML);

      // The root element supplies the case and participant IDs plus the label texts; under DOM
      // rules an absent attribute reads as an empty value, so the script gets an empty argument
      // instead of an error.
      caseID = doc.getDocumentElement().getAttribute("CASEID");
      participantID = doc.getDocumentElement().getAttribute("PARTICIPANTID");
      issueText = doc.getDocumentElement().getAttribute("ISSUETEXT");
      verificationText = doc.getDocumentElement()
        .getAttribute("VERIFICATIONTEXT");
      ineditText = doc.getDocumentElement().getAttribute("INEDITTEXT");
      notRecordedText = doc.getDocumentElement()
        .getAttribute("NOTRECORDEDTEXT");
      recordedText = doc.getDocumentElement().getAttribute("RECORDEDTEXT");
      allText = doc.getDocumentElement().getAttribute("ALLTEXT");
      selectedText = doc.getDocumentElement().getAttribute("SELECTEDTEXT");
      expandText = doc.getDocumentElement().getAttribute("EXPANDTEXT");
      collapseText = doc.getDocumentElement().getAttribute("COLLAPSETEXT");
      createText = doc.getDocumentElement().getAttribute("CREATETEXT");
      mandatoryText = doc.getDocumentElement().getAttribute("MANDATORYTEXT");
      filterListText = doc.getDocumentElement().getAttribute("FILTERSLABELTEXT");
      filterNoneText = doc.getDocumentElement().getAttribute("FILTERSNONETEXT");
      customFilterPage = doc.getDocumentElement().getAttribute("CUSTOM_FILTER_PAGE");
      evidenceTypesText = doc.getDocumentElement().getAttribute("EVIDENCETYPESMESSAGE");

      // In bidirectional locales each label text is wrapped with Unicode embedding control
      // characters; caseID, participantID and customFilterPage are left as they are.
      if (BidiUtils.isBidi()) {
        issueText = BidiUtils.addEmbedingUCC(issueText);
        verificationText = BidiUtils.addEmbedingUCC(verificationText);
        ineditText = BidiUtils.addEmbedingUCC(ineditText);
        notRecordedText = BidiUtils.addEmbedingUCC(notRecordedText);
        recordedText = BidiUtils.addEmbedingUCC(recordedText);
        allText = BidiUtils.addEmbedingUCC(allText);
        selectedText = BidiUtils.addEmbedingUCC(selectedText);
        expandText = BidiUtils.addEmbedingUCC(expandText);
        collapseText = BidiUtils.addEmbedingUCC(collapseText);
        createText = BidiUtils.addEmbedingUCC(createText);
        mandatoryText = BidiUtils.addEmbedingUCC(mandatoryText);
        filterListText = BidiUtils.addEmbedingUCC(filterListText);
        filterNoneText = BidiUtils.addEmbedingUCC(filterNoneText);
        evidenceTypesText = BidiUtils.addEmbedingUCC(evidenceTypesText);
      }
    }

    catch (ParserConfigurationException
      | SAXException | IOException e1) {
      // Root-attribute parse failures map to the same DataAccessException code that
      // getEvidenceData uses, so the caller sees one error kind for bad XML.
      throw new DataAccessException(-136015, e1);
    }

    // Besides appending the hidden category tree, this call sets allColumnPartitions and
    // recordedColumnPartitions, which the script string below reads; building the string first
    // would pass null or a previous render's partitions.
    createDashboardDataDiv(fragment);

    // Adds the hidden filters div only when filter groups exist; its return value is not needed
    // because the div is already appended to the fragment.
    createDashboardFiltersDiv(fragment);

    // The same id is set on the container and passed as the first script argument, which ties the
    // call to this container.
    String dashboardView = "dashboardView";
    Element dashboardViewDiv = fragment.getOwnerDocument()
      .createElement("div");
    dashboardViewDiv.setAttribute("id", dashboardView);
    dashboardViewDiv.setAttribute("class", "evidenceDashboard");
    fragment.appendChild(dashboardViewDiv);

    // Every text argument is escaped and wrapped in double quotes, while the two partition strings
    // are array literals and go in bare. The order must match the client function's parameters:
    // view id, case ID, fourteen label texts, the all and recorded partitions, page ID,
    // participant ID and custom filter page.
    String dashboardJSCall = "createEvidenceDashboard(\"" + dashboardView + "\",\""
      + JavaScriptEscaper.escapeText(caseID,true) + "\",\""
      + JavaScriptEscaper.escapeText(issueText, true)
      + "\", \"" + JavaScriptEscaper.escapeText(verificationText, true)
      + "\", \"" + JavaScriptEscaper.escapeText(ineditText, true) + "\", \""
      + JavaScriptEscaper.escapeText(notRecordedText, true) + "\", \""
      + JavaScriptEscaper.escapeText(recordedText, true) + "\", \""
      + JavaScriptEscaper.escapeText(allText, true)
      + "\", \"" + JavaScriptEscaper.escapeText(selectedText, true)
      + "\", \"" + JavaScriptEscaper.escapeText(expandText, true) + "\", \""
      + JavaScriptEscaper.escapeText(collapseText, true) + "\", \""
      + JavaScriptEscaper.escapeText(createText, true) + "\", \""
      + JavaScriptEscaper.escapeText(mandatoryText, true)
      + "\", \"" + JavaScriptEscaper.escapeText(filterListText, true)
      + "\", \"" + JavaScriptEscaper.escapeText(filterNoneText, true) + "\", \"" 
      + JavaScriptEscaper.escapeText(evidenceTypesText, true) + "\", "
      + allColumnPartitions + ","
      + recordedColumnPartitions + ", \""
      + JavaScriptEscaper.escapeText(context.getPageID(), true) + "\", \"" 
      + JavaScriptEscaper.escapeText(participantID, true) + "\", \""
      + JavaScriptEscaper.escapeText(customFilterPage, true) + "\" );";
    // Added as inline script through the context rather than as a node in the fragment.
    context.includeScripts("text/javascript",
      new String[] {dashboardJSCall});

  }

  /**
   * Writes one hidden div per category, each holding a nested list of its evidence tree, and
   * derives each category's column layout from the sizes of its top-level trees.
   */
  private Element createDashboardDataDiv (DocumentFragment fragment) {

    Element dashboardDiv = fragment.getOwnerDocument().createElement("div");
    dashboardDiv.setAttribute("id", "dashboardData");
    dashboardDiv.setAttribute("style", "display:none");
    fragment.appendChild(dashboardDiv);

    int categoryNo = 0;
    // Rows are preset to length 3 but each is replaced by the partition algorithm's result;
    // categoryNo keeps the row index in step with the category loop.
    int[][] allItemsPerColumn =
      new int[evidenceCategories.size()][3];
    int[][] recordedItemsPerColumn =
      new int[evidenceCategories.size()][3];

    if ((evidenceCategories != null) && (evidenceCategories.size() > 0)) {
      for (EvidenceCategory ele : evidenceCategories) {
        Element evidenceCategoryDiv = dashboardDiv.getOwnerDocument()
          .createElement("div");
        evidenceCategoryDiv.setAttribute("id", ele.name + "_cluster");
        evidenceCategoryDiv.setAttribute("style", "display:none");
        evidenceCategoryDiv.setAttribute("value", ele.name);

        dashboardDiv.appendChild(evidenceCategoryDiv);
        Element ul = fragment.getOwnerDocument().createElement("ul");
        ul.setAttribute("id", ele.name + "_list");

        int allTreeIterator = 0;
        int recordedTreeIterator = 0;
        // One entry per top-level item with its tree size, the item plus all its descendants.
        // Example: items with 2, 0 and 4 descendants, where only the first is recorded and has 1
        // recorded descendant, give [3, 1, 5] and [2, 0, 0]. Recorded sizes are packed at the
        // front and the remaining entries stay zero.
        int[] allEvidenceTreesPerCategory =
          new int[ele.evidenceItems.size()];
        int[] recordedEvidenceTreesPerCategory =
          new int[ele.evidenceItems.size()];

        if (ele.evidenceItems != null) {
          for (EvidenceItem item : ele.evidenceItems) {

            allEvidenceTreesPerCategory[allTreeIterator] =
              item.descendantsNo + 1;

            allTreeIterator++;

            if (item.isRecorded == true) {
              recordedEvidenceTreesPerCategory[recordedTreeIterator] =
                item.recordedDescendantsNo + 1;
              recordedTreeIterator++;
            }

            // Every item is listed whatever its recorded state; the recorded flag travels as an
            // attribute on its list item.
            createEvidenceTypeListItem(item, ul);
          }
        }

        // Each category's layout is computed on its own from that category's sizes only.
        allItemsPerColumn[categoryNo] =
          ColumnPartitionAlgorithm.getEvenRepartitionForUnequalBoxes(
            allEvidenceTreesPerCategory);

        recordedItemsPerColumn[categoryNo] =
          ColumnPartitionAlgorithm.getEvenRepartitionForUnequalBoxes(
            recordedEvidenceTreesPerCategory);

        evidenceCategoryDiv.appendChild(ul);
        categoryNo++;
      }
    }

    // Converted once after the loop, so each string covers every category in list order; with an
    // empty category list the matrices have no rows.
    allColumnPartitions =
      ColumnPartitionAlgorithm.convertToJsArray(allItemsPerColumn);
    recordedColumnPartitions =
      ColumnPartitionAlgorithm.convertToJsArray(recordedItemsPerColumn);

    return dashboardDiv;

  }

  /**
   * Emits one li per filter group with its id, name and selected flag; with a null or empty filter
   * list nothing is appended and null is returned.
   */
  private Element createDashboardFiltersDiv (DocumentFragment fragment) {

    Element filtersDiv;

    if ((evidenceFilters != null) && (evidenceFilters.size() > 0)) {
      filtersDiv = fragment.getOwnerDocument().createElement("div");
      filtersDiv.setAttribute("id", "dashboardFilters");
      filtersDiv.setAttribute("style", "display:none");
      fragment.appendChild(filtersDiv);

      Element filtersUl = fragment.getOwnerDocument().createElement("ul");
      filtersUl.setAttribute("id", "filters_list");
      filtersDiv.appendChild(filtersUl);

      for (FilterGroup fg : evidenceFilters) {
        Element listItem =
          filtersUl.getOwnerDocument().createElement("li");
        listItem.setAttribute("id", fg.id);
        listItem.setAttribute("name", fg.name);
        if (fg.isSelected) {
          listItem.setAttribute("selected", "true");
        }
        else {
          listItem.setAttribute("selected", "false");
        }
        filtersUl.appendChild(listItem);
      }

      return filtersDiv;
    }
    else {
      return null;
    }



  }

  /**
   * Recursively mirrors an evidence item and its subtree: the item becomes an li appended to
   * parentNode, and its children go into a nested ul inside that li, so list depth follows the
   * parsed tree. Booleans are written as the strings true or false, and descendant counts are the
   * totals computed by the SAX handler.
   */
  private Element createEvidenceTypeListItem (EvidenceItem item,
    Node parentNode) {

    Element listItem =
      parentNode.getOwnerDocument().createElement("li");

    listItem.setAttribute("inedit", item.inEdit);
    if (item.isRecorded == true) {
      listItem.setAttribute("recorded", "true");
    }
    else {
      listItem.setAttribute("recorded", "false");
    }
    if (item.isReadOnly == true) {
      listItem.setAttribute("readonly", "true");
    }
    else {
      listItem.setAttribute("readonly", "false");
    }
    
    if (item.isMandatory == true) {
      listItem.setAttribute("mandatory", "true");
    }
    else {
      listItem.setAttribute("mandatory", "false");
    }
    
    listItem.setAttribute("issues", item.issues);
    listItem.setAttribute("name", item.name);
    listItem.setAttribute("evidenceType", item.evidenceType);
    listItem.setAttribute("verification", item.verifications);
    listItem.setAttribute("descendants", String.valueOf(item.descendantsNo));
    listItem.setAttribute("recordedDescendants",
      String.valueOf(item.recordedDescendantsNo));

    parentNode.appendChild(listItem);

    // Leaf items get no nested ul; only items with at least one child open a child list.
    if ((item.immediateChildren != null)
      && (item.immediateChildren.size() > 0)) {
      Element childUl =
        parentNode.getOwnerDocument().createElement("ul");
      listItem.appendChild(childUl);

      for (EvidenceItem child : item.immediateChildren) {
        createEvidenceTypeListItem(child, childUl);
      }
    }

    return listItem;

  }


  /**
   * Feeds the parsed document to an EvidenceSiteMapUtility handler as SAX events and stores its
   * category and filter lists. Failures stop the render, as the root attributes' parse errors do,
   * so no list of an earlier call is used.
   */
  private List<EvidenceCategory> getEvidenceData (
    String evidenceDashboardXML) throws DataAccessException {

    // A new handler per call, so category and filter lists never accumulate across renders.
    EvidenceSiteMapUtility evidenceSiteMapUtilityObj =
      new EvidenceSiteMapUtility();

    TransformerFactory transformerFactory;
    Transformer transformer;

    Document doc;
    SAXResult saxResult;
    try {
      doc = convertXMLStringToDocument(evidenceDashboardXML);

      // A transformer created without a stylesheet copies its input unchanged, so here it replays
      // the DOM as SAX events into the handler.
      transformerFactory = TransformerFactory.newInstance();
      transformer = transformerFactory.newTransformer();

      saxResult = new SAXResult();
      saxResult.setHandler(evidenceSiteMapUtilityObj);
      transformer.transform(new DOMSource(doc), saxResult);

      // getEvidenceList never returns null, while getFiltersList returns null when no
      // EVIDENCE_FILTERS element was seen.
      evidenceCategories =
        evidenceSiteMapUtilityObj.getEvidenceList();
      evidenceFilters =
        evidenceSiteMapUtilityObj.getFiltersList();
    }
    catch (ParserConfigurationException e) {
      throw new DataAccessException(-136015, e);
    }
    catch (SAXException e) {
      throw new DataAccessException(-136015, e);
    }
    catch (TransformerFactoryConfigurationError e) {
      throw new DataAccessException(-136015, e);
    }
    catch (TransformerException e) {
      throw new DataAccessException(-136015, e);
    }
    catch (IOException e) {
      throw new DataAccessException(-136015, e);
    }
    return evidenceCategories;
  }

  /**
   * Parses a complete XML string with a builder from XMLParserCache; malformed input surfaces as
   * SAXException, which both callers turn into DataAccessException.
   */
  private Document convertXMLStringToDocument (final String xmlString)
    throws ParserConfigurationException, SAXException, IOException {

    DocumentBuilder documentBuilder = XMLParserCache.getDocumentBuilder();
    Document document = documentBuilder.parse(
      new InputSource(new StringReader(xmlString)));

    return document;
  }
}
