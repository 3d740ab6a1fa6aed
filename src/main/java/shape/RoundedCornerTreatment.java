/*
 * With r = radius × interpolation, the quarter arc on the 2r-square oval starting at 180 degrees
 * runs from (0, r) to (r, 0).
 */
package shape;

public class RoundedCornerTreatment extends CornerTreatment {
    @Override
    public void getCornerPath(float interpolation, float radius, ShapePath shapePath) {
        float r = radius * interpolation;
        shapePath.reset(r, 180.0F, 270.0F);
        shapePath.addArc(0.0F, 0.0F, 2.0F * r, 2.0F * r, 180.0F, 90.0F);
    }
}
