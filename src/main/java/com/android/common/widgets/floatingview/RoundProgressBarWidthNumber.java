/*
 * Measuring asks for a square big enough for the default radius plus the thicker bar. Drawing then
 * derives the radius from the real content box, so the ring still fits when the layout grants more
 * or less space. Both passes share the superclass paint and switch its style, colour and stroke
 * for the ring, the arc and the text in turn.
 */
package com.android.common.widgets.floatingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Round progress bar: an unreached ring, a reached arc clockwise from the top, and the current
 * progress as a number in the centre. Colours, bar heights, text size and visibility are the
 * HorizontalProgressBarWithNumber attributes.
 */
public class RoundProgressBarWidthNumber extends HorizontalProgressBarWithNumber {
    private static final int DEFAULT_RADIUS = 30;

    private final RectF arcBounds = new RectF();

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If dp2px(30) gives 60 and the thicker bar is 4, the wanted diameter is 60 * 2 + 4 = 124
        // pixels before padding.
        int diameter = dp2px(DEFAULT_RADIUS) * 2 + Math.max(reachedBarHeight, unreachedBarHeight);
        int width = resolveSize(diameter + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(diameter + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // Using the smaller side keeps the view square, so the circle is never clipped on one
        // axis.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Strokes are centred on the path, so taking off the thicker bar leaves half its width
        // inside each edge.
        float radius = (Math.min(contentWidth, contentHeight)
                - Math.max(reachedBarHeight, unreachedBarHeight)) / 2f;
        canvas.save();
        // Moving the origin to the content centre lets the ring, arc and text all be drawn around
        // (0, 0).
        canvas.translate(getPaddingLeft() + contentWidth / 2f, getPaddingTop() + contentHeight / 2f);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(unreachedBarColor);
        paint.setStrokeWidth(unreachedBarHeight);
        canvas.drawCircle(0, 0, radius, paint);

        paint.setColor(reachedBarColor);
        paint.setStrokeWidth(reachedBarHeight);
        arcBounds.set(-radius, -radius, radius, radius);
        // The arc starts at -90 degrees, the top. Progress 25 of max 100 sweeps 25 * 360 / 100 =
        // 90 degrees clockwise.
        canvas.drawArc(arcBounds, -90, getProgress() * 360f / getMax(), false, paint);

        if (textVisible) {
            String text = String.valueOf(getProgress());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            // Half the text width centres it horizontally. Because ascent is negative, -(descent +
            // ascent) / 2 puts the glyphs' vertical middle on the centre.
            canvas.drawText(text, -paint.measureText(text) / 2,
                    -(paint.descent() + paint.ascent()) / 2, paint);
        }
        // Undoes the translation so later drawing uses the normal origin.
        canvas.restore();
    }
}
