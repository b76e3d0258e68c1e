/*
 * Starts the timeline calendar servlet once, on a free local port, for every test here. Checks
 * that it answers uncached JSON built from the query parameters and drops values that are not
 * numeric.
 */
package norvora.timelinecalendar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.PlugInHost;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TimelineCalendarServletTest {

  private static Server server;

  @BeforeAll
  static void serve() throws Exception {
    // Port 0 picks a free port; get reads the one actually used from getURI.
    server = PlugInHost.serve(new TimelineCalendarServlet(), 0);
  }

  @AfterAll
  static void stop() throws Exception {
    // Stops the shared server after the last test, which frees the port.
    server.stop();
  }

  /**
   * Builds a new client for each request and reads the body as a string.
   */
  private static HttpResponse<String> get(final String query) throws Exception {
    return HttpClient.newHttpClient().send(HttpRequest.newBuilder(
        URI.create("http://127.0.0.1:" + server.getURI().getPort() + "/?" + query)).build(),
        HttpResponse.BodyHandlers.ofString());
  }

  @Test
  void answersTheCalendarDataAsUncachedJson() throws Exception {
    final HttpResponse<String> response = get("year=2025&caseID=101&concernRoleID=202");

    assertEquals(200, response.statusCode());
    assertEquals("application/json;charset=utf-8",
        response.headers().firstValue("Content-Type").orElse(null));
    assertEquals("no-cache", response.headers().firstValue("Cache-Control").orElse(null));
    // The keys follow the field order concernRoleID, caseID, year, not the order of the query.
    assertEquals("{\"concernRoleID\":\"202\",\"caseID\":\"101\",\"year\":\"2025\"}",
        response.body());
  }

  @Test
  void passesOnNoValueThatIsNotNumeric() throws Exception {
    // A year containing a letter and the case ID text null are dropped, leaving only
    // concernRoleID.
    assertEquals("{\"concernRoleID\":\"202\"}",
        get("year=20x5&caseID=null&concernRoleID=202").body());
  }
}
