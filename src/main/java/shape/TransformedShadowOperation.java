/*
 * postConcat applies the stored transform first and outer second, so a segment from a corner's
 * frame is placed by transform and then by outer. Each call builds a new Matrix and leaves both
 * inputs unchanged; the list is held by reference, so later changes to it show in later calls.
 */
package shape;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

// Segments built in a corner's or edge's own frame, with the transform that places them.
public final class TransformedShadowOperation extends ShadowOperation {
    public final ArrayList<ShadowOperation> operations;
    public final Matrix transform;

    public TransformedShadowOperation(ArrayList<ShadowOperation> operations, Matrix transform) {
        this.operations = operations;
        this.transform = transform;
    }

    @Override
    public void applyToPath(Matrix outer, Path path) {
        Matrix combined = new Matrix(transform);
        combined.postConcat(outer);
        for (ShadowOperation operation : operations) {
            operation.applyToPath(combined, path);
        }
    }
}
