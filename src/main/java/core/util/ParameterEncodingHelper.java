package core.util;

import norvora.omega3.request.RequestUtils;
import norvora.util.common.util.JavaScriptEscaper;

public class ParameterEncodingHelper {

  @SuppressWarnings("nls")
  public static String encodePageURIParams(final String paramValue) {
    String newPageParams = "";
    if (paramValue != null) {
      String splitOne[] = paramValue.split("&");
      for (int i = 0; i < splitOne.length; i++) {
        if (!"".equals(splitOne[i].trim())) {
          String splitTwo[] = splitOne[i].split("=");
          String encodedName = JavaScriptEscaper.escapeText(splitTwo[0]);
          String encodedValue = splitTwo.length > 1 ? JavaScriptEscaper.escapeText(splitTwo[1]) : "";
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
