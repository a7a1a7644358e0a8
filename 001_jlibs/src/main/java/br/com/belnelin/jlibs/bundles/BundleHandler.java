package br.com.belnelin.jlibs.bundles;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.apache.commons.lang3.StringUtils;

/**
 * Resolves response messages from the "messages" resource bundle.
 */
public class BundleHandler {
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages");

  /**
   * A non-empty message is looked up as a key and kept as it is when there is none; an empty one
   * falls back to the entry for code, then for status. A non-null field fills {0}.
   */
  public static String resolveMessage(Integer status, String code, String field, String message) {
    String text;
    if (StringUtils.isNotEmpty(message))
      text = get(message, message);
    else
      text = get(code, get(String.valueOf(status), ""));
    return field == null ? text : MessageFormat.format(text, field);
  }

  private static String get(String key, String fallback) {
    return key != null && BUNDLE.containsKey(key) ? BUNDLE.getString(key) : fallback;
  }
}
