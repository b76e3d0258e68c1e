/*
 * Stand-in for the host framework (the Norvora client): a failure to convert a domain value.
 */
package norvora.util.client.domain.convert;

import norvora.util.client.ClientException;

public class ConversionException extends ClientException {

  private static final long serialVersionUID = 1L;

  public ConversionException(final String message) {
    super(message);
  }
}
