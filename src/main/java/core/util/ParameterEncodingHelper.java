/*
 * Escapes page parameter strings piece by piece, in one form for a page URI and in another for a
 * transaction log entry.
 */
package core.util;

import norvora.omega3.request.RequestUtils;
import norvora.util.common.util.JavaScriptEscaper;

public class ParameterEncodingHelper {

  @SuppressWarnings("nls")
  public static String encodePageURIParams(final String paramValue) {
    // E.g. "a=1&&b" yields the pieces a=1 and b, which give &a=1&b= before escaping. Blank pieces
    // are skipped, a missing value becomes empty, and any text after a second = is dropped.
    String newPageParams = "";
    if (paramValue != null) {
      String ampersandSplit[] = paramValue.split("&");
      for (int i = 0; i < ampersandSplit.length; i++) {
        if (!"".equals(ampersandSplit[i].trim())) {
          String equalsSplit[] = ampersandSplit[i].split("=");
          String encodedName = JavaScriptEscaper.escapeText(equalsSplit[0]);
          String encodedValue = equalsSplit.length > 1 ? JavaScriptEscaper.escapeText(equalsSplit[1]) : "";
          newPageParams += "&" + encodedName + "=" + encodedValue;
        }
      }
    }
    return newPageParams;
  }

  @SuppressWarnings("nls")
  public static String encodePageIDParamForTransactionLog(final String paramValue) {
    String newPageParams = "";
    if (paramValue != null) {
      // Each non-blank piece between = signs gets a trailing =. Any text after a ? is escaped on
      // its own and kept behind a ?.
      String equalsSplit[] = paramValue.split("=");
      for (int i = 0; i < equalsSplit.length; i++) {
        if (!"".equals(equalsSplit[i].trim())) {
          //split the pageID= with the ? value (:pageID=screenName.jspf?screenName.pageID )
          String questionMarkSplit[] = equalsSplit[i].split("\\?");
          String encodedPageID = RequestUtils.escapeURL(questionMarkSplit[0]);
          String encodedParamName = questionMarkSplit.length > 1 ? "?" + RequestUtils.escapeURL(questionMarkSplit[1]) : "";
          newPageParams += (encodedPageID + encodedParamName + "=");
        }
      }
    }
    return newPageParams;
  }
}
