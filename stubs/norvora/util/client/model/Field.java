/*
 * Stand-in for the host framework (the Norvora client): the page field that a renderer renders.
 */
package norvora.util.client.model;

import norvora.util.common.path.Path;

public class Field {

  private final Binding binding;

  public Field(final Path sourcePath) {
    binding = new Binding(sourcePath);
  }

  public Binding getBinding() {
    return binding;
  }
}
