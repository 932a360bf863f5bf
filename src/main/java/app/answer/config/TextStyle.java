package app.answer.config;

import android.text.Layout;

import androidx.annotation.Nullable;

/**
 * A text style whose attributes may each be left unset; merging fills the unset ones from another
 * style. Setters return the style so they can be chained.
 */
public class TextStyle {
  /**
   * -1 marks the style as unset, and merge fills it from the other style.
   */
  private int fontStyle = -1;
  /**
   * Boxed so that null means unset, which differs from an explicit false.
   */
  @Nullable private Boolean strikethrough;
  @Nullable private Boolean underline;
  /**
   * A colour int has no spare value for unset, so a flag tracks it.
   */
  private boolean hasForegroundColor;
  private int foregroundColor;
  private boolean hasBackgroundColor;
  private int backgroundColor;
  @Nullable private String fontFamily;
  @Nullable private Layout.Alignment alignment;
  /**
   * Size belongs with its unit. While the unit is -1, size means nothing.
   */
  private int sizeUnit = -1;
  private float size;

  /**
   * Takes from other every attribute this style leaves unset and keeps those it sets. A null
   * style changes nothing.
   */
  public TextStyle merge(@Nullable TextStyle other) {
    if (other == null) {
      return this;
    }
    if (fontStyle == -1) {
      fontStyle = other.fontStyle;
    }
    if (strikethrough == null) {
      strikethrough = other.strikethrough;
    }
    if (underline == null) {
      underline = other.underline;
    }
    // Goes through the setter so the has-flag is set along with the colour.
    if (!hasForegroundColor && other.hasForegroundColor) {
      setForegroundColor(other.foregroundColor);
    }
    if (!hasBackgroundColor && other.hasBackgroundColor) {
      setBackgroundColor(other.backgroundColor);
    }
    if (fontFamily == null) {
      fontFamily = other.fontFamily;
    }
    if (alignment == null) {
      alignment = other.alignment;
    }
    if (sizeUnit == -1) {
      // Size is copied with its unit so a value never pairs with a different unit.
      sizeUnit = other.sizeUnit;
      size = other.size;
    }
    return this;
  }

  /**
   * @return a Typeface style (NORMAL, BOLD, ITALIC, BOLD_ITALIC), or -1 when unset
   */
  public int getFontStyle() {
    return fontStyle;
  }

  public TextStyle setFontStyle(int fontStyle) {
    this.fontStyle = fontStyle;
    return this;
  }

  public boolean isStrikethrough() {
    // Unset reads as false.
    return Boolean.TRUE.equals(strikethrough);
  }

  public TextStyle setStrikethrough(boolean strikethrough) {
    this.strikethrough = strikethrough;
    return this;
  }

  public boolean isUnderline() {
    return Boolean.TRUE.equals(underline);
  }

  public TextStyle setUnderline(boolean underline) {
    this.underline = underline;
    return this;
  }

  public boolean hasForegroundColor() {
    return hasForegroundColor;
  }

  public int getForegroundColor() {
    return foregroundColor;
  }

  public TextStyle setForegroundColor(int color) {
    foregroundColor = color;
    hasForegroundColor = true;
    return this;
  }

  public boolean hasBackgroundColor() {
    return hasBackgroundColor;
  }

  public int getBackgroundColor() {
    return backgroundColor;
  }

  public TextStyle setBackgroundColor(int color) {
    backgroundColor = color;
    hasBackgroundColor = true;
    return this;
  }

  @Nullable public String getFontFamily() {
    return fontFamily;
  }

  public TextStyle setFontFamily(@Nullable String fontFamily) {
    this.fontFamily = fontFamily;
    return this;
  }

  @Nullable public Layout.Alignment getAlignment() {
    return alignment;
  }

  public TextStyle setAlignment(@Nullable Layout.Alignment alignment) {
    this.alignment = alignment;
    return this;
  }

  /**
   * @return 1 absolute (dip), 2 a relative factor, 3 a percent, or -1 when unset
   */
  public int getSizeUnit() {
    return sizeUnit;
  }

  public float getSize() {
    return size;
  }

  public TextStyle setSize(int unit, float size) {
    sizeUnit = unit;
    this.size = size;
    return this;
  }
}
