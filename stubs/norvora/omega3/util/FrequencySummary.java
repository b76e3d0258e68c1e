/*
 * Stand-in for the host framework (the Norvora client): the summary text of a frequency pattern.
 * The host's pattern decoding is not here, so the sentence only names the pattern.
 */
package norvora.omega3.util;

import java.util.Locale;

public class FrequencySummary {

  private String pattern;

  public FrequencySummary(final Locale locale) {
  }

  public void setPattern(final String pattern) {
    this.pattern = pattern;
  }

  public String getText() {
    return "Recurs by pattern " + pattern + ".";
  }
}
