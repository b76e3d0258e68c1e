/*
 * Checks three client utilities: reading an application property with a default, the HTML text
 * direction for a locale, and today's short date in the host locale.
 */
package norvora.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import norvora.util.client.HostSettings;
import norvora.util.client.view.RendererContext;
import norvora.util.common.path.DataAccessor;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ClientUtilsTest {

  /**
   * The configuration class whose properties getProperty reads.
   */
  private static final String kConfiguration = "norvora.omega3.ApplicationConfiguration";

  /**
   * The context has no data and a null page ID; none of the properties read here come from page
   * data.
   */
  private final RendererContext context = new RendererContext(new DataAccessor(Map.of()), null);

  @Test
  void readsTheApplicationPropertyOrGivesTheDefault() {
    assertEquals("dd MM yyyy", ClientUtils.getProperty(kConfiguration, "dateformat", "x", context));
    // A missing key, an empty class name and a null key all give the default x, and the
    // three-argument form defaults to the empty string.
    assertEquals("x", ClientUtils.getProperty(kConfiguration, "missing", "x", context));
    assertEquals("x", ClientUtils.getProperty("", "dateformat", "x", context));
    assertEquals("x", ClientUtils.getProperty(kConfiguration, null, "x", context));
    assertEquals("", ClientUtils.getProperty(kConfiguration, "missing", context));
  }

  @Test
  void givesRightToLeftOnlyForRightToLeftLanguages() {
    // iw and ji are Java's older codes for Hebrew and Yiddish, so both they and he and yi must
    // give rtl.
    for (final String language : new String[] {"ar", "fa", "he", "iw", "yi", "ji", "ps", "ur"}) {
      assertEquals("rtl", ClientUtils.getHtmlPresentationDirection(new Locale(language)), language);
    }
    assertEquals("ltr", ClientUtils.getHtmlPresentationDirection(Locale.US));
    // Locale.ROOT has no language and must give ltr.
    assertEquals("ltr", ClientUtils.getHtmlPresentationDirection(Locale.ROOT));
  }

  @Test
  void givesTodaysDate() {
    // getCurrentDateAsString reads HostSettings.locale, so the test sets it and compares the
    // result with the JDK's SHORT date for the UK.
    HostSettings.locale = Locale.UK;
    assertEquals(DateFormat.getDateInstance(DateFormat.SHORT, Locale.UK).format(new Date()),
        ClientUtils.getCurrentDateAsString());
  }
}
