/*
 * Stand-in for the host framework (the Norvora client): the base of every view renderer
 * plug-in. The host hands it its configuration properties and calls acceptConfiguration, then
 * render.
 */
package norvora.util.client.domain.render.view;

import norvora.util.client.ClientException;
import norvora.util.client.HostSettings;
import norvora.util.client.model.Field;
import norvora.util.client.view.RendererContext;
import norvora.util.client.view.RendererContract;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.plugin.PlugInException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.DocumentFragment;

public abstract class AbstractViewRenderer {

  private final Map<String, String> properties = new HashMap<String, String>();

  public abstract void render(Field field, DocumentFragment fragment, RendererContext context,
      RendererContract contract) throws ClientException, DataAccessException, PlugInException;

  /** Called by the host for each configuration property of the plug-in. */
  public void setProperty(final String name, final String value) {
    properties.put(name, value);
  }

  public String getProperty(final String name) {
    return properties.get(name);
  }

  /** The host's own check of the configuration accepts every configuration. */
  public boolean acceptConfiguration() throws PlugInException {
    return true;
  }

  public Locale getLocale() {
    return HostSettings.locale;
  }

  public boolean isCSRFTokenGenerationEnabled() {
    return HostSettings.csrfTokenGenerationEnabled;
  }
}
