/*
 * Stand-in for the host framework (the Norvora client): the host settings that its other
 * stand-ins read. The one who loads a plug-in (see example/) sets them.
 */
package norvora.util.client;

import java.util.Locale;

public final class HostSettings {

  /** The user's locale. */
  public static Locale locale = Locale.getDefault();

  /** Whether CSRF tokens are generated for the user's pages. */
  public static boolean csrfTokenGenerationEnabled;

  /** Whether bidirectional text support is switched on. */
  public static boolean bidi;

  /** The trace level; 0 traces nothing. */
  public static int traceLevel;

  private HostSettings() {
  }
}
