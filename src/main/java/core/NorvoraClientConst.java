package core;

/**
 * Constants shared by the client-side code.
 */
public abstract class NorvoraClientConst {

  /**
   * An empty string.
   */
  public static final String gkEmpty = "";
  
  /**
   * The sentinel value that is used to detect if data is modified in 
   * a rate cell.
   */
  public static final double rateCellSentinelValue = -1e+013;
  
  /**
   * The sentinel value that is used to detect if data is modified.
   */
  public static final int sentinelValue = -1;
  
  /**
   * The sentinel value that is used to detect if an incompatible value
   * has been entered for a double type parameter.
   */
  public static final double positiveDoubleSentinelValue = -1;
  
  /**
   * The value represent the root node in the menu hierarchy.
   */
  public static final String kRoot = "ROOT";
  
  /**
   * The value represent the node(above the leaf) node in the menu hierarchy.
   */
  public static final String kNode = "NODE";
  
  /**
   * The value represent the leaf(last) node in the menu hierarchy.
   */
  public static final String kLink = "LINK";
  
  /**
   * The value represents the attribute of the link.
   */
  public static final String kURL = "URL";
  
  /**
   * The value represents the name of the tab.
   */
  public static final String kTabName = "TAB_NAME";
  
  /**
   * The value represents the Image of the tab.
   */
  public static final String kTabImage = "TAB_IMAGE";
  
  /**
   * The value represents the focused tab.
   */
  public static final String kFocus = "FOCUS";
  
  /**
   * Front side image.
   */
  public static final String kFront = "front";
  
  /**
   * Back side image.
   */
  public static final String kBack = "back";
  
  /**
   * Parent class of the menu hierarchy.
   */
  public static final String kTabbedMenu = "tabbed-menu";
  
  /**
   * Tag to represent a division.
   */
  public static final String kDiv = "div";
  
  /**
   * Attribute of the HTML tag.
   */
  public static final String kClass = "class";
  
  /**
   * Tag to represent list item.
   */
  public static final String kListItem = "li";
  
  /**
   * Tag to represent unnumbered list.
   */
  public static final String kUList = "ul";
  
  /**
   * Tag to represent hyperlink.
   */
  public static final String kAnchor = "a";
  
  /** 
   * Tag to represent link reference.
   */
  public static final String kHref = "href";
  
  /**
   * Tag to represent Image.
   */
  public static final String kImage = "img";
  
  /**
   * Attribute to represent image source.
   */
  public static final String kSource = "src";

  /**
   * Currency symbol key.
   * 
   * @deprecated
   * This constant is not intended to be public.
   */
  @Deprecated
  public static final String gkCurrencySymbol =
    "currency-symbol";

  /**
   * Currency symbol placement key.
   * 
   * @deprecated 
   * This constant is not intended to be public.
   */ 
  @Deprecated
  public static final String gkCurrencySymbolPlacement =
    "currency-symbol-placement";

  /**
   * A string representation of "currency symbol before".
   */
  public static final String gkBefore = "before";

  /**
   * A string representation of "currency symbol after".
   */
  public static final String gkAfter = "after";

  /**
   * Environment variable representing the currency symbol.
   */
  public static final String gkEnvCurrencySymbol =
    "norvora.financial.currencysymbol";

  /**
   * Environment variable representing the currency symbol location.
   */
  public static final String gkEnvCurrencySymbolPlacement =
    "norvora.financial.currencysymbolplacement";

  /**
   * Environment variable representing the localized currency symbol location.
   */
  public static final String gkEnvLocalizedCurrencySymbolPlacement =
    "norvora.financial.localizedcurrencysymbolplacement";

  /**
   * The string zero.
   */
  public static final String gkZero = "0";

  /**
   * Name of the XML attribute holding a name.
   */
  public static final String kName = "name";

  /**
   * Name of the XML attribute holding a value.
   */
  public static final String kValue = "value";

  /**
   * Quote
   */
  public static final String kQuote = "\"";

  /**
   * Comma
   */
  public static final String kComma = ",";

  /**
   * Space
   */
  public static final String kSpace = " ";

  /**
   * Open Bracket
   */
  public static final String kOpenBracket = "{";

  /**
   * Close Bracket  
   */
  public static final String kCloseBracket = "}";

  /**
   * Colon
   */
  public static final String kColon = ":";
 
}
