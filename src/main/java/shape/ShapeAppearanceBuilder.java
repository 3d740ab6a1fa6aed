/*
 * Adds only constructors and a null check to ShapeAppearanceModel; checkCornerTreatment throws
 * IllegalArgumentException with the message cornerTreatment for null and otherwise returns with no
 * effect.
 */
package shape;

// A model under construction: the no-argument form starts from the defaults, the int form from unset fields.
public final class ShapeAppearanceBuilder extends ShapeAppearanceModel {
    public ShapeAppearanceBuilder() {
        super();
    }

    public ShapeAppearanceBuilder(int ignored) {
        super(ignored);
    }

    public static void checkCornerTreatment(CornerTreatment cornerTreatment) {
        if (cornerTreatment == null) {
            throw new IllegalArgumentException("cornerTreatment");
        }
    }
}
