/*
 * Checks two encodings: page URI parameters into an &-prefixed list with quotes escaped, and each
 * part of a transaction log page ID with URL escaping.
 */
package core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ParameterEncodingHelperTest {

  @Test
  void encodesEachPageParameterNameAndValue() {
    // Each name=value pair gains a leading &.
    assertEquals("&a=1&b=2", ParameterEncodingHelper.encodePageURIParams("a=1&b=2"));
    // Empty pieces and a blank trailing piece are dropped, and ' and " are escaped with a
    // backslash.
    assertEquals("&it\\'s=\\\"x\\\"", ParameterEncodingHelper.encodePageURIParams("&&it's=\"x\"& "));
    assertEquals("", ParameterEncodingHelper.encodePageURIParams(null));
    // A name without = gets an empty value.
    assertEquals("&a=&b=", ParameterEncodingHelper.encodePageURIParams("a&b="));
  }

  @Test
  void urlEscapesEachPageAndParameterOfATransactionLogPageId() {
    assertEquals("Page_home?caseID=",
        ParameterEncodingHelper.encodePageIDParamForTransactionLog("Page_home?caseID="));
    // Each page and parameter name is URL-encoded, so spaces become + and & becomes %26, while the
    // ? and = separators stay.
    assertEquals("Page+one?case+ID=Page_2%26?id=",
        ParameterEncodingHelper.encodePageIDParamForTransactionLog("Page one?case ID=Page_2&?id="));
    // A trailing parameter without = gains one.
    assertEquals("pageID=screenName.jspf?screenName.pageID=",
        ParameterEncodingHelper.encodePageIDParamForTransactionLog("pageID=screenName.jspf?screenName.pageID"));
  }
}
