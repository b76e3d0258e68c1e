/*
 * Stand-in for the host framework (the Norvora client): the preferences of the session's user.
 */
package norvora.omega3.user;

import java.util.Locale;

public class UserPreferences {

  private final Locale locale;

  public UserPreferences(final Locale locale) {
    this.locale = locale;
  }

  public Locale getLocale() {
    return locale;
  }
}
