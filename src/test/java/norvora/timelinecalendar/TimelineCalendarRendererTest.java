/*
 * Checks that the timeline calendar renderer writes the caseID and concernRoleID page parameters
 * into the dojo props as single-quoted, escaped strings.
 */
package norvora.timelinecalendar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Markup;
import host.PlugInHost;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TimelineCalendarRendererTest {

  @Test
  void rendersThePageParametersAsEscapedPropsAndAMissingOneAsNull() throws Exception {
    final Markup markup = new Markup(PlugInHost.run(new TimelineCalendarRenderer(),
        Map.of("param.caseID", "it's\\"), List.of()));

    assertEquals("norvora/timelinecalendar/timelineCalendar",
        markup.get("/root/div/@data-dojo-type"));
    // The quote and the backslash are escaped with backslashes, and the unset concernRoleID shows
    // as the text null inside quotes.
    assertEquals("caseID:'it\\'s\\\\',concernRoleID:'null'",
        markup.get("/root/div/@data-dojo-props"));
  }
}
