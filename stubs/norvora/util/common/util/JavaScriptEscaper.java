/*
 * Stand-in for the host framework (the Norvora client): escapes text for a JavaScript string
 * literal.
 */
package norvora.util.common.util;

public class JavaScriptEscaper {

  public static String escapeText(final String text) {
    return escapeText(text, false);
  }

  /**
   * Escapes backslashes, both quotes and line breaks. When the literal sits in a script inside a
   * page, the HTML characters <, > and & are escaped as well, so the text cannot end the script
   * element.
   */
  public static String escapeText(final String text, final boolean inPage) {
    if (text == null) {
      return null;
    }
    final StringBuilder escaped = new StringBuilder(text.length());
    for (final char c : text.toCharArray()) {
      if (c == '\\' || c == '\'' || c == '"') {
        escaped.append('\\').append(c);
      } else if (c == '\n') {
        escaped.append("\\n");
      } else if (c == '\r') {
        escaped.append("\\r");
      } else if (inPage && (c == '<' || c == '>' || c == '&')) {
        escaped.append(String.format("\\u%04x", (int) c));
      } else {
        escaped.append(c);
      }
    }
    return escaped.toString();
  }
}
