/*
 * Checks SpanUtils in two steps. mergeStyles combines an inline TextStyle with global styles
 * looked up by id, and applySpanStyle turns the result into spans over a range.
 * normalizeWhitespace and ensureTrailingNewline tidy the text. In a conflict the inline style
 * beats the globals and an earlier id beats a later one. Ids missing from the map are skipped.
 */
package app.answer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SpanUtilsTest {
  /**
   * Global styles by id, filled by each test before merging.
   */
  private final Map<String, TextStyle> global = new HashMap<>();

  @Test
  public void appliesMergedStyleToARangeAndTidiesText() {
    // Size unit 3 with 150 becomes a RelativeSizeSpan of 1.5, while unit 1 with 12, used below,
    // becomes a 12 dip AbsoluteSizeSpan.
    global.put("g", new TextStyle().setFontStyle(Typeface.ITALIC).setUnderline(true)
        .setSize(3, 150));
    TextStyle inline = new TextStyle().setFontStyle(Typeface.BOLD).setForegroundColor(Color.RED);
    TextStyle style = SpanUtils.mergeStyles(inline, new String[] {"g"}, global);

    SpannableStringBuilder sb =
        new SpannableStringBuilder(SpanUtils.normalizeWhitespace("a \r\n  b\t\tc"));
    SpanUtils.applySpanStyle(sb, 2, 5, style);
    SpanUtils.ensureTrailingNewline(sb);
    // Called twice, yet only one newline ends up appended.
    SpanUtils.ensureTrailingNewline(sb);
    assertEquals("a b c\n", sb.toString());

    StyleSpan[] styles = sb.getSpans(0, sb.length(), StyleSpan.class);
    assertEquals(1, styles.length);
    assertEquals(Typeface.BOLD, styles[0].getStyle()); // the inline style wins
    assertEquals(2, sb.getSpanStart(styles[0]));
    assertEquals(5, sb.getSpanEnd(styles[0]));
    // The underline comes from the global style and sits beside the inline colour, since neither
    // style sets the other's property.
    assertEquals(1, sb.getSpans(0, 6, UnderlineSpan.class).length);
    assertEquals(Color.RED, sb.getSpans(0, 6, ForegroundColorSpan.class)[0].getForegroundColor());
    assertEquals(1.5f, sb.getSpans(0, 6, RelativeSizeSpan.class)[0].getSizeChange(), 0);
    assertEquals(0, sb.getSpans(0, 6, StrikethroughSpan.class).length);
  }

  @Test
  public void mergeBranchesAndSizeUnits() {
    TextStyle first = new TextStyle().setSize(1, 12);
    global.put("a", first);
    global.put("b", new TextStyle().setSize(2, 3).setStrikethrough(true));
    // With no inline style, null or empty ids give null. A single id returns that global instance
    // itself, not a copy.
    assertNull(SpanUtils.mergeStyles(null, null, global));
    assertNull(SpanUtils.mergeStyles(null, new String[0], global));
    assertSame(first, SpanUtils.mergeStyles(null, new String[] {"a"}, global));
    // "missing" is skipped. The size comes from "a", and the strikethrough comes from "b" because
    // "a" does not set one.
    TextStyle chained = SpanUtils.mergeStyles(null, new String[] {"a", "missing", "b"}, global);

    SpannableStringBuilder sb = new SpannableStringBuilder("ab  ");
    SpanUtils.applySpanStyle(sb, 0, 2, chained);
    AbsoluteSizeSpan size = sb.getSpans(0, 2, AbsoluteSizeSpan.class)[0]; // the first id wins
    assertEquals(12, size.getSize());
    assertEquals(true, size.getDip());
    assertEquals(1, sb.getSpans(0, 2, StrikethroughSpan.class).length);
    SpanUtils.ensureTrailingNewline(sb);
    // Trailing spaces are kept; only the newline is added.
    assertEquals("ab  \n", sb.toString());
  }
}
