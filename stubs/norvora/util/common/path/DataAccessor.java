/*
 * Stand-in for the host framework (the Norvora client): reads the values of a page. Page
 * parameters and bound field values are those the host handed it; resource paths are read from
 * the property resources on the classpath (a resource name's dots become folders).
 */
package norvora.util.common.path;

import norvora.util.client.path.util.ClientPaths;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataAccessor {

  /** An application property is named TYPE[KEY]: the key KEY of the property resource TYPE. */
  private static final Pattern kAppProperty = Pattern.compile("(.+)\\[(.+)\\]");

  private final Map<Path, Object> values;

  public DataAccessor(final Map<Path, Object> values) {
    this.values = values;
  }

  public Object getRaw(final Path path) {
    return values.get(path);
  }

  /**
   * The value at the path as text, or null when there is none.
   */
  public String get(final Path path) throws DataAccessException {
    final Object value = getRaw(path);
    if (value != null) {
      return value.toString();
    }
    List<String> names = path.namesAfter(ClientPaths.GENERAL_RESOURCES_PATH);
    if (names == null) {
      names = path.namesAfter(ClientPaths.CONFIG_RESOURCES_PATH);
    }
    if (names != null && names.size() == 2) {
      return readProperty(names.get(0), names.get(1));
    }
    names = path.namesAfter(ClientPaths.APP_PROP_RESOURCE_PATH);
    if (names != null && names.size() == 1) {
      final Matcher property = kAppProperty.matcher(names.get(0));
      if (property.matches()) {
        return readProperty(property.group(1), property.group(2));
      }
    }
    return null;
  }

  private static String readProperty(final String resource, final String key)
      throws DataAccessException {
    final InputStream in = DataAccessor.class.getClassLoader()
        .getResourceAsStream(resource.replace('.', '/') + ".properties");
    if (in == null) {
      return null;
    }
    final Properties properties = new Properties();
    try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
      properties.load(reader);
    } catch (final IOException e) {
      throw new DataAccessException(-1, e);
    }
    return properties.getProperty(key);
  }
}
