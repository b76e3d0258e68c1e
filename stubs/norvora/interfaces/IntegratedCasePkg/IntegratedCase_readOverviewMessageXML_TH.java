/*
 * Stand-in for the application server's facade: reads the case overview messages. The server's
 * message catalogue is the resource OverviewMessages.properties beside this class; field 1 holds
 * the answer as <messages><message name="..." value="..."/>...</messages>.
 */
package norvora.interfaces.IntegratedCasePkg;

import norvora.util.common.JDEException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.TreeSet;

public class IntegratedCase_readOverviewMessageXML_TH {

  private final String[] fields = new String[2];

  public void callServer() throws JDEException {
    final Properties catalogue = new Properties();
    try (InputStream in = getClass().getResourceAsStream("OverviewMessages.properties")) {
      catalogue.load(in);
    } catch (final IOException e) {
      throw new JDEException("Cannot read the message catalogue", e);
    }
    final StringBuilder xml = new StringBuilder("<messages>");
    for (final String name : new TreeSet<String>(catalogue.stringPropertyNames())) {
      xml.append("<message name=\"").append(escape(name)).append("\" value=\"")
          .append(escape(catalogue.getProperty(name))).append("\"/>");
    }
    fields[1] = xml.append("</messages>").toString();
  }

  public String getFieldValue(final int index) {
    return fields[index];
  }

  private static String escape(final String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
  }
}
