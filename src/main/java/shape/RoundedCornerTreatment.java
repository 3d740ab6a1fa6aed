package shape;

public class RoundedCornerTreatment extends com.bumptech.glide.f_2 {
    @Override
    public void A(float interpolation, float radius, ShapePath shapePath) {
        float r = radius * interpolation;
        shapePath.reset(r, 180.0F, 270.0F);
        shapePath.addArc(0.0F, 0.0F, 2.0F * r, 2.0F * r, 180.0F, 90.0F);
    }
}
