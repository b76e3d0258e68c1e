/*
 * Builds a placeholder div in the page fragment and a script call that fills it in the browser,
 * passing the case ID, locale, date pattern, localized labels, server-supplied messages and a CSRF
 * setting as one object literal. render drives the work: it reads the request and configuration
 * values itself, then calls getLabelText for the labels and getMessageText for the messages.
 * getMessageText asks the server for an XML document, and getMessagesFromXMLString turns its
 * message elements into name/value pairs. The label and message parts are returned as JavaScript
 * object text and spliced in unquoted, so each helper must return well-formed object syntax.
 */
package core;

import norvora.interfaces.IntegratedCasePkg.IntegratedCase_readOverviewMessageXML_TH;
import norvora.security.xpath.SecureXPathFactory;
import norvora.util.client.ClientException;
import norvora.util.client.domain.render.view.AbstractViewRenderer;
import norvora.util.client.model.Field;
import norvora.util.client.path.util.ClientPaths;
import norvora.util.client.view.RendererContext;
import norvora.util.client.view.RendererContract;
import norvora.util.common.JDEException;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.DataAccessor;
import norvora.util.common.path.Path;
import norvora.util.common.plugin.PlugInException;
import norvora.util.common.util.JavaScriptEscaper;
import norvora.util.resources.Trace;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds no per-request state; every value used by render is read fresh from the RendererContext or
 * the server on each call.
 */
public class CaseOverviewRenderer extends AbstractViewRenderer {

  /**
   * Matches every message element that is a direct child of a root messages element; other element
   * layouts yield an empty node list and so no messages.
   */
  private static final String kMessageXPath = "/messages/message";

  /**
   * Each of these keys is looked up in the bundle named by properties, and each looked-up text
   * becomes one field of the labels object sent to the script.
   */
  private final String Page_Title = "Page.Title";
  private final String List_Title_Programs = "List.Title.Programs";
  private final String List_Title_Members = "List.Title.Members";
  private final String List_Title_ExpectedNextPayments = "List.Title.ExpectedNextPayments";
  private final String List_Title_ExpectedNextTotalPayment = "List.Title.ExpectedNextTotalPayment";

  private final String Field_Label_StartDate = "Field.Label.StartDate";
  private final String Field_Label_CaseStatus = "Field.Label.CaseStatus";
  private final String Field_Label_CaseOwner = "Field.Label.CaseOwner";
  private final String Field_Label_Components = "Field.Label.Components";
  private final String Field_Label_Entitlement = "Field.Label.Entitlement";
  private final String Field_Label_ExpectedNextPayments = "Field.Label.ExpectedNextPayments";
  private final String Field_Label_Deductions = "Field.Label.Deductions";
  private final String Field_Label_PreviousEntitlement = "Field.Label.PreviousEntitlement";
  private final String Field_Label_Due = "Field.Label.Due";
  private final String Field_Label_PaidTo = "Field.Label.PaidTo";
  private final String Field_Label_ExpectedNextPayment = "Field.Label.ExpectedNextPayment";
  private final String Field_Label_PreviousPayments = "Field.Label.PreviousPayments";
  private final String Field_Label_Adjusted = "Field.Label.Adjusted";
  private final String Field_Label_Suspended = "Field.Label.Suspended";
  private final String Field_Label_Payee = "Field.Label.Payee";
  private final String Field_Label_Payment = "Field.Label.Payment";
  private final String Field_Label_ProgramType = "Field.Label.ProgramType";
  private final String Field_Label_NotEligible = "Field.Label.NotEligible";
  private final String Field_Label_OnceOffPayment = "Field.Label.OnceOffPayment";
  private final String Field_Label_ToggleRow = "Field.Label.ToggleRow";
  private final String Field_Label_Collapsed = "Field.Label.Collapsed";
  private final String Field_Label_Expanded = "Field.Label.Expanded";
  private final String Field_Label_PaymentCanceled = "Field.Label.PaymentCanceled";

  private final String ActionControl_Label_ViewDeterminationHistory = "ActionControl.Label.ViewDeterminationHistory";
  private final String ActionControl_Label_ViewDecisions = "ActionControl.Label.ViewDecisions";
  private final String ActionControl_Label_ViewPayments = "ActionControl.Label.ViewPayments";
  private final String ActionControl_Label_ViewUnderOverPayments = "ActionControl.Label.ViewUnderOverPayments";

  /**
   * Bundle name used as the first path segment for every label lookup in getLabelText, so all
   * label keys must exist in this one bundle.
   */
  private final String properties = "norvora.util.properties.page.Case_overviewPage";

  /**
   * These four keys are read in getLabelText like the others but are placed right after the
   * Payment label in the labels object.
   */
  private final String Field_Label_PaymentIncrease = "Field.Label.PaymentIncrease";
  private final String Field_Label_PaymentDecrease = "Field.Label.PaymentDecrease";
  private final String Field_Label_PaymentPaid = "Field.Label.PaymentPaid";
  private final String Field_Label_NextPaymentInformation = "Field.Label.NextPaymentInformation";

  @Override
  public void render(Field field, DocumentFragment fragment, RendererContext context,
                     RendererContract contract) throws ClientException, DataAccessException, PlugInException {

    DataAccessor dataAccessor = context.getDataAccessor();

    // The case ID comes from the request parameter named caseID, read through the data accessor.
    Path path = ClientPaths.PARAM_PATH.extendPath("caseID");
    boolean isCsrfTokenEnabled = isCSRFTokenGenerationEnabled();
    // Written with single quotes because it is inserted as a JavaScript object literal, not as
    // JSON text.
    String csrfConfig = isCsrfTokenEnabled ? "{'csrf': {'enabled': 'true'}}" : "{}";
    // Escaped because the ID is placed inside a single-quoted string in the generated script.
    String caseID = JavaScriptEscaper.escapeText(dataAccessor.get(path), true);

    Document document = fragment.getOwnerDocument();

    Element object = document.createElement("div");
    // The same ID is passed as the first argument of the script call, so the script can find this
    // div; the two must stay equal.
    String objectID = "my-id";
    object.setAttribute("id", objectID);

    // The div is appended before the script is built, so it is part of the fragment that the
    // included script will run against.
    fragment.appendChild(object);

    // Turns a Java locale string into hyphen form, for example en_US becomes en-US.
    String locale = getLocale().toString().replace("_", "-");
    String dateFormat = getDateFormat(dataAccessor);
    String dateSeparator = getDateSeparator(dataAccessor);
    // Every space in the configured format is replaced by the configured separator, for example
    // format dd MM yyyy with separator / gives dd/MM/yyyy.
    String combinedDateFormat = dateFormat.replace(" ", dateSeparator);

    // Values for caseId, locale and dateFormat are placed inside quotes, while labels, messages
    // and security are inserted bare because their helpers already return object literals.
    String scriptJS = String.format("window.spm.renderers.CaseOverview.CaseOverviewRenderer('%s', {"
      + "  caseId: '%s',"
      + "  locale: '%s',"
      + "  dateFormat: '%s',"
      + "  labels: %s,"
      + "  messages: %s,"
      + " security: %s"
      + "});",
      objectID,
      caseID,
      locale,
      combinedDateFormat,
      getLabelText(context),
      getMessageText(),
      csrfConfig);

    // The script is handed to the context as inline text rather than written into the fragment.
    context.includeScripts(null, new String[]{ scriptJS });
  }

  /**
   * Reads the date format from the application configuration resources; render requires it to be
   * non-null, since it calls replace on it.
   */
  private String getDateFormat(DataAccessor dataAccessor) throws DataAccessException {
    return dataAccessor.get(ClientPaths.CONFIG_RESOURCES_PATH.extendPath("norvora.omega3.ApplicationConfiguration", "dateformat"));
  }

  /**
   * Reads the date separator from the same configuration resource as the date format.
   */
  private String getDateSeparator(DataAccessor dataAccessor) throws DataAccessException {
    return dataAccessor.get(ClientPaths.CONFIG_RESOURCES_PATH.extendPath("norvora.omega3.ApplicationConfiguration", "dateseparator"));
  }

  /**
   * Builds the labels object by looking up each key in the properties bundle through the context's
   * data accessor, one lookup per key.
   */
  private String getLabelText(RendererContext context) throws DataAccessException {
    DataAccessor da = context.getDataAccessor();

    String resultPageTitle = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Page_Title));

    String resultTitleLabelPrograms = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, List_Title_Programs));
    String resultTitleLabelMembers = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, List_Title_Members));
    String resultTitleLabelExpectedNextPayments = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, List_Title_ExpectedNextPayments));
    String resultTitleLabelExpectedNextTotalPayment = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, List_Title_ExpectedNextTotalPayment));

    String resultFieldLabelStartDate = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_StartDate));
    String resultFieldLabelCaseStatus = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_CaseStatus));
    String resultFieldLabelCaseOwner = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_CaseOwner));
    String resultFieldLabelComponents = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_Components));
    String resultFieldLabelEntitlement = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_Entitlement));
    String resultFieldLabelExpectedNextPayments = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_ExpectedNextPayments));
    String resultFieldLabelDeductions = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_Deductions));
    String resultFieldLabelPreviousEntitlement = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_PreviousEntitlement));
    String resultFieldLabelDue = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_Due));
    String resultFieldLabelPaidTo = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_PaidTo));
    String resultFieldLabelExpectedNextPayment = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_ExpectedNextPayment));
    String resultFieldLabelPreviousPayments = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_PreviousPayments));
    String resultFieldLabelAdjusted = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_Adjusted));
    String resultFieldLabelSuspended = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_Suspended));
    String resultFieldLabelPayee = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_Payee));
    String resultFieldLabelPayment = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_Payment));
    String resultFieldLabelProgramType = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_ProgramType));
    String resultFieldLabelNotEligible = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_NotEligible));
    String resultFieldLabelOnceOffPayment = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_OnceOffPayment));

    String resultFieldLabelPaymentIncrease = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_PaymentIncrease));
    String resultFieldLabelPaymentDecrease = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_PaymentDecrease));
    String resultFieldLabelPaymentPaid = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_PaymentPaid));
    String resultFieldLabelNextPaymentInformation = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_NextPaymentInformation));

    String resultFieldLabelToggleRow = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_ToggleRow));
    String resultFieldLabelCollapsed = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_Collapsed));
    String resultFieldLabelExpanded = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_Expanded));
    String resultFieldLabelPaymentCanceled = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, Field_Label_PaymentCanceled));

    String resultActionControlLabelViewDeterminationHistory = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, ActionControl_Label_ViewDeterminationHistory));
    String resultActionControlLabelViewDecisions = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, ActionControl_Label_ViewDecisions));
    String resultActionControlLabelViewPayments = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, ActionControl_Label_ViewPayments));
    String resultActionControlLabelViewUnderOverPayments = da.get(ClientPaths.GENERAL_RESOURCES_PATH.extendPath(properties, ActionControl_Label_ViewUnderOverPayments));


    // Each value is wrapped in double quotes under a fixed property name starting with result;
    // renaming a property here changes what the script receives under that name.
    String labelDetails = "{ resultPageTitle: \"" + resultPageTitle +
      "\", resultTitleLabelPrograms: \"" + resultTitleLabelPrograms +
      "\", resultTitleLabelMembers: \"" + resultTitleLabelMembers +
      "\", resultTitleLabelExpectedNextPayments: \"" + resultTitleLabelExpectedNextPayments +
      "\", resultTitleLabelExpectedNextTotalPayment: \"" + resultTitleLabelExpectedNextTotalPayment +
      "\", resultFieldLabelStartDate: \"" + resultFieldLabelStartDate +
      "\", resultFieldLabelCaseStatus: \"" + resultFieldLabelCaseStatus +
      "\", resultFieldLabelCaseOwner: \"" + resultFieldLabelCaseOwner +
      "\", resultFieldLabelComponents: \"" + resultFieldLabelComponents +
      "\", resultFieldLabelEntitlement: \"" + resultFieldLabelEntitlement +
      "\", resultFieldLabelExpectedNextPayments: \"" + resultFieldLabelExpectedNextPayments +
      "\", resultFieldLabelDeductions: \"" + resultFieldLabelDeductions +
      "\", resultFieldLabelPreviousEntitlement: \"" + resultFieldLabelPreviousEntitlement +
      "\", resultFieldLabelDue: \"" + resultFieldLabelDue +
      "\", resultFieldLabelPaidTo: \"" + resultFieldLabelPaidTo +
      "\", resultFieldLabelExpectedNextPayment: \"" + resultFieldLabelExpectedNextPayment +
      "\", resultFieldLabelPreviousPayments: \"" + resultFieldLabelPreviousPayments +
      "\", resultFieldLabelAdjusted: \"" + resultFieldLabelAdjusted +
      "\", resultFieldLabelSuspended: \"" + resultFieldLabelSuspended +
      "\", resultFieldLabelPayee: \"" + resultFieldLabelPayee +
      "\", resultFieldLabelPayment: \"" + resultFieldLabelPayment +
      "\", resultFieldLabelPaymentIncrease: \"" + resultFieldLabelPaymentIncrease +
      "\", resultFieldLabelPaymentDecrease: \"" + resultFieldLabelPaymentDecrease +
      "\", resultFieldLabelPaymentPaid: \"" + resultFieldLabelPaymentPaid +
      "\", resultFieldLabelNextPaymentInformation: \"" + resultFieldLabelNextPaymentInformation +
      "\", resultFieldLabelProgramType: \"" + resultFieldLabelProgramType +
      "\", resultFieldLabelNotEligible: \"" + resultFieldLabelNotEligible +
      "\", resultFieldLabelOnceOffPayment: \"" + resultFieldLabelOnceOffPayment +
      "\", resultFieldLabelToggleRow: \"" + resultFieldLabelToggleRow +
      "\", resultFieldLabelCollapsed: \"" + resultFieldLabelCollapsed +
      "\", resultFieldLabelExpanded: \"" + resultFieldLabelExpanded +
      "\", resultFieldLabelPaymentCanceled: \"" + resultFieldLabelPaymentCanceled +
      "\", resultActionControlLabelViewDeterminationHistory: \"" + resultActionControlLabelViewDeterminationHistory +
      "\", resultActionControlLabelViewDecisions: \"" + resultActionControlLabelViewDecisions +
      "\", resultActionControlLabelViewPayments: \"" + resultActionControlLabelViewPayments +
      "\", resultActionControlLabelViewUnderOverPayments: \"" + resultActionControlLabelViewUnderOverPayments + "\"}";

    return labelDetails;
  }
  
  /**
   * Calls the server, takes the returned XML and wraps the name/value pairs from
   * getMessagesFromXMLString in braces, so an XML document with no matching messages still yields
   * an empty object literal.
   */
  private String getMessageText() {
    String messageDetails = "";
    try {
      // Calls the server through this object and then reads field 1 of its result as the XML text.
      IntegratedCase_readOverviewMessageXML_TH th = new IntegratedCase_readOverviewMessageXML_TH();
      th.callServer();
      String messageXMLResult = th.getFieldValue(1);

      messageDetails = "{ " + getMessagesFromXMLString(messageXMLResult) + "}";
    } catch (XPathExpressionException e) {
      throw new RuntimeException(e);
    } catch (ParserConfigurationException e) {
      throw new RuntimeException(e);
    } catch (SAXException e) {
      throw new RuntimeException(e);
    } catch (IOException e) {
      throw new RuntimeException(e);
    } catch (JDEException e) {
      throw new RuntimeException(e);
    } catch (NumberFormatException e) {
      throw new RuntimeException(e);
    } catch (TransformerFactoryConfigurationError e) {
      throw new RuntimeException(e);
    }

    return messageDetails;
  }

  /**
   * Parses the XML with entity expansion off, selects the message elements and joins them into
   * name: "value" pairs separated by commas, returning an empty string when none match.
   */
  private String getMessagesFromXMLString(String xmlContent) throws ParserConfigurationException, SAXException, IOException, XPathExpressionException {
    String xmlContentMessages = "";

    // A new factory is created per call, so these feature settings apply only to this parse.
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Do not resolve external entities or DTDs.
    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    dbf.setExpandEntityReferences(false);
    DocumentBuilder db = dbf.newDocumentBuilder();

    // The XML arrives as a Java string, so it is read through a character stream and no byte
    // encoding is involved.
    InputSource inputSource = new InputSource();
    inputSource.setCharacterStream(new StringReader(xmlContent));

    Document doc = db.parse(inputSource);

    // The path uses no XPath variables, so the variable map is left empty.
    Map<QName, Object> vars = new HashMap<QName, Object>();
    NodeList messageList = null;
    try {
      // If the expression fails, the error is logged only at ultra-verbose trace level and
      // messageList stays null, so the method returns an empty string.
      messageList = (NodeList) SecureXPathFactory.getInstance().compileXPathExpressionEvaluateSearchXMLDocument(
        kMessageXPath, doc, vars, XPathConstants.NODESET);
    } catch (XPathExpressionException e) {
      if (Trace.atLeast(Trace.kTraceUltraVerbose)) {
        Trace.kTopLevelLogger.debug(e.getMessage(), e);
      }
    }

    String messageSeparator = "";
    if(messageList != null) {
      // The loop keeps document order, so the messages appear in the output in the same order as
      // in the XML.
      for(int i = 0; i < messageList.getLength(); i ++) {
        NamedNodeMap attributes = messageList.item(i).getAttributes();
        // Reset each time so only the last element gets no trailing separator; with three messages
        // the result reads a: "x", b: "y", c: "z".
        messageSeparator = "";
        if (i < messageList.getLength() -1) {
          messageSeparator = ", ";
        }
        // Every message element must carry both a name and a value attribute, because getNamedItem
        // returns null for a missing one. The value is escaped and wrapped in double quotes, and the
        // name is left bare as an object key.
        xmlContentMessages += (attributes.getNamedItem(NorvoraClientConst.kName).getNodeValue() + ": \"" + JavaScriptEscaper.escapeText(attributes.getNamedItem(NorvoraClientConst.kValue).getNodeValue(), true) + "\"" + messageSeparator);
      }
    }

    return xmlContentMessages;
  }
}
