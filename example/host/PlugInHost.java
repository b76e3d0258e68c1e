/*
 * Runs one plug-in class outside its usual host, from the command line or from the tests. main
 * splits the name=value arguments into a map of names and a list of values, then builds the class
 * by reflection. An HttpServlet is served through serve; any other plug-in goes to run. run first
 * writes the locale, CSRF and bidi flags into the static HostSettings, so later code in the same
 * JVM sees the last run's settings. It then picks a renderer, a Comparator or a converter path by
 * the plug-in's type and collects the output, one item a line.
 */
package host;

import norvora.util.client.HostSettings;
import norvora.util.client.domain.convert.SvrInt32Converter;
import norvora.util.client.domain.convert.SvrStringConverter;
import norvora.util.client.domain.render.view.AbstractViewRenderer;
import norvora.util.client.model.Field;
import norvora.util.client.path.util.ClientPaths;
import norvora.util.client.view.RendererContext;
import norvora.util.client.view.RendererContract;
import norvora.util.common.path.DataAccessor;
import norvora.util.common.path.Path;
import norvora.util.resources.XMLParserCache;

import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.w3c.dom.DocumentFragment;

/**
 * Does the host's part for one plug-in: loads the named class, hands it the data, settings and
 * properties given as name=value arguments, runs it and prints what it produced. A servlet is
 * served by Jetty on 127.0.0.1 until the run is stopped.
 */
public class PlugInHost {

  /** The source path that a renderer's field is bound to. */
  private static final Path kFieldPath = new Path("field");

  /**
   * args[0] names the class; every later argument is a name=value pair.
   */
  public static void main(final String[] args) throws Exception {
    final Map<String, String> names = new HashMap<String, String>();
    final List<String> values = new ArrayList<String>();
    // The loop starts at 1 to skip the class name. split with limit 2 keeps any later '=' inside
    // the value, so field=a=b gives the name field and the value a=b. An argument with no '='
    // gives a one-element array, and pair[1] then throws before the try below.
    for (int i = 1; i < args.length; i++) {
      final String[] pair = args[i].split("=", 2);
      // Each value= argument is appended in order, so repeated values are all kept; for any other
      // repeated name only the last value stays.
      if (pair[0].equals("value")) {
        values.add(pair[1]);
      } else {
        names.put(pair[0], pair[1]);
      }
    }
    try {
      // The class needs an accessible no-argument constructor; a missing class or constructor ends
      // in the catch below.
      final Object plugIn = Class.forName(args[0]).getDeclaredConstructor().newInstance();
      if (plugIn instanceof HttpServlet) {
        // The port comes from port=; without it, Integer.parseInt(null) throws
        // NumberFormatException, which the catch reports.
        final Server server = serve((HttpServlet) plugIn, Integer.parseInt(names.get("port")));
        System.out.println("Serving " + args[0] + " at http://127.0.0.1:" + names.get("port") + "/");
        // join blocks until the server stops, which keeps the process alive.
        server.join();
      } else {
        System.out.print(run(plugIn, names, values));
      }
    } catch (final Exception e) {
      // Only the exception's message is printed, and exit status 1 marks the failure.
      System.err.println(e.getMessage());
      System.exit(1);
    }
  }

  /**
   * Sets the host settings, then renders a renderer, formats each value with a converter or sorts
   * the values with a comparator, and returns the output, one item a line.
   */
  @SuppressWarnings("unchecked")
  public static String run(final Object plugIn, final Map<String, String> names,
      final List<String> values) throws Exception {
    final String locale = names.get("locale");
    // A Java-style name such as en_US becomes the tag en-US; without a locale name the JVM default
    // is used.
    HostSettings.locale =
        locale == null ? Locale.getDefault() : Locale.forLanguageTag(locale.replace('_', '-'));
    // Boolean.parseBoolean(null) is false, so CSRF and bidi are off unless csrf=true or bidi=true
    // is given.
    HostSettings.csrfTokenGenerationEnabled = Boolean.parseBoolean(names.get("csrf"));
    HostSettings.bidi = Boolean.parseBoolean(names.get("bidi"));

    final StringBuilder out = new StringBuilder();
    if (plugIn instanceof AbstractViewRenderer) {
      final AbstractViewRenderer renderer = (AbstractViewRenderer) plugIn;
      final Map<Path, Object> data = new HashMap<Path, Object>();
      // The field value is stored under kFieldPath even when it is null, matching the Field bound
      // in render below.
      data.put(kFieldPath, names.get("field"));
      // A name starting with property. becomes a renderer property with its 9-character prefix cut
      // off. A name starting with param. has its 6-character prefix cut, so param.caseID puts its
      // value at the page parameter path extended by caseID.
      for (final Map.Entry<String, String> name : names.entrySet()) {
        if (name.getKey().startsWith("property.")) {
          renderer.setProperty(name.getKey().substring(9), name.getValue());
        } else if (name.getKey().startsWith("param.")) {
          data.put(ClientPaths.PARAM_PATH.extendPath(name.getKey().substring(6)), name.getValue());
        }
      }
      // This runs only after every property is set, so the renderer sees its whole configuration.
      renderer.acceptConfiguration();
      // The pageID name may be absent, in which case the context gets null.
      final RendererContext context = new RendererContext(new DataAccessor(data), names.get("pageID"));
      // The fragment collects the rendered nodes and can hold several top-level nodes, so the
      // markup line need not have a single root.
      final DocumentFragment fragment =
          XMLParserCache.getDocumentBuilder().newDocument().createDocumentFragment();
      renderer.render(new Field(kFieldPath), fragment, context, new RendererContract());

      final StringWriter markup = new StringWriter();
      final Transformer transformer = TransformerFactory.newInstance().newTransformer();
      // With the html method, void elements such as img get no end tag and & in attributes is
      // written as &amp;.
      transformer.setOutputProperty(OutputKeys.METHOD, "html");
      transformer.transform(new DOMSource(fragment), new StreamResult(markup));
      // The markup always comes first, then every script URI, then every inline script, each on
      // its own line; callers index the lines in this order.
      out.append(markup).append('\n');
      context.getScriptURIs().forEach(uri -> out.append(uri).append('\n'));
      context.getScripts().forEach(script -> out.append(script).append('\n'));
    } else if (plugIn instanceof Comparator) {
      // The list is sorted in place, so the caller must pass a mutable list.
      values.sort((Comparator<Object>) plugIn);
      values.forEach(value -> out.append(value).append('\n'));
    } else {
      // Any plug-in that is neither a renderer nor a comparator is taken as a converter. An
      // SvrInt32Converter gets each value parsed with Integer.valueOf; anything else is cast to
      // SvrStringConverter.
      for (final String value : values) {
        out.append(plugIn instanceof SvrInt32Converter
            ? ((SvrInt32Converter) plugIn).format(Integer.valueOf(value))
            : ((SvrStringConverter) plugIn).format(value)).append('\n');
      }
    }
    return out.toString();
  }

  /** Serves the servlet, with sessions, on 127.0.0.1 at the port (0 takes a free one). */
  public static Server serve(final HttpServlet servlet, final int port) throws Exception {
    final Server server = new Server(new InetSocketAddress("127.0.0.1", port));
    final ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.SESSIONS);
    handler.addServlet(new ServletHolder(servlet), "/*");
    server.setHandler(handler);
    // After start the server is running; callers end it with stop or wait on it with join.
    server.start();
    return server;
  }
}
