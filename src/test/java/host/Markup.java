package host;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** Reads the markup line of a renderer's run back as XML, to query it with XPath. */
public class Markup {

  private final Document document;

  public Markup(final String output) throws Exception {
    final String markup = "<root>" + output.substring(0, output.indexOf('\n')) + "</root>";
    document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new InputSource(new StringReader(markup)));
  }

  public String get(final String xpath) throws Exception {
    return XPathFactory.newInstance().newXPath().evaluate(xpath, document);
  }
}
