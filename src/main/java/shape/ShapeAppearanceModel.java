/*
 * Describes a shape's outline as four corners, each with a treatment and a size, plus a treatment
 * for each of the four edges. Values come from theme attributes: createFromAttributeSet reads the
 * appearance and overlay style ids from view attributes, createFromAttributes resolves family and
 * size per corner with shared fallbacks, and readCornerSize turns one attribute into an absolute
 * or relative size. Both factories return a ShapeAppearanceBuilder, and toBuilder fills one from
 * an existing model. isRoundRect tells whether the outline is a plain rounded rectangle for given
 * bounds.
 */
package shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.mm.droid.livetv.tve.R;

public class ShapeAppearanceModel {
    /**
     * Sizes are resolved against the shape's bounds through getCornerSize(bounds), so one size
     * object can give different values for different bounds.
     */
    public CornerSize topLeftCornerSize;
    public CornerSize topRightCornerSize;
    public CornerSize bottomRightCornerSize;
    public CornerSize bottomLeftCornerSize;
    public CornerTreatment topLeftCorner;
    public CornerTreatment topRightCorner;
    public CornerTreatment bottomRightCorner;
    public CornerTreatment bottomLeftCorner;
    /**
     * isRoundRect compares these by exact class, so any subclass of EdgeTreatment keeps the shape
     * from counting as a round rect.
     */
    public EdgeTreatment topEdge;
    public EdgeTreatment bottomEdge;
    public EdgeTreatment leftEdge;
    public EdgeTreatment rightEdge;

    /**
     * Starts with rounded treatments of size 0 on every corner and default edges from
     * MaterialShapeUtils.
     */
    public ShapeAppearanceModel() {
        topLeftCorner = new RoundedCornerTreatment();
        topRightCorner = new RoundedCornerTreatment();
        bottomRightCorner = new RoundedCornerTreatment();
        bottomLeftCorner = new RoundedCornerTreatment();
        topLeftCornerSize = new AbsoluteCornerSize(0.0F);
        topRightCornerSize = new AbsoluteCornerSize(0.0F);
        bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
        bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
        topEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        bottomEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        leftEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        rightEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
    }

    public static ShapeAppearanceBuilder createFromAttributes(Context context, int attrsResId, int shapeThemeOverlayAttrsResId, AbsoluteCornerSize absoluteCornerSize) {
        // The overlay theme is applied on top of attrsResId, so the overlay wins where both set
        // the same attribute; an overlay id of 0 means no overlay.
        Context wrappedContext = new ContextThemeWrapper(context, attrsResId);
        if (shapeThemeOverlayAttrsResId != 0) {
            wrappedContext = new ContextThemeWrapper(wrappedContext, shapeThemeOverlayAttrsResId);
        }
        // The array must be recycled; the finally block does so even when reading throws.
        TypedArray typedArray = wrappedContext.obtainStyledAttributes(R.styleable.ShapeAppearance);
        try {
            // Each per-corner family falls back to the shared family, then to 0.
            int value = typedArray.getInt(R.styleable.ShapeAppearance_cornerFamily, 0);
            int topLeftFamily = typedArray.getInt(R.styleable.ShapeAppearance_cornerFamilyTopLeft, value);
            int topRightFamily = typedArray.getInt(R.styleable.ShapeAppearance_cornerFamilyTopRight, value);
            int bottomRightFamily = typedArray.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomRight, value);
            int bottomLeftFamily = typedArray.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomLeft, value);
            // Size precedence runs from the per-corner attribute, to the shared size,
            // to absoluteCornerSize.
            CornerSize cornerSize = readCornerSize(typedArray, R.styleable.ShapeAppearance_cornerSize, absoluteCornerSize);
            // Example: cornerSize 8dp and cornerSizeTopLeft 50% give a relative top-left of 0.5
            // and the 8dp pixel size on the other three corners; with neither set, all four get
            // absoluteCornerSize.
            CornerSize topLeftCornerSize = readCornerSize(typedArray, R.styleable.ShapeAppearance_cornerSizeTopLeft, cornerSize);
            CornerSize topRightCornerSize = readCornerSize(typedArray, R.styleable.ShapeAppearance_cornerSizeTopRight, cornerSize);
            CornerSize bottomRightCornerSize = readCornerSize(typedArray, R.styleable.ShapeAppearance_cornerSizeBottomRight, cornerSize);
            CornerSize bottomLeftCornerSize = readCornerSize(typedArray, R.styleable.ShapeAppearance_cornerSizeBottomLeft, cornerSize);
            ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder();
            builder.topLeftCorner = MaterialShapeUtils.createCornerTreatment(topLeftFamily);
            ShapeAppearanceBuilder.checkCornerTreatment(builder.topLeftCorner);
            builder.topLeftCornerSize = topLeftCornerSize;
            builder.topRightCorner = MaterialShapeUtils.createCornerTreatment(topRightFamily);
            ShapeAppearanceBuilder.checkCornerTreatment(builder.topRightCorner);
            builder.topRightCornerSize = topRightCornerSize;
            builder.bottomRightCorner = MaterialShapeUtils.createCornerTreatment(bottomRightFamily);
            ShapeAppearanceBuilder.checkCornerTreatment(builder.bottomRightCorner);
            builder.bottomRightCornerSize = bottomRightCornerSize;
            builder.bottomLeftCorner = MaterialShapeUtils.createCornerTreatment(bottomLeftFamily);
            ShapeAppearanceBuilder.checkCornerTreatment(builder.bottomLeftCorner);
            builder.bottomLeftCornerSize = bottomLeftCornerSize;
            return builder;
        } finally {
            typedArray.recycle();
        }
    }

    public static ShapeAppearanceBuilder createFromAttributeSet(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Used only when neither the style nor the shared cornerSize attribute gives a size, so
        // such corners get size 0.
        AbsoluteCornerSize absoluteCornerSize = new AbsoluteCornerSize(0);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaterialShape, defStyleAttr, defStyleRes);
        // Missing style references come back as 0; a zero overlay id is skipped later, while the
        // base id is wrapped either way.
        int shapeAppearanceResId = attributes.getResourceId(R.styleable.MaterialShape_shapeAppearance, 0);
        int shapeAppearanceOverlayResId = attributes.getResourceId(R.styleable.MaterialShape_shapeAppearanceOverlay, 0);
        // Recycled before delegating, since only the two ids are needed from it.
        attributes.recycle();
        return createFromAttributes(context, shapeAppearanceResId, shapeAppearanceOverlayResId, absoluteCornerSize);
    }

    /**
     * Returns defaultValue when the attribute is absent (peekValue gives null) or holds a type
     * other than a dimension or a fraction.
     */
    public static CornerSize readCornerSize(TypedArray a, int index, CornerSize defaultValue) {
        TypedValue value = a.peekValue(index);
        if (value == null) {
            return defaultValue;
        }
        if (value.type == TypedValue.TYPE_DIMENSION) {
            // Dimensions become whole pixels for the current display metrics, e.g. 4dp at density
            // 2.0 gives 8.
            return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));
        } else if (value.type == TypedValue.TYPE_FRACTION) {
            // A fraction read with base and parent base 1 yields the raw ratio: "50%" gives 0.5.
            return new RelativeCornerSize(value.getFraction(1.0F, 1.0F));
        } else {
            return defaultValue;
        }
    }

    /**
     * True only when all four edges are exactly EdgeTreatment, all four sizes evaluate equal for
     * these bounds, and each corner is a RoundedCornerTreatment or subclass of it. Sizes 8, 8, 8,
     * 4 give false.
     */
    public final boolean isRoundRect(RectF bounds) {
        boolean returnValue = leftEdge.getClass().equals(EdgeTreatment.class) && rightEdge.getClass().equals(EdgeTreatment.class) && topEdge.getClass().equals(EdgeTreatment.class) && bottomEdge.getClass().equals(EdgeTreatment.class);
        float cornerSize = topLeftCornerSize.getCornerSize(bounds);
        // Exact float equality: a relative and an absolute size count as equal only when they
        // resolve to the same value for these bounds.
        boolean returnValue1 = topRightCornerSize.getCornerSize(bounds) == cornerSize && bottomLeftCornerSize.getCornerSize(bounds) == cornerSize && bottomRightCornerSize.getCornerSize(bounds) == cornerSize;
        boolean returnValue2 = topRightCorner instanceof RoundedCornerTreatment && topLeftCorner instanceof RoundedCornerTreatment && bottomRightCorner instanceof RoundedCornerTreatment && bottomLeftCorner instanceof RoundedCornerTreatment;
        return returnValue && returnValue1 && returnValue2;
    }

    public final ShapeAppearanceBuilder toBuilder() {
        // Fields are copied by reference, so the builder shares its treatment and size objects
        // with this model.
        ShapeAppearanceBuilder shapeAppearanceModel = new ShapeAppearanceBuilder(0);
        // Defaults first, then every field is taken from this model.
        shapeAppearanceModel.topLeftCorner = new RoundedCornerTreatment();
        shapeAppearanceModel.topRightCorner = new RoundedCornerTreatment();
        shapeAppearanceModel.bottomRightCorner = new RoundedCornerTreatment();
        shapeAppearanceModel.bottomLeftCorner = new RoundedCornerTreatment();
        shapeAppearanceModel.topLeftCornerSize = new AbsoluteCornerSize(0.0F);
        shapeAppearanceModel.topRightCornerSize = new AbsoluteCornerSize(0.0F);
        shapeAppearanceModel.bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
        shapeAppearanceModel.bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
        shapeAppearanceModel.topEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        shapeAppearanceModel.rightEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        shapeAppearanceModel.bottomEdge = MaterialShapeUtils.createDefaultEdgeTreatment();
        shapeAppearanceModel.topLeftCorner = topLeftCorner;
        shapeAppearanceModel.topRightCorner = topRightCorner;
        shapeAppearanceModel.bottomRightCorner = bottomRightCorner;
        shapeAppearanceModel.bottomLeftCorner = bottomLeftCorner;
        shapeAppearanceModel.topLeftCornerSize = topLeftCornerSize;
        shapeAppearanceModel.topRightCornerSize = topRightCornerSize;
        shapeAppearanceModel.bottomRightCornerSize = bottomRightCornerSize;
        shapeAppearanceModel.bottomLeftCornerSize = bottomLeftCornerSize;
        shapeAppearanceModel.topEdge = topEdge;
        shapeAppearanceModel.rightEdge = rightEdge;
        shapeAppearanceModel.bottomEdge = bottomEdge;
        shapeAppearanceModel.leftEdge = leftEdge;
        return shapeAppearanceModel;
    }

    // Leaves every field unset.
    public ShapeAppearanceModel(int ignored) {}
}
