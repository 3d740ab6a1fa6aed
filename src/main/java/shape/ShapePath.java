/*
 * Records an outline piece as Line and Arc operations while tracking its end point and current
 * shadow angle, then replays them onto an android.graphics.Path through a transform. Each piece
 * begins with reset, which clears earlier operations. lineTo and addArc both call connectShadow
 * before appending, so any change of direction first records a join. applyToPath issues no moveTo,
 * so it continues from wherever the path already is.
 */
package shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A piece of outline in its own frame, kept as segments. A shadow angle is the direction the
 * shadow falls, 90 degrees counter-clockwise from the direction of travel; where it turns, a
 * zero-radius arc joins the shadow.
 */
public final class ShapePath {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float currentShadowAngle;
    public float endShadowAngle;
    public final List<ShadowOperation> shadowOperations = new ArrayList<>();

    public ShapePath() {
        // Starts at the origin with shadow angle 270, the value lineTo computes for travel along
        // +x (0 + 270).
        reset(0.0F, 270.0F, 0.0F);
    }

    // Starts again at (0, startY).
    public void reset(float startY, float startShadowAngle, float endShadowAngle) {
        startX = 0.0F;
        this.startY = startY;
        endX = 0.0F;
        endY = startY;
        currentShadowAngle = startShadowAngle;
        this.endShadowAngle = endShadowAngle;
        shadowOperations.clear();
    }

    public void lineTo(float x, float y) {
        // Example: from (0, 5) to (5, 0), atan2(-5, 5) is -45 degrees, so the shadow angle is 225,
        // and connectShadow joins the 45-degree turn from a current 180.
        connectShadow((float) Math.toDegrees(Math.atan2(y - endY, x - endX)) + 270.0F);
        shadowOperations.add(new Line(x, y));
        endX = x;
        endY = y;
    }

    public void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        // Passing startAngle works because, for a positive sweep, the radial angle at an arc point
        // equals its travel direction plus 270; a rounded corner reset to 180 that starts its arc
        // at 180 adds no join.
        connectShadow(startAngle);
        shadowOperations.add(new Arc(new RectF(left, top, right, bottom), startAngle, sweepAngle));
        double end = Math.toRadians(startAngle + sweepAngle);
        // The end is the oval centre plus half-width and half-height times the cosine and sine of
        // the final angle; oval (0, 0, 10, 10) from 180 sweeping 90 ends at (5, 0).
        endX = (left + right) / 2.0F + (float) ((right - left) / 2.0F * Math.cos(end));
        endY = (top + bottom) / 2.0F + (float) ((bottom - top) / 2.0F * Math.sin(end));
        currentShadowAngle = startAngle + sweepAngle;
    }

    public void connectShadow(float shadowAngle) {
        // Java's % keeps the sign of the dividend, so adding 360 and taking % again lands in [0,
        // 360): 45 stays 45, while −90 becomes 270.
        float sweep = ((shadowAngle - currentShadowAngle) % 360.0F + 360.0F) % 360.0F;
        if (sweep != 0.0F) {
            shadowOperations.add(new Arc(new RectF(endX, endY, endX, endY), currentShadowAngle, sweep));
        }
        currentShadowAngle = shadowAngle;
    }

    // Continues path from its current point with these segments, placed by transform.
    public void applyToPath(Matrix transform, Path path) {
        for (ShadowOperation operation : shadowOperations) {
            operation.applyToPath(transform, path);
        }
    }

    private static final class Line extends ShadowOperation {
        final float x;
        final float y;

        Line(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public void applyToPath(Matrix transform, Path path) {
            float[] point = {x, y};
            transform.mapPoints(point);
            path.lineTo(point[0], point[1]);
        }
    }

    private static final class Arc extends ShadowOperation {
        final RectF oval;
        final float startAngle;
        final float sweepAngle;

        Arc(RectF oval, float startAngle, float sweepAngle) {
            this.oval = oval;
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
        }

        @Override
        public void applyToPath(Matrix transform, Path path) {
            // Every join from connectShadow has a zero-size oval, which RectF.isEmpty reports as
            // empty, so it draws nothing here.
            if (oval.isEmpty()) {
                return;
            }
            // An arc cannot be transformed on its own, so the path is taken into the arc's frame and back.
            Matrix inverse = new Matrix();
            transform.invert(inverse);
            path.transform(inverse);
            // With forceMoveTo false, arcTo first draws a line from the current point to the arc's
            // start when the two differ.
            path.arcTo(oval, startAngle, sweepAngle, false);
            path.transform(transform);
        }
    }
}
