/*
 * Stand-in for the host framework (the Norvora client): formats a value of a domain. Dates are
 * formatted in the user's locale.
 */
package norvora.util.client.domain.util;

import norvora.util.client.HostSettings;
import norvora.util.common.JDEException;
import norvora.util.type.Date;

import java.text.DateFormat;

public class DomainUtils {

  public static String format(final Object value, final String domain) throws JDEException {
    if (!(value instanceof Date)) {
      throw new JDEException("Cannot format " + value + " in the domain " + domain);
    }
    return DateFormat.getDateInstance(DateFormat.SHORT, HostSettings.locale)
        .format(((Date) value).getCalendar().getTime());
  }
}
