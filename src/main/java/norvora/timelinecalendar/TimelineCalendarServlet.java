package norvora.timelinecalendar;

import norvora.interfaces.TimelineCalendarPkg.TimelineCalendar_getCalendarData_TH;
import norvora.omega3.user.UserPreferences;
import norvora.omega3.user.UserPreferencesFactory;
import norvora.util.client.ClientException;
import norvora.util.client.plugin.PlugInUtils;
import norvora.util.common.JDEException;

import java.io.IOException;
import java.util.TimeZone;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Servlet used to serve the JSON data needed by the TimelineCalendar widget.
 */
public class TimelineCalendarServlet extends HttpServlet {
  
  private static final long serialVersionUID = -6697043723957588487L;

  private final String kYear = "year";
  private final String kConcernRoleID = "concernRoleID";
  private final String kCaseID = "caseID";

  @Override
  protected void doGet(HttpServletRequest request,
      HttpServletResponse response)
      throws ServletException, IOException {

    String jsonData = "";

    //Extract params
    String year = getParameter(request, kYear);
    String caseId = getParameter(request, kCaseID);
    String concernRoleId = getParameter(request, kConcernRoleID);

    //Create CC User preferences
    UserPreferences userPreferences = UserPreferencesFactory.getUserPreferences(
        request.getSession());
    // This is set before the server call so the call runs with the session user's locale. The time
    // zone is the server default, not the user's.
    PlugInUtils.setDisplayPhaseContext(request, null,
        userPreferences.getLocale(), TimeZone.getDefault());

    

    TimelineCalendar_getCalendarData_TH th = null;
    try {

      //Create the TH
      th = new TimelineCalendar_getCalendarData_TH();

      //Set fields
      if(isValidNumericAndNotNull(year)){
      // Field indexes are positional: 0 is the concern role, 1 the case, 2 the returned JSON and 3
      // the year. A missing or invalid value leaves its field unset, and the call still goes
      // ahead.
      th.setFieldValue(3, year);
      }
      if(isValidNumericAndNotNull(caseId)){
        th.setFieldValue(1, caseId);
      }
      if(isValidNumericAndNotNull(concernRoleId)){
        th.setFieldValue(0, concernRoleId);
      }
      

      //Call server
      th.callServer();

      //Get data field back from server
      jsonData = th.getFieldValue(2);

    } catch (ClientException e) {
      e.printStackTrace();
      // Wrapping the exception makes the container report an error, and no JSON body is written.
      throw new ServletException(e);
    } catch (JDEException e) {
      e.printStackTrace();
      throw new ServletException(e);
    }

    //------------
    //Return to client
    //-----------
    response.setContentType("application/json");
    // This must be set before getWriter is called, or the writer would not use UTF-8.
    response.setCharacterEncoding("utf-8");
    response.setHeader("Cache-Control", "no-cache");
    response.getWriter().print(jsonData);
    response.getWriter().flush();
    response.getWriter().close();

  }

  /**
   * Gets a parameter's value from the servlet request.
   * 
   * @param request
   *          {@link HttpServletRequest}
   * @param paramName
   *          {@link String} param name
   * @return the param's value
   */
  private String getParameter(HttpServletRequest request, String paramName) {
    return request.getParameter(paramName);
  }

  /**
   * Validates a given number field is numeric and not null.
   * 
   * @param numberField to validate {@link String}
   * @return {@link Boolean}
   */
  private boolean isValidNumericAndNotNull(String numberField) {

    // The literal text null counts as absent, which matches what the renderer writes for a missing
    // parameter. isCreatable also accepts forms such as 1.5, 1e3 or 0x1F, so these pass too.
    if (numberField != null && !numberField.equals("null")
        && NumberUtils.isCreatable(numberField)) {
      return true;
    }
    return false;
  }
}
