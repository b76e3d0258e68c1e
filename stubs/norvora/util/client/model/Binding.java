/*
 * Stand-in for the host framework (the Norvora client): the binding of a field to the source
 * path of its value.
 */
package norvora.util.client.model;

import norvora.util.common.path.Path;

public class Binding {

  private final Path sourcePath;

  public Binding(final Path sourcePath) {
    this.sourcePath = sourcePath;
  }

  public Path getSourcePath() {
    return sourcePath;
  }
}
