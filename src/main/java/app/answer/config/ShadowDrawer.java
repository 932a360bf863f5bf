/*
 * Paints soft shadows around a shape: drawCorner fills a pie-shaped arc with a radial gradient,
 * and drawEdge fills a rectangle with a vertical linear gradient, each under the caller's matrix
 * inside its own canvas save and restore. Both fade the color from setColor through alphas 68, 20
 * and 0, and the static stop and color arrays are scratch state that every draw rewrites and all
 * instances share.
 */
package app.answer.config;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ShadowDrawer {


    private static final float[] LINEAR_POSITIONS = new float[] {0f, .5f, 1f};
    private static final int[] LINEAR_COLORS = new int[3];
    private static final int START_ALPHA = 68;
    private static final int CENTER_ALPHA = 20;
    private static final int END_ALPHA = 0;
    private static final float[] RADIAL_POSITIONS = new float[] {0f, 0f, .5f, 1f};
    private static final int[] RADIAL_COLORS = new int[4];
    private final Path arcPath = new Path();
    private int startColor;
    private int centerColor;
    private int endColor;

    private Paint clearPaint = new Paint();

    @NonNull
    private final Paint paint = new Paint();

    @NonNull
    private final Paint cornerPaint;

    @NonNull
    private final Paint edgePaint;

    public ShadowDrawer() {
        this(Color.BLACK);
    }

    public ShadowDrawer(int shadowColor) {
        setColor(shadowColor);
        clearPaint.setColor(Color.TRANSPARENT);
        cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);
        edgePaint = new Paint(cornerPaint);
    }

    // A negative sweep angle draws the shadow on the inner side of the arc
    public void drawCorner(
            @NonNull Canvas canvas,
            @Nullable Matrix userMatrix,
            @NonNull RectF gradientRect,
            int cornerRadius,
            float startAngle,
            float angle) {
        boolean drawInsideOfEdge = angle < 0;

        Path cornerPath = arcPath;
        int shadowCornerRadius = cornerRadius;
        if (drawInsideOfEdge) {
            // Inside the edge the color order is reversed, so the shadow is darkest at the rim and
            // fades to transparent toward the center.
            RADIAL_COLORS[0] = Color.TRANSPARENT;
            RADIAL_COLORS[1] = endColor;
            RADIAL_COLORS[2] = centerColor;
            RADIAL_COLORS[3] = startColor;
        } else {
            cornerPath.rewind();
            cornerPath.moveTo(gradientRect.centerX(), gradientRect.centerY());
            cornerPath.arcTo(gradientRect, startAngle, angle);
            cornerPath.close();

            // Grows the caller's rect outward by the corner radius on every side so the shadow
            // ring lies outside the arc; the rect stays changed after the call returns.
            gradientRect.inset(-shadowCornerRadius, -shadowCornerRadius);

            RADIAL_COLORS[0] = Color.TRANSPARENT;
            RADIAL_COLORS[1] = startColor;
            RADIAL_COLORS[2] = centerColor;
            RADIAL_COLORS[3] = endColor;
        }

        float radius = gradientRect.width() / 2;
        // Returns before touching the canvas or the paint when the rect has no width.
        if (radius <= 0) {
            return;
        }
        // Marks where the shadow begins: with cornerRadius 10 and an inset rect 40 wide, radius is
        // 20, cornerScale is 0.5 and the middle stop is 0.75, so the gradient spans the outer half
        // of the radius.
        float cornerScale = 1 - ((float) shadowCornerRadius / radius);
        RADIAL_POSITIONS[1] = cornerScale;
        RADIAL_POSITIONS[2] = cornerScale + ((1 - cornerScale) / 2);
        RadialGradient gradient = new RadialGradient(
                gradientRect.centerX(),
                gradientRect.centerY(),
                radius,
                RADIAL_COLORS,
                RADIAL_POSITIONS,
                Shader.TileMode.CLAMP);

        cornerPaint.setShader(gradient);

        canvas.save();
        canvas.concat(userMatrix);
        // Squeezes the y axis by height over width, because the gradient is circular with a radius
        // taken from the width alone.
        canvas.scale(1, gradientRect.height() / gradientRect.width());

        if (!drawInsideOfEdge) {
            // Removes the pie region from the clip so the shadow is not painted over the shape's
            // own corner.
            canvas.clipPath(cornerPath, Region.Op.DIFFERENCE);
            canvas.drawPath(cornerPath, clearPaint);
        }

        canvas.drawArc(gradientRect, startAngle, angle, true, cornerPaint);
        canvas.restore();
    }

    public void drawEdge(
            @NonNull Canvas canvas,
            @Nullable Matrix userMatrix,
            @NonNull RectF gradientRect,
            int cornerRadius) {
        // The two steps together move the top up by cornerRadius and leave the bottom in place;
        // e.g. top 100, bottom 110 and radius 8 become top 92, bottom 110. The caller's rect stays
        // changed.
        gradientRect.bottom += cornerRadius;
        gradientRect.offset(0, -cornerRadius);

        // Transparent at the top, darkest at the bottom.
        LINEAR_COLORS[0] = endColor;
        LINEAR_COLORS[1] = centerColor;
        LINEAR_COLORS[2] = startColor;

        LinearGradient gradient = new LinearGradient(
                gradientRect.left,
                gradientRect.top,
                gradientRect.left,
                gradientRect.bottom,
                LINEAR_COLORS,
                LINEAR_POSITIONS,
                Shader.TileMode.CLAMP);

        edgePaint.setShader(gradient);

        canvas.save();
        canvas.concat(userMatrix);
        canvas.drawRect(gradientRect, edgePaint);
        canvas.restore();
    }

    public void setColor(int color) {
        // Keeps the color's RGB and replaces only its alpha, e.g. opaque black becomes black at
        // alpha 68, 20 and 0.
        startColor = ColorUtils.setAlphaComponent(color, START_ALPHA);
        centerColor = ColorUtils.setAlphaComponent(color, CENTER_ALPHA);
        endColor = ColorUtils.setAlphaComponent(color, END_ALPHA);
        paint.setColor(startColor);
    }

    @NonNull
    public Paint getPaint() {
        return paint;
    }
}
