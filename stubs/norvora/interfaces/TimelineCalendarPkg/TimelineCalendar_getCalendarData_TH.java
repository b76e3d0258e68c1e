/*
 * Stand-in for the application server's facade: reads the timeline calendar data. Fields 0, 1
 * and 3 take the concern role ID, the case ID and the year; field 2 holds the answer, a JSON
 * object of the fields that were set.
 */
package norvora.interfaces.TimelineCalendarPkg;

import norvora.util.common.JDEException;

import java.util.StringJoiner;

public class TimelineCalendar_getCalendarData_TH {

  private static final String[] kFieldNames = {"concernRoleID", "caseID", null, "year"};

  private final String[] fields = new String[kFieldNames.length];

  public void setFieldValue(final int index, final String value) {
    fields[index] = value;
  }

  public void callServer() throws JDEException {
    final StringJoiner json = new StringJoiner(",", "{", "}");
    for (int i = 0; i < fields.length; i++) {
      if (kFieldNames[i] != null && fields[i] != null) {
        json.add("\"" + kFieldNames[i] + "\":\"" + fields[i] + "\"");
      }
    }
    fields[2] = json.toString();
  }

  public String getFieldValue(final int index) {
    return fields[index];
  }
}
