/*
 * Draws a horizontal progress bar as a reached line, a percentage label and an unreached line, all
 * along the view's vertical center. Field initializers set defaults, and initAttributes replaces
 * them with styled attributes during construction. onMeasure computes contentWidth, which onDraw
 * splits at the progress ratio, leaving a gap of textOffset plus the label width between the two
 * lines.
 */
package com.android.common.widgets.floatingview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.android.common.R;

public class HorizontalProgressBarWithNumber extends ProgressBar {
    private static final int    DEFAULT_TEXT_SIZE            = 10;

    private static final int    DEFAULT_TEXT_COLOR           = 0XFFFC00D1;
    private static final int    DEFAULT_REACHED_COLOR        = DEFAULT_TEXT_COLOR;
    private static final int    DEFAULT_UNREACHED_COLOR      = 0XFFD3D6DA;
    private static final int    DEFAULT_REACHED_BAR_HEIGHT   = 2;
    private static final int    DEFAULT_UNREACHED_BAR_HEIGHT = 2;
    private static final int    DEFAULT_TEXT_OFFSET          = 10;


    /**
     * One shared Paint: onDraw switches its color and stroke width for each segment before drawing
     * it.
     */
    public Paint paint = new Paint();

    public int textColor   = DEFAULT_REACHED_COLOR;
    /**
     * These initializers run after the ProgressBar constructor, so getResources is available, and
     * the values serve as attribute defaults in initAttributes.
     */
    public int textSize    = sp2px(DEFAULT_TEXT_SIZE);
    public int textOffset  = dp2px(DEFAULT_TEXT_OFFSET);

    public boolean textVisible = false;

    public int reachedBarHeight = dp2px(DEFAULT_REACHED_BAR_HEIGHT);
    public int reachedBarColor  = DEFAULT_REACHED_COLOR;

    public int   unreachedBarColor  = DEFAULT_UNREACHED_COLOR;
    public int   unreachedBarHeight = dp2px(DEFAULT_UNREACHED_BAR_HEIGHT);
     /**
      * Width inside the horizontal padding, set in onMeasure; onDraw relies on a measure pass
      * having run first.
      */
     public int      contentWidth;

    public int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
    public int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
    }


    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);




        paint.setTextSize(textSize);
        paint.setColor(textColor);

    }

    public synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // Moves the origin to the left padding and the vertical center, so lines drawn at y 0 run
        // along the middle.
        canvas.translate(getPaddingLeft(), getHeight() / 2);

        boolean  noNeedUnreached        = false;
        // Example with contentWidth 400 and progress 30 of 100: ratio 0.3, progressPosX 120, label
        // "30%". With a 30-pixel label and textOffset 10, the reached line spans 0 to 115, the
        // label starts at 120, and the unreached line runs from 155 to 400.
        float    ratio                  = getProgress() * 1.0f / getMax();
        float    progressPosX           = (int) (contentWidth * ratio);
        String   text                   = (int) (ratio * 100) + "%";

        float    textWidth              = paint.measureText(text);
        // Ascent is negative and larger in magnitude than descent, so this value is negative, and
        // placing the baseline at its negation centers the text on the line.
        float    textHeight             = (paint.descent() + paint.ascent()) / 2;


        // Near the end the label is pulled back inside the bar: at 100% with width 400 and a
        // 40-pixel label it starts at 360, and the unreached line is skipped.
        if (progressPosX + textWidth > contentWidth) {
            progressPosX = contentWidth - textWidth;
            noNeedUnreached = true;
        }

        float endX = progressPosX - textOffset / 2;
        if (endX > 0) {
            paint.setColor(reachedBarColor);
            paint.setStrokeWidth(reachedBarHeight);
            canvas.drawLine(0, 0, endX, 0, paint);
        }

        if (textVisible) {
            paint.setColor(textColor);
            canvas.drawText(text, progressPosX, -textHeight, paint);
        }

        if (!noNeedUnreached) {

            // The label width is reserved even when textVisible is false, so the gap is the same
            // either way.
            float start = progressPosX + textOffset / 2 + textWidth;
            paint.setColor(unreachedBarColor);
            paint.setStrokeWidth(unreachedBarHeight);
            canvas.drawLine(start, 0, contentWidth, 0, paint);

        }
        canvas.restore();

    }

    private int measureHeight(int heightMeasureSpec) {
        int height      = 0;
        int specMode    = MeasureSpec.getMode(heightMeasureSpec);
        int specSize    = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            height = specSize;
        } else {
            // Height is the padding plus the tallest of the two bars and the text; for example,
            // 6-pixel bars and a 28-pixel text height with no padding give 28, capped by the spec
            // size under AT_MOST.
            float textHeight = (paint.descent() - paint.ascent());
            height = (int) (getPaddingTop() + getPaddingBottom() + Math.max(
                    Math.max(reachedBarHeight, unreachedBarHeight), Math.abs(textHeight)));
            if (specMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, specSize);
            }
        }
        return height;
    }

    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
        contentWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();

    }

    public static final int VISIBLE   = 0x0;

    private void initAttributes(AttributeSet attributeSet){
        TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.HorizontalProgressBarWithNumber);

        textColor               = attributes.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color_xz, DEFAULT_TEXT_COLOR);
        textSize                = (int) attributes.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_size_xz, textSize);

        // The reached color falls back to the resolved text color, so setting only the text color
        // tints both.
        reachedBarColor         = attributes.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color_xz, textColor);
        unreachedBarColor       = attributes.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color_xz, DEFAULT_UNREACHED_COLOR);

        reachedBarHeight        = (int) attributes.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_reached_bar_height_xz, reachedBarHeight);
        unreachedBarHeight      = (int) attributes.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_bar_height_xz, unreachedBarHeight);


        textOffset              = (int) attributes.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_offset_xz, textOffset);

        // Any value other than VISIBLE hides the label; without the attribute it defaults to
        // VISIBLE, which overrides the field's false initializer.
        int textVisibility      = attributes.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility_xz, VISIBLE);
        this.textVisible = textVisibility == VISIBLE;
        attributes.recycle();
    }



}
