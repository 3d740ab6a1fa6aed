/*
 * Turns a shape's bounds into one corner size; subclasses choose the rule.
 */
package shape;

import android.graphics.RectF;

public abstract class CornerSize {
    public abstract float getCornerSize(RectF bounds);
}
