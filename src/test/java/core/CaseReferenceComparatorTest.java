/*
 * Checks the case reference comparator, both through PlugInHost's in-place sort and by calling it
 * directly: whole numbers compare by value and sort before every other reference.
 */
package core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.PlugInHost;

import norvora.util.client.HostSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CaseReferenceComparatorTest {

  @Test
  void sortsWholeNumbersNumericallyBeforeAllOtherReferences() throws Exception {
    // 1,234 is not a whole number, so it sorts after 10, among the text references, where abc
    // comes before Abd.
    assertEquals("2\n9\n10\n1,234\nabc\nAbd\n", PlugInHost.run(new CaseReferenceComparator(),
        Map.of("locale", "en_US"), new ArrayList<String>(List.of("Abd", "10", "abc", "1,234", "9", "2"))));
  }

  @Test
  void readsOnlyWholeNumbersThatTakeTheWholeReferenceAsNumbers() {
    // This is set directly because only run sets the host locale, and compare is called here
    // without it.
    HostSettings.locale = Locale.US;
    final CaseReferenceComparator comparator = new CaseReferenceComparator();

    // Leading zeros do not count, so 007 equals 7; 1.5, 12abc and the empty string are not whole
    // numbers, so each sorts after the number it is compared with.
    assertEquals(0, comparator.compare("007", "7"));
    assertTrue(comparator.compare("1.5", "2") > 0);
    assertTrue(comparator.compare("12abc", "13") > 0);
    assertTrue(comparator.compare("", "0") > 0);
  }
}
