/*
 * Stand-in for the host framework (the Norvora client): a path to a value, made of names.
 */
package norvora.util.common.path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Path {

  private final List<String> names;

  public Path(final String... names) {
    this.names = Arrays.asList(names);
  }

  public Path extendPath(final String... extension) {
    final List<String> extended = new ArrayList<String>(names);
    extended.addAll(Arrays.asList(extension));
    return new Path(extended.toArray(new String[0]));
  }

  /**
   * The names that follow root in this path, or null when this path does not start with root.
   */
  List<String> namesAfter(final Path root) {
    if (names.size() < root.names.size()
        || !names.subList(0, root.names.size()).equals(root.names)) {
      return null;
    }
    return names.subList(root.names.size(), names.size());
  }

  @Override
  public boolean equals(final Object other) {
    return other instanceof Path && names.equals(((Path) other).names);
  }

  @Override
  public int hashCode() {
    return names.hashCode();
  }
}
