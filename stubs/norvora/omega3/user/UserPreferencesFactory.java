/*
 * Stand-in for the host framework (the Norvora client): the user's preferences, kept in the
 * session and made from the host settings the first time.
 */
package norvora.omega3.user;

import norvora.util.client.HostSettings;

import javax.servlet.http.HttpSession;

public class UserPreferencesFactory {

  public static UserPreferences getUserPreferences(final HttpSession session) {
    final String name = UserPreferences.class.getName();
    if (session.getAttribute(name) == null) {
      session.setAttribute(name, new UserPreferences(HostSettings.locale));
    }
    return (UserPreferences) session.getAttribute(name);
  }
}
