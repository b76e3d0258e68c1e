/*
 * Renders a bound image resource as an img inside a new div, pointing at the file download
 * servlet. acceptConfiguration rejects a setup that lacks the parameter-name or ID-value property.
 * render reads those two properties and an optional ID name and appends the field's raw bound
 * value to build the query string.
 */
package core.uiadmin;

import norvora.util.client.ClientException;
import norvora.util.client.domain.render.view.AbstractViewRenderer;
import norvora.util.client.model.Field;
import norvora.util.client.plugin.ClientPlugInException;
import norvora.util.client.view.RendererContext;
import norvora.util.client.view.RendererContract;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.plugin.PlugInException;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

public class UIAdminScreenImageRenderer extends AbstractViewRenderer {

  /**
   * These are property keys read with getProperty; only the ID name is optional, and it defaults
   * to pageID.
   */
  private static final String FILEDOWNLOAD_PAGE_ID_NAME = "filedownload-page-id-name";

  private static final String FILEDOWNLOAD_PAGE_ID_VALUE = "filedownload-page-id-value";

  private static final String FILEDOWNLOAD_PAGE_PARAM_NAME = "filedownload-page-param-name";

  @Override
  public void render(final Field component, final DocumentFragment parent,
      final RendererContext rendererContext,
      final RendererContract rendererContract)
      throws ClientException, DataAccessException, PlugInException {

    // The raw bound value as text, or null when nothing is bound. Null or "0" means no image, and
    // nothing is rendered.
    String iconResourceID = Objects.toString(rendererContext
      .getDataAccessor()
      .getRaw(component.getBinding()
        .getSourcePath()), null);

    String downloadPageParam = getProperty(FILEDOWNLOAD_PAGE_PARAM_NAME);

    String downloadIdValue = getProperty(FILEDOWNLOAD_PAGE_ID_VALUE);

    String downloadIdName = getProperty(FILEDOWNLOAD_PAGE_ID_NAME);

    if (StringUtils.isEmpty(downloadIdName)){
      downloadIdName="pageID";
    }

    if(iconResourceID!=null && !iconResourceID.equals("0")){
      // Add in empty div
      Element rootDiv = parent.getOwnerDocument().createElement("div");
      parent.appendChild(rootDiv);

      Element img = parent.getOwnerDocument().createElement("img");
      // E.g. no ID name, ID value P1, parameter name fileId and bound value 42 give
      // ../servlet/FileDownload?pageID=P1&fileId=42, with each value joined as given.
      img.setAttribute("src",
        "../servlet/FileDownload?"+downloadIdName+"="+downloadIdValue+"&"+downloadPageParam+"="+iconResourceID);
      rootDiv.appendChild(img);
    }
  }

    @Override
    public boolean acceptConfiguration() throws PlugInException {
      // Both required properties raise the same code, and its arguments carry the class name and
      // the missing key.
      String property = getProperty(FILEDOWNLOAD_PAGE_PARAM_NAME);
      if (StringUtils.isEmpty(property)) {
        throw new ClientPlugInException(
            -121526, new String[] {getClass()
                .getName(), FILEDOWNLOAD_PAGE_PARAM_NAME});
      }

      String pageIDValue = getProperty(FILEDOWNLOAD_PAGE_ID_VALUE);
      if (StringUtils.isEmpty(pageIDValue)) {
        throw new ClientPlugInException(
            -121526, new String[] {getClass()
                .getName(), FILEDOWNLOAD_PAGE_ID_VALUE});
      }

      // Allow the super class to validate other properties etc
      return super.acceptConfiguration();
    }

}
