/*
 * Checks the script call the case overview renderer emits when run through PlugInHost. It covers
 * the case ID taken from a page parameter, the locale tag, the date format, the labels, the
 * messages and the CSRF security object.
 */
package core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Markup;
import host.PlugInHost;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class CaseOverviewRendererTest {

  @Test
  void rendersTheScriptCallWithCaseLocaleDateFormatLabelsMessagesAndCsrf() throws Exception {
    final String output = PlugInHost.run(new CaseOverviewRenderer(),
        Map.of("param.caseID", "10'1", "locale", "en_US", "csrf", "true"), List.of());
    final String script = output.split("\n")[1];

    assertEquals("my-id", new Markup(output).get("/root/div/@id"));
    // The quote in the case ID 10'1 must come out escaped as \' inside the JavaScript string, and
    // en_US must appear as en-US.
    assertTrue(script.startsWith("window.spm.renderers.CaseOverview.CaseOverviewRenderer('my-id', {"
        + "  caseId: '10\\'1',  locale: 'en-US',  dateFormat: 'dd/MM/yyyy',  labels: { resultPageTitle: \"Case Overview\", "),
        script);
    // Counts label entries of the form resultName: "Capitalised text"; exactly 36 are expected.
    assertEquals(36, Pattern.compile("result\\w+: \"[A-Z][^\"]+\"").matcher(script).results().count());
    assertTrue(script.endsWith(" messages: { noPaymentsMessage: \"No payments have been issued on this case.\", "
        + "noProgramsMessage: \"There are no programs on this case. Use \\\"New Program\\\" to add one.\"}, security: {'csrf': {'enabled': 'true'}}});"),
        script);
  }

  @Test
  void givesAnEmptySecurityObjectWithoutCsrf() throws Exception {
    // With no csrf name, parseBoolean gives false, and security must be an empty object.
    final String output = PlugInHost.run(new CaseOverviewRenderer(), Map.of(), List.of());

    assertTrue(output.endsWith(" security: {}});\n"));
    assertFalse(output.contains("csrf"));
  }
}
