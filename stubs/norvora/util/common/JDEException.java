/*
 * Stand-in for the host framework (the Norvora client): the base of its checked exceptions.
 */
package norvora.util.common;

public class JDEException extends Exception {

  private static final long serialVersionUID = 1L;

  public JDEException(final String message) {
    super(message);
  }

  public JDEException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
