/*
 * Stand-in for the host framework (the Norvora client): formats values of String domains.
 */
package norvora.util.client.domain.convert;

import norvora.util.client.HostSettings;

import java.util.Locale;

public class SvrStringConverter {

  public String format(final Object data) throws ConversionException {
    return data.toString();
  }

  public Locale getLocale() {
    return HostSettings.locale;
  }
}
