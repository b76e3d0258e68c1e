/*
 * Checks the evidence dashboard renderer, which gets the dashboard XML as its field. It covers the
 * hidden data div, the filters div, the view div and the script call. It also checks the
 * descendant and recorded-descendant counts on each evidence item, the bidi wrapping of texts, and
 * refusal of XML that cannot be parsed or read. kDashboard takes the filter XML through its %s.
 */
package core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Markup;
import host.PlugInHost;

import norvora.util.common.path.DataAccessException;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class EvidenceSiteMapRendererTest {

  /**
   * Employment has three descendants (Wages, Tips and Bonus), two of them recorded. Pension is
   * mandatory and unrecorded, with a recorded child. Assets is a category with no evidence.
   */
  private static final String kDashboard = "<DASHBOARD CASEID='101' PARTICIPANTID='7' ISSUETEXT='Issues'"
      + " ALLTEXT='All' CUSTOM_FILTER_PAGE='Filter_page'>"
      + "<EVIDENCE_CATEGORY NAME='Income'>"
      + "<EVIDENCE NAME='Employment' EVIDENCETYPE='ET1' ISRECORDED='true' INEDIT='1' ISSUES='2'><CHILDREN>"
      + "<EVIDENCE NAME='Wages' ISRECORDED='true'><CHILDREN><EVIDENCE NAME='Tips' ISRECORDED='true'/></CHILDREN></EVIDENCE>"
      + "<EVIDENCE NAME='Bonus'/></CHILDREN></EVIDENCE>"
      + "<EVIDENCE NAME='Pension' MANDATORY='true'><CHILDREN><EVIDENCE NAME='Annuity' ISRECORDED='true'/></CHILDREN></EVIDENCE>"
      + "<EVIDENCE NAME='Benefit' ISRECORDED='true'/>"
      + "</EVIDENCE_CATEGORY><EVIDENCE_CATEGORY NAME='Assets'/>%s</DASHBOARD>";

  /**
   * The pageID Evidence_page reaches the page argument of the script call; bidi is passed as text
   * and read with parseBoolean.
   */
  private static String render(final String filters, final String bidi) throws Exception {
    return PlugInHost.run(new EvidenceSiteMapRenderer(), Map.of("field",
        String.format(kDashboard, filters), "pageID", "Evidence_page", "bidi", bidi, "locale", "en_US"), List.of());
  }

  @Test
  void rendersTheDashboardDataFiltersViewAndScriptCall() throws Exception {
    final String run = render("<EVIDENCE_FILTERS><FILTER_GROUP NAME='Mine' ID='f1' SELECTED='true'/>"
        + "<FILTER_GROUP NAME='Open' ID='f2'/></EVIDENCE_FILTERS>", "false");
    final String[] output = run.split("\n");
    final Markup markup = new Markup(run);

    assertEquals("../CDEJ/jscript/norvora/cefwidgets/evidence/evidenceDashboard.js", output[1]);
    assertEquals("../CDEJ/jscript/CEFUtils.js", output[2]);
    assertEquals("display:none", markup.get("/root/div[1][@id='dashboardData']/@style"));
    assertEquals("Income", markup.get("//div[@id='Income_cluster'][@style='display:none']/@value"));
    // Children nest as ul lists inside their parent's li, so Tips sits two levels under
    // Employment.
    assertEquals("Tips", markup.get("//ul[@id='Income_list']/li[@name='Employment']/ul/li[@name='Wages']/ul/li/@name"));
    // Employment is expected to show 3 descendants, 2 of them recorded (Wages and Tips), inedit 1,
    // issues 2, type ET1 and recorded true.
    assertEquals("3 2 1 2 ET1 true", markup.get("concat(//li[@name='Employment']/@descendants, ' ',"
        + " //li[@name='Employment']/@recordedDescendants, ' ', //li[@name='Employment']/@inedit, ' ',"
        + " //li[@name='Employment']/@issues, ' ', //li[@name='Employment']/@evidenceType, ' ',"
        + " //li[@name='Employment']/@recorded)"));
    // Filter groups keep their document order, and a group without SELECTED reads as false.
    assertEquals("f1 true f2 false", markup.get("concat(/root/div[2][@id='dashboardFilters']/ul/li[1]/@id, ' ',"
        + " //li[@id='f1']/@selected, ' ', /root/div[2]/ul/li[2]/@id, ' ', //li[@id='f2']/@selected)"));
    assertEquals("evidenceDashboard", markup.get("/root/div[3][@id='dashboardView']/@class"));
    // Case ID 101, participant 7 and Filter_page come from the DASHBOARD attributes; texts the
    // dashboard does not give appear as empty strings.
    assertEquals("createEvidenceDashboard(\"dashboardView\",\"101\",\"Issues\", \"\", \"\", \"\", \"\", \"All\","
        + " \"\", \"\", \"\", \"\", \"\", \"\", \"\", \"\", [[4,2,1],[]],[[3,1,0],[]], \"Evidence_page\", \"7\","
        + " \"Filter_page\" );", output[3]);
  }

  @Test
  void countsARecordedItemUnderAnUnrecordedParentAsUnrecorded() throws Exception {
    final Markup markup = new Markup(render("", "false"));

    // Pension counts 1 descendant and 0 recorded: Annuity says ISRECORDED but sits under an
    // unrecorded parent, so it counts as unrecorded.
    assertEquals("1 0 true", markup.get("concat(//li[@name='Pension']/@descendants, ' ',"
        + " //li[@name='Pension']/@recordedDescendants, ' ', //li[@name='Pension']/@mandatory)"));
    assertEquals("false", markup.get("//li[@name='Annuity']/@recorded"));
    // Bonus has no ISRECORDED attribute, so it reads as unrecorded.
    assertEquals("false", markup.get("//li[@name='Bonus']/@recorded"));
  }

  @Test
  void writesNoFiltersDivWithoutFilterGroups() throws Exception {
    final Markup markup = new Markup(render("", "false"));

    // Without filter groups, the view div moves up to second place and no third div exists, so its
    // id evaluates to the empty string.
    assertEquals("dashboardData dashboardView", markup.get("concat(/root/div[1]/@id, ' ', /root/div[2]/@id)"));
    assertEquals("", markup.get("/root/div[3]/@id"));
  }

  @Test
  void embedsOnlyTheDisplayTextsWhenBidiIsOn() throws Exception {
    // With bidi on, each text is wrapped in U+202A and U+202C, the Unicode left-to-right embedding
    // and pop marks, and an empty text still gets the pair.
    final String script = render("", "true").split("\n")[3];

    assertTrue(script.startsWith("createEvidenceDashboard(\"dashboardView\",\"101\",\"\u202AIssues\u202C\", \"\u202A\u202C\""), script);
    // The page, participant and filter-page arguments stay unwrapped.
    assertTrue(script.endsWith("\"Evidence_page\", \"7\", \"Filter_page\" );"), script);
  }

  @Test
  void refusesDashboardXmlThatDoesNotParseOrRead() throws Exception {
    // An unclosed DASHBOARD does not parse, and the renderer reports it as a DataAccessException
    // whose message holds -136015.
    final DataAccessException e = assertThrows(DataAccessException.class, () -> PlugInHost.run(
        new EvidenceSiteMapRenderer(), Map.of("field", "<DASHBOARD>"), List.of()));
    assertTrue(e.getMessage().contains("-136015"), e.getMessage());

    // A filter group outside EVIDENCE_FILTERS can't be read; the lists of the renderer's last
    // dashboard are not shown instead.
    final EvidenceSiteMapRenderer renderer = new EvidenceSiteMapRenderer();
    // The one renderer is reused, so the failing run below has the previous dashboard's state to
    // hand.
    PlugInHost.run(renderer, Map.of("field", String.format(kDashboard, "")), List.of());
    final DataAccessException read = assertThrows(DataAccessException.class, () -> PlugInHost.run(
        renderer, Map.of("field", "<DASHBOARD><FILTER_GROUP ID='f1'/></DASHBOARD>"), List.of()));
    assertTrue(read.getMessage().contains("-136015"), read.getMessage());
  }
}
