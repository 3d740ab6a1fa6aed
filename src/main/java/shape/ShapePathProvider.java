/*
 * Traces a ShapeAppearanceModel into an Android Path. appendShapeToPath first places each corner's
 * path with a translate-and-rotate matrix, visiting top-right, bottom-right, bottom-left and
 * top-left in that order, then walks the corners again, joining each one's end to the next one's
 * start with a straight edge. Edges that overlap a neighbouring corner go into a separate path
 * that is unioned in at the end. When a PathListener is given, corner and edge shadow operations
 * are copied into its ShapeDrawable owner. All scratch paths, points and matrices are fields
 * reused on every call, so calls on one instance must not overlap.
 */
package shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.BitSet;

import listener.PathListener;

public final class ShapePathProvider {
    /**
     * Index 0 to 3 means top-right, bottom-right, bottom-left, top-left; both matrix arrays use
     * the same order.
     */
    public final ShapePath[] cornerPaths;
    public final Matrix[] cornerTransforms;
    public final Matrix[] edgeTransforms;
    public final PointF tempPoint;
    public final ShapePath tempEdgeShape;
    public final float[] tempPointValues;
    public final float[] tempPointValues2;
    public final Path tempCornerPath;
    public final Path tempEdgePath;
    /**
     * Always true here, so any overlapping edge is diverted into edgePath.
     */
    public final boolean shadowEnabled;
    public final Path edgePath;
    public final Path boundsPath;

    public ShapePathProvider() {
        cornerPaths = new ShapePath[4];
        cornerTransforms = new Matrix[4];
        edgeTransforms = new Matrix[4];
        tempPoint = new PointF();
        edgePath = new Path();
        boundsPath = new Path();
        tempEdgeShape = new ShapePath();
        tempPointValues = new float[2];
        tempPointValues2 = new float[2];
        tempCornerPath = new Path();
        tempEdgePath = new Path();
        shadowEnabled = true;

        for (int i = 0; i < 4; ++i) {
            cornerPaths[i] = new ShapePath();
            cornerTransforms[i] = new Matrix();
            edgeTransforms[i] = new Matrix();
        }
    }

    public final void appendShapeToPath(ShapeAppearanceModel shapeAppearanceModel, float interpolation, RectF bounds, PathListener pathListener,
                                 Path path) {
        // The caller's path is cleared first, so its earlier contents are replaced rather than
        // added to.
        path.rewind();
        edgePath.rewind();
        boundsPath.rewind();
        // Rectangle of the bounds, used as the cut shape for diverted edges.
        boundsPath.addRect(bounds, Path.Direction.CW);

        float edgeLength;
        float rotation;
        float centerOffset;
        for (int index = 0; index < 4; ++index) {
            CornerSize cornerSize;
            switch (index) {
                case 1:
                    cornerSize = shapeAppearanceModel.bottomRightCornerSize;
                    break;
                case 2:
                    cornerSize = shapeAppearanceModel.bottomLeftCornerSize;
                    break;
                case 3:
                    cornerSize = shapeAppearanceModel.topLeftCornerSize;
                    break;
                default:
                    cornerSize = shapeAppearanceModel.topRightCornerSize;
            }

            CornerTreatment cornerTreatment;
            switch (index) {
                case 1:
                    cornerTreatment = shapeAppearanceModel.bottomRightCorner;
                    break;
                case 2:
                    cornerTreatment = shapeAppearanceModel.bottomLeftCorner;
                    break;
                case 3:
                    cornerTreatment = shapeAppearanceModel.topLeftCorner;
                    break;
                default:
                    cornerTreatment = shapeAppearanceModel.topRightCorner;
            }

            // Rotation per corner: 90 for top-right, 180 for bottom-right, 270 for bottom-left and
            // 0 for top-left, so one shape built in local coordinates is turned to suit each
            // corner.
            rotation = (float) ((index + 1) % 4 * 90);
            // The treatment writes into this index's reused ShapePath, with the size resolved
            // against bounds.
            cornerTreatment.getCornerPath(interpolation, cornerSize.getCornerSize(bounds), cornerPaths[index]);
            cornerTransforms[index].reset();
            switch (index) {
                case 1:
                    tempPoint.set(bounds.right, bounds.bottom);
                    break;
                case 2:
                    tempPoint.set(bounds.left, bounds.bottom);
                    break;
                case 3:
                    tempPoint.set(bounds.left, bounds.top);
                    break;
                default:
                    tempPoint.set(bounds.right, bounds.top);
            }

            // Translate followed by preRotate: points are rotated in the corner's frame first,
            // then moved to the bounds corner.
            cornerTransforms[index].setTranslate(this.tempPoint.x, this.tempPoint.y);
            cornerTransforms[index].preRotate(rotation);
            tempPointValues[0] = cornerPaths[index].endX;
            tempPointValues[1] = cornerPaths[index].endY;
            cornerTransforms[index].mapPoints(tempPointValues);
            edgeTransforms[index].reset();
            // Each edge frame starts at its corner's mapped end point and shares that corner's
            // rotation.
            edgeTransforms[index].setTranslate(tempPointValues[0], tempPointValues[1]);
            edgeTransforms[index].preRotate(rotation);
        }

        int nextIndex;
        for (int comparison = 0; comparison < 4; ++comparison) {
            tempPointValues[0] = cornerPaths[comparison].startX;
            tempPointValues[1] = cornerPaths[comparison].startY;
            cornerTransforms[comparison].mapPoints(tempPointValues);
            // The first corner's start opens the outline; each later start is joined by a line
            // from the previous edge's end.
            if (comparison == 0) {
                path.moveTo(tempPointValues[0], tempPointValues[1]);
            } else {
                path.lineTo(tempPointValues[0], tempPointValues[1]);
            }

            cornerPaths[comparison].applyToPath(cornerTransforms[comparison], path);
            if (pathListener != null) {
                // Hand the corner's shadow operations to the drawable.
                ShapePath cornerPath = cornerPaths[comparison];
                Matrix cornerTransform = cornerTransforms[comparison];
                // pathListener.owner must be a ShapeDrawable or the cast throws; bits 0 to 3 mark
                // the corners.
                BitSet incompatibleShadowOps = ((ShapeDrawable) pathListener.owner).incompatibleShadowOps;
                incompatibleShadowOps.set(comparison, false);
                ShadowOperation[] cornerShadowOps = ((ShapeDrawable) pathListener.owner).cornerShadowOps;
                cornerPath.connectShadow(cornerPath.endShadowAngle);
                // The matrix and the operation list are copied because both are reused and
                // overwritten on the next call.
                Matrix transformCopy = new Matrix(cornerTransform);
                ArrayList operations = new ArrayList<>(cornerPath.shadowOperations);
                cornerShadowOps[comparison] = new TransformedShadowOperation(operations, transformCopy);
            }

            // Wraps 3 to 0 so the top-left corner joins back to the top-right one.
            nextIndex = (comparison + 1) % 4;
            tempPointValues[0] = cornerPaths[comparison].endX;
            tempPointValues[1] = cornerPaths[comparison].endY;
            cornerTransforms[comparison].mapPoints(tempPointValues);
            tempPointValues2[0] = cornerPaths[nextIndex].startX;
            tempPointValues2[1] = cornerPaths[nextIndex].startY;
            cornerTransforms[nextIndex].mapPoints(tempPointValues2);
            // Straight-line gap between this corner's end and the next corner's start, shortened
            // by 0.001 and never negative: a gap of 80 gives 79.999, and a gap of 0 gives 0.
            edgeLength = Math.max((float) Math.hypot(tempPointValues[0] - tempPointValues2[0], tempPointValues[1] - tempPointValues2[1]) - 0.001F, 0.0F);
            tempPointValues[0] = cornerPaths[comparison].endX;
            tempPointValues[1] = cornerPaths[comparison].endY;
            cornerTransforms[comparison].mapPoints(tempPointValues);
            if (comparison != 1 && comparison != 3) {
                centerOffset = bounds.centerY() - tempPointValues[1];
            } else {
                centerOffset = bounds.centerX() - tempPointValues[0];
            }

            Math.abs(centerOffset);
            tempEdgeShape.reset(0.0F, 270.0F, 0.0F);
            // Only null-checks the edge treatment of this side.
            switch (comparison) {
                case 1:
                    shapeAppearanceModel.bottomEdge.getClass();
                    break;
                case 2:
                    shapeAppearanceModel.leftEdge.getClass();
                    break;
                case 3:
                    shapeAppearanceModel.topEdge.getClass();
                    break;
                default:
                    shapeAppearanceModel.rightEdge.getClass();
            }

            // The edge is a straight segment along the local x axis; edgeTransforms moves and
            // turns it onto its side.
            tempEdgeShape.lineTo(edgeLength, 0.0F);
            tempEdgePath.reset();
            tempEdgeShape.applyToPath(edgeTransforms[comparison], tempEdgePath);
            // isCornerOverlapping intersects tempEdgePath in place, so the second check runs on
            // whatever the first one left.
            if (shadowEnabled && (isCornerOverlapping(tempEdgePath, comparison) || isCornerOverlapping(tempEdgePath, nextIndex))) {
                tempEdgePath.op(tempEdgePath, boundsPath, Path.Op.DIFFERENCE);
                tempPointValues[0] = tempEdgeShape.startX;
                tempPointValues[1] = tempEdgeShape.startY;
                edgeTransforms[comparison].mapPoints(tempPointValues);
                // A diverted edge starts its own subpath in edgePath; the main outline's gap is
                // bridged by the next corner's lineTo, or by close after the last edge.
                edgePath.moveTo(tempPointValues[0], tempPointValues[1]);
                tempEdgeShape.applyToPath(edgeTransforms[comparison], edgePath);
            } else {
                // Otherwise the edge continues the main outline directly.
                tempEdgeShape.applyToPath(edgeTransforms[comparison], path);
            }

            if (pathListener != null) {
                // Hand the edge's shadow operations to the drawable.
                Matrix edgeTransform = edgeTransforms[comparison];
                ((ShapeDrawable) pathListener.owner).incompatibleShadowOps.set(comparison + 4, false);
                ShadowOperation[] edgeShadowOps = ((ShapeDrawable) pathListener.owner).edgeShadowOps;
                tempEdgeShape.connectShadow(tempEdgeShape.endShadowAngle);
                Matrix transformCopy = new Matrix(edgeTransform);
                ArrayList operations = new ArrayList<>(tempEdgeShape.shadowOperations);
                edgeShadowOps[comparison] = new TransformedShadowOperation(operations, transformCopy);
            }
        }

        // Closing joins the last edge back to the first corner's start.
        path.close();
        edgePath.close();
        // The union runs only when at least one edge was diverted.
        if (!edgePath.isEmpty()) {
            path.op(edgePath, Path.Op.UNION);
        }

    }

    /**
     * Draws the placed corner into tempCornerPath, intersects path with it in place, and returns
     * true when the intersection's bounds have positive width and height; the caller's path is
     * left holding that intersection.
     */
    public final boolean isCornerOverlapping(Path path, int cornerIndex) {
        tempCornerPath.reset();
        cornerPaths[cornerIndex].applyToPath(cornerTransforms[cornerIndex], tempCornerPath);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        tempCornerPath.computeBounds(bounds, true);
        path.op(tempCornerPath, Path.Op.INTERSECT);
        path.computeBounds(bounds, true);
        return !bounds.isEmpty() || bounds.width() > 1.0F && bounds.height() > 1.0F;
    }
}
