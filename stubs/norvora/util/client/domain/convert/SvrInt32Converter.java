/*
 * Stand-in for the host framework (the Norvora client): formats values of Int32 domains as whole
 * numbers in the user's locale.
 */
package norvora.util.client.domain.convert;

import norvora.util.client.HostSettings;

import java.text.NumberFormat;

public class SvrInt32Converter {

  public String format(final Object data) throws ConversionException {
    return NumberFormat.getIntegerInstance(HostSettings.locale).format(data);
  }
}
