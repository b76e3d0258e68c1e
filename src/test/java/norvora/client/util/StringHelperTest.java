/*
 * Checks StringHelper's helpers for trimming, emptiness, zero-to-empty, substring tests and
 * picking the first non-empty value.
 */
package norvora.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StringHelperTest {

  @Test
  void trimsAndCompressesRunsOfSpacesOnly() {
    // Only spaces are trimmed and collapsed, tabs stay as they are, and null gives the empty
    // string.
    assertEquals("a b c", StringHelper.trim("  a     b  c "));
    assertEquals("a\t\tb", StringHelper.trim("a\t\tb"));
    assertEquals("", StringHelper.trim(null));
  }

  @Test
  void answersAsTheirCommentsSay() {
    // A string of spaces counts as empty, as does null.
    assertTrue(StringHelper.isEmpty("   "));
    assertTrue(StringHelper.isEmpty(null));
    assertFalse(StringHelper.isEmpty(" a "));
    // Only zero becomes the empty string; negative numbers keep their sign.
    assertEquals("", StringHelper.zero2EmptyString(0));
    assertEquals("-3", StringHelper.zero2EmptyString(-3));
    assertTrue(StringHelper.contains("abc", "bc"));
    assertTrue(StringHelper.contains("abc", ""));
    assertFalse(StringHelper.contains("abc", "cb"));
    // null and blank arguments are skipped, and the chosen argument keeps its spaces. In the next
    // call no argument qualifies, and null is returned.
    assertEquals(" b ", StringHelper.getValueOrDefault(null, "  ", " b ", "c"));
    assertNull(StringHelper.getValueOrDefault("", null));
  }
}
