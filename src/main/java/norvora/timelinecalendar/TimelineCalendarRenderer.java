package norvora.timelinecalendar;

import norvora.util.client.ClientException;
import norvora.util.client.domain.render.view.AbstractViewRenderer;
import norvora.util.client.model.Field;
import norvora.util.client.path.util.ClientPaths;
import norvora.util.client.view.RendererContext;
import norvora.util.client.view.RendererContract;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.Path;
import norvora.util.common.plugin.PlugInException;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

/**
 * A view renderer that renders the BIE markup for the timeline calendar.
 * This markup is a 'div' element of widget type 'norvora/timelinecalendar/timelineCalendar'.
 * Container for a TimelineCalendar
 */
public class TimelineCalendarRenderer extends AbstractViewRenderer {

  // BEGIN: Renderer Configuration
  private final static String kCaseID = "caseID";
  private final static String kConcernRoleID = "concernRoleID";
  /**
   * The same key names serve both as URL parameter names and as widget property names.
   */
  private static final Path CASE_ID = ClientPaths.PARAM_PATH
      .extendPath(kCaseID);
  private static final Path CONCERNROLE_ID = ClientPaths.PARAM_PATH
      .extendPath(kConcernRoleID);
  // END: Renderer Configuration

    /**
   * Renders a div element of type 'norvora/timelinecalendar/timelineCalendar'
   */
  @Override
  public void render(final Field uiField,
      final DocumentFragment view,
      final RendererContext context,
      @SuppressWarnings("unused") final RendererContract contract)
      throws ClientException, DataAccessException, PlugInException {

    // Extract case Id and concern role Id URL parameters
    String caseId = context.getDataAccessor().get(CASE_ID);
    String concernRoleId = context.getDataAccessor()
        .get(CONCERNROLE_ID);

    //Create props
    String caseIdProp = createDojoPropString(kCaseID, caseId);
    // Both props are always emitted, even when a parameter is absent.
    String concernRoleIdProp = createDojoPropString(kConcernRoleID,
        concernRoleId);

    //Create div
    Element timelineCalendarDiv = view.getOwnerDocument()
        .createElement("div");
    timelineCalendarDiv.setAttribute("data-dojo-type",
        "norvora/timelinecalendar/timelineCalendar");
    // The two props form the body of a dojo props object, e.g. caseID:'123',concernRoleID:'456'.
    timelineCalendarDiv.setAttribute("data-dojo-props", 
        caseIdProp + "," + concernRoleIdProp);
    //Add div to DOM
    view.appendChild(timelineCalendarDiv);
  }

  

  /**
   * Renders a "name:'value'"" string.
   * 
   * @param propertyName {@link String} property name
   * @param propertyValue {@link String} property value
   * @return {@link String} string of the form "name:'value'".
   */
  private String createDojoPropString(String propertyName,
      String propertyValue) {
    // Escape the value so it cannot leave the single-quoted literal
    String escapedValue = propertyValue == null ? null
        : propertyValue.replace("\\", "\\\\").replace("'", "\\'");
    // StringBuilder appends a null value as the text null, giving caseID:'null'. Backslashes are
    // doubled before quotes are escaped, so a'b becomes a\'b rather than a\\'b.
    return new StringBuilder().append(propertyName).append(":")
        .append("'").append(escapedValue).append("'")
        .toString();
  }
}
