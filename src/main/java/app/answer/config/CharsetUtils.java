/*
 * Holds standard charset names and checks whether a named charset is available on the running
 * platform.
 */
package app.answer.config;

import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;

public class CharsetUtils {
  public static final String US_ASCII = "US-ASCII";
  public static final String ISO_8859_1 = "ISO-8859-1";
  public static final String UTF_8 = "UTF-8";
  public static final String UTF_16BE = "UTF-16BE";
  public static final String UTF_16LE = "UTF-16LE";
  public static final String UTF_16 = "UTF-16";

  /**
   * 判断指定的字符编码是否可用
   *
   * @param charsetName 字符编码名
   * @return <code>true</code>如果指定的字符编码可用;否则返回<code>false</code>
   */
  public static boolean isCharsetSupported(String charsetName) {
    // Null is answered false before the lookup, and a malformed name's IllegalCharsetNameException
    // is caught and also answered false instead of propagating.
    if (charsetName == null) {
      return false;
    }

    try {
      return Charset.isSupported(charsetName);
    } catch (IllegalCharsetNameException e) {
      return false;
    }
  }
}
