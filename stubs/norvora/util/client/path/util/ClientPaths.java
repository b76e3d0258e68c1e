/*
 * Stand-in for the host framework (the Norvora client): the roots of the paths a renderer reads.
 */
package norvora.util.client.path.util;

import norvora.util.common.path.Path;

public class ClientPaths {

  /** Page parameters, extended with the parameter name. */
  public static final Path PARAM_PATH = new Path("param");

  /** Configuration resources, extended with the resource name and the key. */
  public static final Path CONFIG_RESOURCES_PATH = new Path("config-resources");

  /** General resources, extended with the resource name and the key. */
  public static final Path GENERAL_RESOURCES_PATH = new Path("general-resources");

  /** Application properties, extended with TYPE[KEY]. */
  public static final Path APP_PROP_RESOURCE_PATH = new Path("app-properties");
}
