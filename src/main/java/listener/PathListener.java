/*
 * Stores the owner given at construction as a plain Object and has no methods.
 */
package listener;

// Hands the shadow operations of each corner and edge to its owner, a shape.ShapeDrawable.
public final class PathListener {
    public final Object owner;

    public PathListener(Object owner) {
        this.owner = owner;
    }
}
