/*
 * Checks that the year converter writes years without grouping separators under several JVM
 * default and host locales.
 */
package norvora.timelinecalendar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.PlugInHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TimelineCalendarYearConverterTest {

  @Test
  void formatsYearsWithNoGroupingSeparator() throws Exception {
    // The JVM default is saved and restored in finally, because setDefault changes it for every
    // later test in the JVM.
    final Locale jvmLocale = Locale.getDefault();
    try {
      for (final Locale locale : new Locale[] {Locale.US, Locale.GERMANY, new Locale("fr", "FR")}) {
        Locale.setDefault(locale);
        // These locales would each group 12345 with their own separator, so each must still give
        // plain 12345.
        assertEquals("2000\n12345\n", PlugInHost.run(new TimelineCalendarYearConverter(),
            Map.of("locale", locale.toString()), new ArrayList<String>(List.of("2000", "12345"))));
      }
    } finally {
      Locale.setDefault(jvmLocale);
    }
  }
}
