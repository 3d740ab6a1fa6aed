package res;

import com.mm.droid.livetv.tve.R;

public final class Styleable {
    public static final int[] SHAPE_APPEARANCE = R.styleable.ShapeAppearance;
    public static final int[] SHAPE_REFERENCES = R.styleable.MaterialShape;
}
