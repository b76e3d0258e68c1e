package norvora.client.util;

public abstract class StringHelper {
  static public final String EMPTY_STRING = new String("");
  static public final String SINGLE_SPACE = new String(" ");
  static public final String DOUBLE_SPACE = new String("  ");

  /**
   * Trims a string and compresses runs of spaces into a single space. Examples:
   *
   *          abc -> abc
   *         abc   -> abc
   *          ab c -> ab c
   *          ab    c -> ab c
   *      a  b    c -> a b c
   */
  public static String trim(String string) {
    // Null input becomes an empty string, so callers never get null back.
    String trimmedString = string == null ? EMPTY_STRING : string.trim();
    String uncompressed;

    do {
      uncompressed = trimmedString;
      // Each pass only merges pairs, so runs shrink step by step, e.g. five spaces become three,
      // then two, then one. Tabs and other whitespace inside the string are left alone.
      trimmedString = trimmedString.replaceAll(DOUBLE_SPACE, SINGLE_SPACE);
    } while (!trimmedString.equals(uncompressed));

    return trimmedString;
  }

  /**
   * Returns true if the given string is null or is empty once trimmed and compressed.
   */
  public static boolean isEmpty(String string) {
    return string == null || trim(string).length() == 0;
  }

  /**
   * Converts the given long to a string. Zero is returned as an empty string.
   */
  public static String zero2EmptyString(long value) {
    // Only exactly zero maps to empty, and negative values keep their minus sign.
    if (value == 0l)
      return "";
    else
      return String.valueOf(value);
  }

  /**
   * Returns true if subString is contained inside value otherwise returns false.
   */
  public static boolean contains(String value, String subString) {
    // The value must not be null, and an empty subString always matches.
    return value.indexOf(subString) != -1;
  }

  /**
   * Given a list of strings this method returns the first one that is neither null nor blank.
   * If there is no such value returns a null value.
   * @return the first non-empty string
   */
  public static String getValueOrDefault(String... values) {

    for (int i = 0; i < values.length; i++) {
      // Whitespace-only entries are skipped, but a match is returned untrimmed.
      if (!isEmpty(values[i])) {
        return values[i];
      }
    }

    return null;
  }
}
