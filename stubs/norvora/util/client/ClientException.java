/*
 * Stand-in for the host framework (the Norvora client): a failure in the client.
 */
package norvora.util.client;

import norvora.util.common.JDEException;

public class ClientException extends JDEException {

  private static final long serialVersionUID = 1L;

  public ClientException(final String message) {
    super(message);
  }
}
