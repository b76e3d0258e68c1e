/*
 * Stand-in for the host framework (the Norvora client): evaluates XPath expressions on a
 * document, with the given map serving as the XPath variables.
 */
package norvora.security.xpath;

import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public class SecureXPathFactory {

  private static final SecureXPathFactory kInstance = new SecureXPathFactory();

  public static SecureXPathFactory getInstance() {
    return kInstance;
  }

  public Object compileXPathExpressionEvaluateSearchXMLDocument(final String expression,
      final Document document, final Map<QName, Object> variables, final QName returnType)
      throws XPathExpressionException {
    final XPath xpath = XPathFactory.newInstance().newXPath();
    xpath.setXPathVariableResolver(variables::get);
    return xpath.compile(expression).evaluate(document, returnType);
  }
}
