package androidx.lifecycle;

import shape.EdgeTreatment;
import shape.RoundedCornerTreatment;

public final class m0_2 {
    // Corner family 1 is cut; 0 and any other value are rounded.
    public static com.bumptech.glide.f_2 g(int cornerFamily) {
        return cornerFamily == 1 ? new com.bumptech.glide.f_2() : new RoundedCornerTreatment();
    }

    public static EdgeTreatment h() {
        return new EdgeTreatment();
    }
}
