/*
 * Stand-in for the host framework (the Norvora client): orders strings in the user's locale.
 */
package norvora.util.client.domain.compare;

import norvora.util.client.HostSettings;

import java.text.Collator;
import java.util.Comparator;

public class SvrStringComparator implements Comparator<Object> {

  public int compare(final Object o1, final Object o2) {
    return Collator.getInstance(HostSettings.locale).compare(o1.toString(), o2.toString());
  }
}
