/*
 * Builds the display text for a response from the messages bundle, which is loaded once when the
 * class is first used.
 */
package br.com.belnelin.jlibs.bundles;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.apache.commons.lang3.StringUtils;

/**
 * Resolves response messages from the "messages" resource bundle.
 */
public class BundleHandler {
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages");

  public static String resolveMessage(Integer status, String code, String field, String message) {
    // An explicit message wins and is used as a key if the bundle has it; otherwise the code's
    // entry is used, then the status's entry such as "404", then empty text.
    String text = StringUtils.isNotEmpty(message) ? get(message, message) : get(code, get("" + status, ""));
    return field == null ? text : MessageFormat.format(text, field);
  }

  private static String get(String key, String fallback) {
    return key != null && BUNDLE.containsKey(key) ? BUNDLE.getString(key) : fallback;
  }
}
