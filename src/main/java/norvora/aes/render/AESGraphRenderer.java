/*
 * Reads the string bound to the field's source path and appends a div that the Dojo parser turns
 * into an AESGraph widget, with the value passed as an escaped single-quoted string in its
 * data-dojo-props attribute.
 */
package norvora.aes.render;

import norvora.util.client.ClientException;
import norvora.util.client.domain.render.view.AbstractViewRenderer;
import norvora.util.client.model.Field;
import norvora.util.client.view.RendererContext;
import norvora.util.client.view.RendererContract;
import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.Path;
import norvora.util.common.plugin.PlugInException;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

/**
 * AES graph rendering logic.
 */
public class AESGraphRenderer extends AbstractViewRenderer {

  @Override
  public void render(final Field field, final DocumentFragment documentFragment, final RendererContext context,
      final RendererContract contract) throws ClientException, DataAccessException, PlugInException {
    final Path path = field.getBinding().getSourcePath();
    final String data = context.getDataAccessor().get(path);

    final Element div = documentFragment.getOwnerDocument()
        .createElement("div");
    div.setAttribute("data-dojo-type", "norvora/AESGraph/AESGraph");
    div.setAttribute("data-dojo-props", "data:'" + escapeJavaScriptString(data) + "'");

    documentFragment.appendChild(div);
  }

  /**
   * Encodes a value for use inside a single-quoted JavaScript string literal.
   */
  private static String escapeJavaScriptString(final String value) {
    // A null value passes through unchanged.
    if (value == null) {
      return null;
    }
    final StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      final char c = value.charAt(i);
      // Quotes, backslash, HTML-significant characters, control characters, DEL and the two
      // Unicode line separators are replaced, since each could end the literal or break the
      // attribute.
      if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20
          || c == '\u2028' || c == '\u2029' || c == 0x7f) {
        sb.append(String.format("\\u%04x", (int) c));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }
}
