/*
 * Stand-in for the host framework (the Norvora client): the base of the comparators of Int32
 * domains.
 */
package norvora.util.client.domain.compare;

import norvora.util.client.HostSettings;

import java.util.Comparator;
import java.util.Locale;

public abstract class SvrInt32Comparator implements Comparator<Object> {

  public Locale getLocale() {
    return HostSettings.locale;
  }
}
