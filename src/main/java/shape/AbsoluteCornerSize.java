/*
 * Returns the stored size for any bounds, so 8 stays 8 on small and large shapes alike.
 */
package shape;

import android.graphics.RectF;

public final class AbsoluteCornerSize extends CornerSize {
    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size;
    }
}
