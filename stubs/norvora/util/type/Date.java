/*
 * Stand-in for the host framework (the Norvora client): a date value.
 */
package norvora.util.type;

import java.util.Calendar;

public class Date {

  private final Calendar calendar;

  public Date(final Calendar calendar) {
    this.calendar = calendar;
  }

  public Calendar getCalendar() {
    return calendar;
  }
}
