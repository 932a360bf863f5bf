/*
 * Static helpers for building styled Android text: they normalize whitespace, apply a TextStyle as
 * spans over a range of a SpannableStringBuilder, merge an inline style with styles referenced by
 * id, and end the text with a newline.
 */
package app.answer.config;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import java.util.Map;

public final class SpanUtils {
  private SpanUtils() {}

  /**
   * Collapses any whitespace into single spaces and removes adjacent to newline characters
   * @param input the input text
   * @return a string after the whitespace being normalized
   */
  public static String normalizeWhitespace(String input) {
    // Order matters: CRLF becomes LF, spaces around each LF are dropped, then LF becomes a single
    // space. Trace: "a \r\n  b\t\tc" becomes "a\nb\t\tc", then "a b\t\tc", then "a b c".
    return input.replaceAll("\r\n", "\n")
               .replaceAll(" *\n *", "\n")
               .replaceAll("\n", " ")
               .replaceAll("[ \t\\x0B\f\r]+", " ");
  }

  /**
   * Apply styles to a span.
   */
  public static void applySpanStyle(SpannableStringBuilder spannable, int start, int end,
                               TextStyle style) {
    // -1 means no font style is set
    if (style.getFontStyle() != -1) {
      // Every span is EXCLUSIVE_EXCLUSIVE, so text inserted later at either edge of the range does
      // not take on the style.
      spannable.setSpan(new StyleSpan(style.getFontStyle()), start, end,
                      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    if (style.isStrikethrough()) {
      spannable.setSpan(new StrikethroughSpan(), start, end,
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    if (style.isUnderline()) {
      spannable.setSpan(new UnderlineSpan(), start, end,
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    if (style.hasForegroundColor()) {
      spannable.setSpan(new ForegroundColorSpan(style.getForegroundColor()), start, end,
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    if (style.hasBackgroundColor()) {
      spannable.setSpan(new BackgroundColorSpan(style.getBackgroundColor()), start, end,
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    if (style.getFontFamily() != null) {
      spannable.setSpan(new TypefaceSpan(style.getFontFamily()), start, end,
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    if (style.getAlignment() != null) {
      spannable.setSpan(new AlignmentSpan.Standard(style.getAlignment()), start, end,
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // size unit: 1 = absolute size, 2 = relative factor, 3 = percent
    switch (style.getSizeUnit()) {
      // Any other unit adds no size span. For absolute sizes, true means the size is in dip. For
      // percent, 150 becomes a factor of 1.5.
      case 1:
        spannable.setSpan(new AbsoluteSizeSpan((int) style.getSize(),true), start,
                end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case 2:
        spannable.setSpan(new RelativeSizeSpan(style.getSize()), start,
                end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
      case 3:
        spannable.setSpan(new RelativeSizeSpan(style.getSize() / 100f), start,
                end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        break;
    }
  }

  // Merges the styles referenced by styleIds into the inline style, or into a new style
  // when there is no inline style.
  public static TextStyle mergeStyles(TextStyle inlineStyle, String[] styleIds, Map<String, TextStyle> globalStyles) {
    // merge changes its target. An inline style is changed in place and returned, and with a
    // single id and no inline style the map's own object is returned. Ids are merged in array
    // order, and a missing id gives null. With a null inline style and an empty array, the else
    // branch returns null. With an inline style and a null or empty array, the inline style comes
    // back unchanged.
    if (inlineStyle == null && styleIds == null) {
      return null;
    } else if (inlineStyle == null && styleIds.length == 1) {
      return globalStyles.get(styleIds[0]);
    } else if (inlineStyle == null && styleIds.length > 1) {
      TextStyle chainedStyle = new TextStyle();
      for (String styleId: styleIds) {
        TextStyle globalStyle = globalStyles.get(styleId);
        chainedStyle.merge(globalStyle);
      }
      return chainedStyle;
    } else if (inlineStyle != null && styleIds != null && styleIds.length == 1) {
      return inlineStyle.merge(globalStyles.get(styleIds[0]));
    } else if (inlineStyle != null && styleIds != null && styleIds.length > 1) {
      for (String styleId: styleIds) {
        TextStyle globalStyle = globalStyles.get(styleId);
        inlineStyle.merge(globalStyle);
      }
      return inlineStyle;
    } else {
      return inlineStyle;
    }
  }

  /**
   * Trailing spaces are skipped but kept, so "ab  " becomes "ab  \n", while "ab\n " and an empty
   * or all-space builder are left as they are.
   */
  public static void ensureTrailingNewline(SpannableStringBuilder sb) {
    int index = sb.length() - 1;
    while (index >= 0 && sb.charAt(index) == ' ') {
      index--;
    }

    if (index >= 0 && sb.charAt(index) != '\n') {
      sb.append('\n');
    }
  }
}
