package core;

import norvora.util.client.domain.compare.SvrInt32Comparator;
import norvora.util.client.domain.compare.SvrStringComparator;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Comparator for case references. References that parse as whole numbers
 * are compared numerically; all other values are compared by the general
 * norvora.util string comparator.
 */
public
class CaseReferenceComparator extends SvrInt32Comparator {

  /**
   * Compare two objects.
   * 
   * @param o1
   * <code>java.lang.String</code> to be compared.
   * 
   * @param o2
   * <code>java.lang.String</code> to compare with o1.
   * 
   * @return
   * A negative integer, zero, or a positive integer as the first argument
   * is less than, equal to, or greater than the second.
   * 
   * @see java.lang.Comparable
   */
  public int compare(Object o1, Object o2) {

    // Both arguments must be Strings. Parsing uses the comparator's locale, so in an English
    // locale "1,234" reads as 1234.
    Number num1 = parseNumber((String)o1, getLocale(), true);
    Number num2 = parseNumber((String)o2, getLocale(), true);

    // Numeric references compare by value, so "9" sorts before "10", whereas character order would
    // put "10" first.
    if (num1 != null && num2 != null) {

    	// parseNumber, called with preferredLong true, returns only a Long or null, so both casts
    	// hold whenever both values are non-null.
    	Long value1 = (Long) num1;
    	Long value2 = (Long) num2;

      if (value1 > value2) {
        return 1;
      } else if (value1 < value2) {
        return -1;
      } else {
        return 0;
      }
    } else if (num1 != null && num2 == null) {

      // Only the first parameter is a number, so it sorts before the second.
      return -1;

    } else if (num1 == null && num2 != null) {

      // Only the second parameter is a number, so the first sorts after it.
      return 1;

    }
    /*
     * Non-numeric values are deferred to the general string comparator.
     */
    return new SvrStringComparator().compare(o1,o2);

  }

  /**
   * Parses a number.
   * 
   * @param s
   * <code>java.lang.String</code> representation of the number.
   * 
   * @param locale
   * <code>java.util.Locale</code> used to parse the number <code>s</code>.
   * @param preferredLong
   * <code>boolean</code> value indicating whether a long (if true) or a
   * double (if false) is preferred as the result.
   * 
   * @return
   * <code>java.lang.Number</code> object corresponding to <code>s</code>,
   * or null if <code>s</code> cannot be parsed as requested.
   */
  private Number parseNumber(String s, Locale locale, boolean preferredLong) {

    // Check for empty strings.
    if (!s.equals("")) {

      Number num;
      ParsePosition pos;
      NumberFormat nf = NumberFormat.getInstance(locale);

      // Attempts to parse.
      pos = new ParsePosition(0);
      num = nf.parse(s, pos);

      // The whole string must be consumed. "12abc" stops at index 2 and yields null. A value such
      // as "1.5" parses to a Double, which is rejected when a Long is preferred.
      if (pos.getIndex() == s.length()
          && ((preferredLong && num instanceof Long)
            || (!preferredLong && num instanceof Double))) {
        // Getting a Long or Double as requested so do so.
        return num;
      } else if (pos.getIndex() == s.length() && !preferredLong
          && num instanceof Long) {
        // Wanted a Double but got a Long so convert value.
        return new Double(num.doubleValue());
      }
    }

    // Null marks a value as not numeric, and the empty string is never numeric.
    return null;
  }
}
