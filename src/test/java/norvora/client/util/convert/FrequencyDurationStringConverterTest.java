/*
 * Checks the converter that turns a pipe-separated frequency pattern and duration into one text.
 */
package norvora.client.util.convert;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.PlugInHost;

import norvora.omega3.util.FrequencySummary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

class FrequencyDurationStringConverterTest {

  @Test
  void givesTheFrequencyWithoutItsFullStopThenTheDuration() throws Exception {
    final FrequencySummary summary = new FrequencySummary(Locale.US);
    summary.setPattern("100100");
    // The expected frequency is FrequencySummary's text for the pattern without its last
    // character, the full stop.
    final String frequency = summary.getText().substring(0, summary.getText().length() - 1);

    // Without a pipe, the whole value is the duration. An empty frequency adds nothing, not even a
    // space, while an empty duration still leaves the space after the frequency. An empty value
    // gives an empty line.
    assertEquals(frequency + " 2 weeks\n" + frequency + " \n3 days\n3 days\n\n",
        PlugInHost.run(new FrequencyDurationStringConverter(), Map.of("locale", "en_US"),
            new ArrayList<String>(List.of("100100|2 weeks", "100100|", "3 days", "|3 days", ""))));
  }
}
