/*
 * Creates corner and edge treatments; every call returns a new instance, so no two callers share
 * one.
 */
package shape;

public final class MaterialShapeUtils {
    // Corner family 1 is cut; 0 and any other value are rounded.
    public static CornerTreatment createCornerTreatment(int cornerFamily) {
        return cornerFamily == 1 ? new CornerTreatment() : new RoundedCornerTreatment();
    }

    public static EdgeTreatment createDefaultEdgeTreatment() {
        return new EdgeTreatment();
    }
}
