/*
 * Stand-in for the host framework (the Norvora client): bidirectional text support.
 */
package norvora.util.client;

import java.awt.ComponentOrientation;

public class BidiUtils {

  public static boolean isBidi() {
    return HostSettings.bidi;
  }

  /**
   * Wraps the text in the Unicode embedding marks of the user's text direction: LRE or RLE before
   * it, PDF after it.
   */
  public static String addEmbedingUCC(final String text) {
    final boolean leftToRight =
        ComponentOrientation.getOrientation(HostSettings.locale).isLeftToRight();
    return (leftToRight ? '\u202A' : '\u202B') + text + '\u202C';
  }
}
