/*
 * Splits input of the form "pattern|duration" at the first pipe, renders the pattern through
 * FrequencySummary in the converter's locale and the remainder through LocalizedMessageConverter,
 * and joins the two texts with a space.
 */
package norvora.client.util.convert;

import norvora.omega3.util.FrequencySummary;
import norvora.util.client.domain.convert.ConversionException;
import norvora.util.client.domain.convert.LocalizedMessageConverter;
import norvora.util.client.domain.convert.SvrStringConverter;

/**
 * Formats a value of the form "frequencyPattern|duration" as the frequency
 * summary text followed by the localized duration.
 */
public class FrequencyDurationStringConverter extends SvrStringConverter {

  @Override
  public String format(Object data) throws ConversionException {
    String frequencyPattern = "";
    String inputString = (String) data;
    String durationToBeConverted = "";
    String frequency = "";
    String duration = "";

    if (inputString.length() > 0) {
      int delimiter = inputString.indexOf('|');
      // A pipe at index 0, or no pipe at all, leaves the frequency text empty.
      if (delimiter > 0) {
        frequencyPattern = inputString.substring(0, delimiter);
        if (frequencyPattern == null || frequencyPattern.equals("")) {
          frequency = "";
        } else {
          FrequencySummary frequencySummary = new FrequencySummary(getLocale());
          frequencySummary.setPattern(frequencyPattern);
          frequency = frequencySummary.getText();
          // The summary's trailing period is dropped so the duration can follow it in one phrase.
          if (frequency.endsWith(".")) {
            frequency = frequency.substring(0, frequency.length() - 1);
          }
          frequency += " ";
        }
      }
      if (delimiter != inputString.length()) {
        // With no pipe, delimiter is -1, so the whole input becomes the duration.
        durationToBeConverted = inputString.substring(delimiter + 1);
        LocalizedMessageConverter localizedMessageConverter = new LocalizedMessageConverter();
        duration = localizedMessageConverter.format(durationToBeConverted);
      }
      return frequency + duration;
    } else {
      // Empty input is returned as is.
      return inputString;
    }
  }

}
