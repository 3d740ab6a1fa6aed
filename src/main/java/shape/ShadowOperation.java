/*
 * Each subclass appends its segment to a Path after mapping it through the given transform.
 */
package shape;

import android.graphics.Matrix;
import android.graphics.Path;

// One segment of an outline, along which a shadow is drawn.
public abstract class ShadowOperation {
    public abstract void applyToPath(Matrix transform, Path path);
}
