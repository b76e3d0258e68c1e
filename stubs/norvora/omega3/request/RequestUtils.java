/*
 * Stand-in for the host framework (the Norvora client): request helpers.
 */
package norvora.omega3.request;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class RequestUtils {

  public static String escapeURL(final String text) {
    return URLEncoder.encode(text, StandardCharsets.UTF_8);
  }
}
