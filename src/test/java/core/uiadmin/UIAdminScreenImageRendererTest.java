/*
 * Checks the screen image renderer. It builds an img pointing at the file download servlet from
 * its configured properties and the bound ID, draws nothing for ID 0, and refuses a configuration
 * that lacks a required property.
 */
package core.uiadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import host.PlugInHost;

import norvora.util.client.plugin.ClientPlugInException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class UIAdminScreenImageRendererTest {

  /**
   * A mutable HashMap lets a test add or remove a property. The page-id-name property is left out,
   * so its default applies.
   */
  private static Map<String, String> properties(final String field) {
    return new HashMap<String, String>(Map.of("field", field,
        "property.filedownload-page-id-value", "ScreenImage", "property.filedownload-page-param-name", "id"));
  }

  @Test
  void rendersAnImageOfTheBoundIdFromTheFileDownloadServlet() throws Exception {
    // Without filedownload-page-id-name, the page parameter is called pageID, and the HTML output
    // writes the & in the URL as &amp;.
    assertEquals("<div><img src=\"../servlet/FileDownload?pageID=ScreenImage&amp;id=42\"></div>\n",
        PlugInHost.run(new UIAdminScreenImageRenderer(), properties("42"), List.of()));

    final Map<String, String> named = properties("7");
    // Naming the page-id parameter replaces pageID with page in the URL.
    named.put("property.filedownload-page-id-name", "page");
    assertEquals("<div><img src=\"../servlet/FileDownload?page=ScreenImage&amp;id=7\"></div>\n",
        PlugInHost.run(new UIAdminScreenImageRenderer(), named, List.of()));
  }

  @Test
  void rendersNothingForIdZero() throws Exception {
    // Only the trailing newline remains, because the markup line is empty.
    assertEquals("\n", PlugInHost.run(new UIAdminScreenImageRenderer(), properties("0"), List.of()));
  }

  @Test
  void refusesAConfigurationWithoutARequiredProperty() {
    // Each required property is removed in turn, and the message must name the class and the
    // missing property after error -121526.
    for (final String property : new String[] {"filedownload-page-param-name", "filedownload-page-id-value"}) {
      final Map<String, String> names = properties("42");
      names.remove("property." + property);
      final ClientPlugInException e = assertThrows(ClientPlugInException.class,
          () -> PlugInHost.run(new UIAdminScreenImageRenderer(), names, List.of()));
      assertEquals("error -121526: core.uiadmin.UIAdminScreenImageRenderer, " + property, e.getMessage());
    }
  }
}
