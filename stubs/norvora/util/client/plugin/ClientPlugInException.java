/*
 * Stand-in for the host framework (the Norvora client): a failure of a client plug-in, with the
 * host's error number and its arguments.
 */
package norvora.util.client.plugin;

import norvora.util.common.plugin.PlugInException;

public class ClientPlugInException extends PlugInException {

  private static final long serialVersionUID = 1L;

  public ClientPlugInException(final int errorNumber, final String[] arguments) {
    super("error " + errorNumber + ": " + String.join(", ", arguments));
  }
}
