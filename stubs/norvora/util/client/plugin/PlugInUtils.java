/*
 * Stand-in for the host framework (the Norvora client): sets the locale and time zone that the
 * request's server calls run with, as request attributes.
 */
package norvora.util.client.plugin;

import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PlugInUtils {

  public static void setDisplayPhaseContext(final HttpServletRequest request,
      final HttpServletResponse response, final Locale locale, final TimeZone timeZone) {
    request.setAttribute(Locale.class.getName(), locale);
    request.setAttribute(TimeZone.class.getName(), timeZone);
  }
}
