/*
 * Stand-in for the host framework (the Norvora client): a failure of a plug-in.
 */
package norvora.util.common.plugin;

import norvora.util.common.JDEException;

public class PlugInException extends JDEException {

  private static final long serialVersionUID = 1L;

  public PlugInException(final String message) {
    super(message);
  }
}
