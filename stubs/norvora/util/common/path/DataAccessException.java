/*
 * Stand-in for the host framework (the Norvora client): a failure to read data, with the host's
 * error number.
 */
package norvora.util.common.path;

import norvora.util.common.JDEException;

public class DataAccessException extends JDEException {

  private static final long serialVersionUID = 1L;

  public DataAccessException(final int errorNumber, final Throwable cause) {
    super("error " + errorNumber + ": " + cause.getMessage(), cause);
  }
}
