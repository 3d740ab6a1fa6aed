/*
 * Builds the path of a ShapeAppearanceModel over a 100 by 60 rectangle with ShapePathProvider and
 * probes points of the filled Region to tell rounded corners from square ones.
 */
package shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import listener.PathListener;

@RunWith(RobolectricTestRunner.class)
public class ShapeOutlineTest {
    private final RectF bounds = new RectF(0, 0, 100, 60);

    /**
     * The path must span the whole rectangle whatever the corners; it is then clipped to that
     * rectangle and turned into a region for point tests.
     */
    private Region outline(ShapeAppearanceModel model, PathListener listener) {
        Path path = new Path();
        new ShapePathProvider().appendShapeToPath(model, 1.0F, bounds, listener, path);
        RectF pathBounds = new RectF();
        path.computeBounds(pathBounds, true);
        assertEquals(0, pathBounds.left, 0.01);
        assertEquals(0, pathBounds.top, 0.01);
        assertEquals(100, pathBounds.right, 0.01);
        assertEquals(60, pathBounds.bottom, 0.01);
        Region region = new Region();
        region.setPath(path, new Region(0, 0, 100, 60));
        return region;
    }

    @Test
    public void roundedAndSquareModelsGiveTheirOutlines() {
        ShapeAppearanceModel rounded = ShapeAppearanceModel.createFromAttributes(RuntimeEnvironment.getApplication(), 0, 0, new AbsoluteCornerSize(20));
        ShapeDrawable drawable = new ShapeDrawable();
        Region roundedOutline = outline(rounded, new PathListener(drawable));
        // With radius 20 the top-left arc is centred at (20, 20): (2, 2) lies about 25.5 from it,
        // outside, while (10, 10) lies about 14.1 away, inside.
        assertFalse(roundedOutline.contains(2, 2));
        assertFalse(roundedOutline.contains(97, 57));
        assertTrue(roundedOutline.contains(50, 1));
        assertTrue(roundedOutline.contains(10, 10));
        // Passing a PathListener makes the provider fill the drawable's corner and edge shadow op
        // arrays as it traces the path.
        assertNotNull(drawable.cornerShadowOps[3]);
        assertNotNull(drawable.edgeShadowOps[0]);
        assertTrue(rounded.isRoundRect(bounds));

        ShapeAppearanceModel square = new ShapeAppearanceModel();
        Region squareOutline = outline(square, null);
        assertTrue(squareOutline.contains(1, 1));
        assertTrue(squareOutline.contains(98, 58));
        assertTrue(square.isRoundRect(bounds));

        // isRoundRect needs all corners alike, so one changed size or one changed treatment is
        // enough to make it false.
        rounded.topLeftCornerSize = new RelativeCornerSize(0.5F);
        assertFalse(rounded.isRoundRect(bounds));
        square.topRightCorner = MaterialShapeUtils.createCornerTreatment(1);
        assertFalse(square.isRoundRect(bounds));
    }
}
