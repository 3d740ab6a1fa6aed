/*
 * With radius 10 and interpolation 0.5, r is 5: reset starts at (0, 5) and lineTo cuts straight to
 * (5, 0).
 */
package shape;

/**
 * A corner treatment, drawn in the corner's own frame where the corner point is (0, 0) and the
 * path runs from (0, r) to (r, 0). This base treatment cuts the corner with a straight line.
 */
public class CornerTreatment {
    public void getCornerPath(float interpolation, float radius, ShapePath shapePath) {
        float r = radius * interpolation;
        shapePath.reset(r, 180.0F, 270.0F);
        shapePath.lineTo(r, 0.0F);
    }
}
