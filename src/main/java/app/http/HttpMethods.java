/*
 * Shared request-method option keys: GET, one taken from RequestDefaults.defaultValue, and one
 * built with null.
 */
package app.http;

import app.options.OptionKey;

public abstract class HttpMethods {

  public static final OptionKey GET = new OptionKey("GET");
  public static final OptionKey POST = new OptionKey(RequestDefaults.defaultValue);
  public static final OptionKey NONE = new OptionKey(null);
}
