package norvora.client.util;

import norvora.util.client.domain.util.DomainUtils;
import norvora.util.client.path.util.ClientPaths;
import norvora.util.client.view.RendererContext;
import norvora.util.common.JDEException;
import norvora.util.common.path.DataAccessException;
import norvora.util.type.Date;

import java.util.Calendar;
import java.util.Locale;

/**
 * A generic utility class containing useful methods for client
 */
public class ClientUtils {

  /**
   * Method used to retrieve a property value
   * @param type the property resource name
   * @param keyName of the property
   * @param context RendererContext
   * @return value for the key.
   */
  public static String getProperty(final String type, final String keyName,
      final RendererContext context) {
    // An empty default means a missing or empty property comes back as "" rather than null.
    return getProperty(type, keyName, StringHelper.EMPTY_STRING, context);
  }

  /**
   * Method used to retrieve a property value
   * @param type the property resource name
   * @param keyName of the property
   * @param defaultValue default value if no property value is found
   * @param context RendererContext
   * @return value for the key or defaultValue.
   */
  public static String getProperty(final String type, final String keyName,
      final String defaultValue, final RendererContext context) {

    String value = null;

    // A blank type or key skips the lookup and falls through to the default value.
    if (type != null && type.length() > 0) {
      if (keyName != null && keyName.length() > 0) {

        try {
          // The key takes the form type[keyName], e.g. type "Labels" and key "Title" give
          // "Labels[Title]" under the application property resource path.
          value = context.getDataAccessor().get(
              ClientPaths.APP_PROP_RESOURCE_PATH.extendPath(
                  new String[] {type + "[" + keyName + "]"}));
        } catch (final DataAccessException e) {
          e.printStackTrace();
        }
      }
    }

    // An empty property value is treated the same as a missing one.
    if (value == null || value.length() == 0) {
      value = defaultValue;
    }

    return value;

  }

  /**
   * This method uses the input Locale to calculate HTML presentation direction
   *
   * @param locale Locale for which presentation direction is required.
   * @return presentation direction for the given locale
   */
  public static String getHtmlPresentationDirection(final Locale locale) {

    if (locale.getLanguage() != null) {
      // Both the old and new codes for Hebrew (iw/he) and Yiddish (ji/yi) are listed, because
      // java.util.Locale reports one form or the other depending on the Java version.
      if (locale.getLanguage().equals("ar")
          || locale.getLanguage().equals("fa")
          || locale.getLanguage().equals("iw")
          || locale.getLanguage().equals("he")
          || locale.getLanguage().equals("ji")
          || locale.getLanguage().equals("yi")
          || locale.getLanguage().equals("ps")
          || locale.getLanguage().equals("ur")) {
        return "rtl";
      }
    }
    // Every other language, including an empty language code, is left-to-right.
    return "ltr";
  }

  /**
   * This method returns the current date using the NORVORA_DATE format.
   *
   * @return The current date (in the server's current timezone).
   */
  public static String getCurrentDateAsString() {
    try {
      // Calendar.getInstance takes the JVM default time zone.
      return DomainUtils.format(new Date(Calendar.getInstance()),
          "NORVORA_DATE");
    } catch (JDEException e) {
      // Should not get here, so wrap in runtime exception so to save
      // adding throws declarations all over the place.
      throw new RuntimeException(e);
    }
  }

}
