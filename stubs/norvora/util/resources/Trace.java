/*
 * Stand-in for the host framework (the Norvora client): tracing at the host's trace level.
 */
package norvora.util.resources;

import norvora.util.client.HostSettings;

public class Trace {

  public static final int kTraceUltraVerbose = 3;

  public static final Logger kTopLevelLogger = new Logger();

  public static boolean atLeast(final int level) {
    return HostSettings.traceLevel >= level;
  }

  /** Writes traces to the standard error stream. */
  public static class Logger {

    public void debug(final String message, final Throwable throwable) {
      System.err.println(message);
      throwable.printStackTrace();
    }
  }
}
