package norvora.aes.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Markup;
import host.PlugInHost;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AESGraphRendererTest {

  @Test
  void rendersTheValueEscapedInsideTheDojoProps() throws Exception {
    final Markup markup = new Markup(PlugInHost.run(new AESGraphRenderer(),
        Map.of("field", "a\\'\"<>&\tb\u2028"), List.of()));

    assertEquals("norvora/AESGraph/AESGraph", markup.get("/root/div/@data-dojo-type"));
    assertEquals("data:'a\\u005c\\u0027\\u0022\\u003c\\u003e\\u0026\\u0009b\\u2028'",
        markup.get("/root/div/@data-dojo-props"));
  }
}
