/*
 * Stand-in for the host framework (the Norvora client): what a renderer is given to read data
 * and to add scripts to the page. It keeps the scripts so that the host can write them out.
 */
package norvora.util.client.view;

import norvora.util.common.path.DataAccessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RendererContext {

  private final DataAccessor dataAccessor;
  private final String pageID;
  private final List<String> scriptURIs = new ArrayList<String>();
  private final List<String> scripts = new ArrayList<String>();

  public RendererContext(final DataAccessor dataAccessor, final String pageID) {
    this.dataAccessor = dataAccessor;
    this.pageID = pageID;
  }

  public DataAccessor getDataAccessor() {
    return dataAccessor;
  }

  public String getPageID() {
    return pageID;
  }

  public void includeScriptURIs(final String type, final String[] uris) {
    scriptURIs.addAll(Arrays.asList(uris));
  }

  public void includeScripts(final String type, final String[] scripts) {
    this.scripts.addAll(Arrays.asList(scripts));
  }

  public List<String> getScriptURIs() {
    return scriptURIs;
  }

  public List<String> getScripts() {
    return scripts;
  }
}
