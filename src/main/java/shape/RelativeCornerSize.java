/*
 * For example, percent 0.5 on a 100 by 40 rectangle gives 0.5 × 40 = 20, so the corner scales with
 * the bounds.
 */
package shape;

import android.graphics.RectF;

// A fraction of the shorter side of the bounds.
public final class RelativeCornerSize extends CornerSize {
    public final float percent;

    public RelativeCornerSize(float percent) {
        this.percent = percent;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return percent * Math.min(bounds.width(), bounds.height());
    }
}
